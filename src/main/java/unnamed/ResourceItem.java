/*
 * Holds one resource entry of a CategoryItem: id, icon id, overlying resource ids, top text,
 * priority and rich text. The owning category is fixed at construction. Ordering follows
 * displayPriority, as in ActivityItem.
 */
package unnamed;

public class ResourceItem implements Comparable {

	private final CategoryItem category;
	private int id;
	private short iconId;
	/**
	 * Stored as given, not copied. The merge test expects [3, 7] to survive a later push that
	 * omits the field.
	 */
	private short[] overlyingResourceIds;
	private String topText;
	private int displayPriority;
	private RichText richText;

	public ResourceItem(CategoryItem category) {
		this.category = category;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public short getIconId() {
		return iconId;
	}

	public void setIconId(short iconId) {
		this.iconId = iconId;
	}

	public short[] getOverlyingResourceIds() {
		return overlyingResourceIds;
	}

	public void setOverlyingResourceIds(short[] overlyingResourceIds) {
		this.overlyingResourceIds = overlyingResourceIds;
	}

	public String getTopText() {
		return topText;
	}

	public void setTopText(String topText) {
		this.topText = topText;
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
		// Example: priorities 2 and 1 put resource 102 ahead of 101, which is what the first-load
		// test checks.
		return Integer.compare(displayPriority, ((ResourceItem)o).displayPriority);
	}
}
