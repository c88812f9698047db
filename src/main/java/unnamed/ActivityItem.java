/*
 * Holds one activity entry of a CategoryItem. The owning category is fixed at construction, and
 * the other fields are filled through setters. Instances sort by displayPriority, so a raw List of
 * them can be ordered with Collections.sort.
 */
package unnamed;

public class ActivityItem implements Comparable {

	private final CategoryItem category;
	private int id;
	private String time;
	private String title;
	private short iconId;
	private String introduction;
	private int displayPriority;
	private RichText richText;

	public ActivityItem(CategoryItem category) {
		this.category = category;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public short getIconId() {
		return iconId;
	}

	public void setIconId(short iconId) {
		this.iconId = iconId;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public int getDisplayPriority() {
		return displayPriority;
	}

	public void setDisplayPriority(int displayPriority) {
		this.displayPriority = displayPriority;
	}

	public void setRichText(RichText richText) {
		this.richText = richText;
	}

	// Smallest displayPriority first.
	@Override
	public int compareTo(Object o) {
		// Integer.compare keeps the sign right even near Integer.MIN_VALUE. For example,
		// priorities 3 and 1 give a positive result, so the priority-1 item comes first. An
		// argument of another type throws ClassCastException.
		return Integer.compare(displayPriority, ((ActivityItem)o).displayPriority);
	}
}
