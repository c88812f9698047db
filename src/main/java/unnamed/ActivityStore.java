/*
 * Keeps the shared activity state as a registrable Service: the category list, the view to
 * refresh, a default icon id and a refresh flag. Each is exposed through a plain getter and setter
 * with no checks.
 */
package unnamed;

import java.util.List;

public class ActivityStore extends Service {

	/**
	 * Null until setCategories is called, which is why Example.printStore checks for null.
	 */
	private List categories;
	private ActivityListView activityListView;
	private short defaultIconId;
	private boolean needRefresh;

	public List getCategories() {
		return categories;
	}

	public void setCategories(List categories) {
		this.categories = categories;
	}

	public ActivityListView getActivityListView() {
		return activityListView;
	}

	public void setActivityListView(ActivityListView activityListView) {
		this.activityListView = activityListView;
	}

	public short getDefaultIconId() {
		return defaultIconId;
	}

	public void setDefaultIconId(short defaultIconId) {
		this.defaultIconId = defaultIconId;
	}

	public boolean isNeedRefresh() {
		return needRefresh;
	}

	public void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}
}
