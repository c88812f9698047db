/*
 * Groups a category's id and name with two raw lists, one of ActivityItem and one of ResourceItem,
 * as Example.printStore reads them back. Both lists are stored as given and may be null.
 */
package unnamed;

import java.util.List;

public class CategoryItem {

	private byte id;
	private String name;
	private List activities;
	private List resources;

	public byte getId() {
		return id;
	}

	public void setId(byte id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List getActivities() {
		return activities;
	}

	public void setActivities(List activities) {
		this.activities = activities;
	}

	public List getResources() {
		return resources;
	}

	public void setResources(List resources) {
		this.resources = resources;
	}
}
