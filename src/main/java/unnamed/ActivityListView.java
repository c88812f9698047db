package unnamed;

import java.util.List;

/**
 * The caller's activity list screen, handed to the store with ActivityStore.setActivityListView.
 */
public interface ActivityListView {

	boolean isVisible();

	void refreshCategories(List categories);
}
