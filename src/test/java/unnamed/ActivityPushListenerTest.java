/*
 * Drives ActivityPushListener through decode2 with payloads framed the way each command expects,
 * then inspects the store registered under id 2. Command 0 carries JSON that creates or merges
 * categories, activities and resources. Command 1 carries an int id to delete, command 2 a short
 * default icon id, and command 3 a refresh request. The view records the list it is asked to
 * refresh, so refreshed staying null means no refresh happened.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class ActivityPushListenerTest {

	/**
	 * Priorities are deliberately out of order within each category, so sorting can be checked.
	 * Entries with categoryId 0 end up as activities of Events and those with categoryId 1 as
	 * resources of Shop.
	 */
	static final String FIRST = "{'category':[{'name':'Events','layoutId':0},{'name':'Shop','layoutId':1}],'activities':["
			+ "{'id':1,'categoryId':0,'title':'a','iconId':10,'displayPriority':3,'richText':{}},"
			+ "{'id':2,'categoryId':0,'title':'b','iconId':11,'displayPriority':1,'richText':{}},"
			+ "{'id':101,'categoryId':1,'iconId':20,'overlyingResourceId':[3,7],'topText':'t','displayPriority':2,'richText':{}},"
			+ "{'id':102,'categoryId':1,'iconId':21,'topText':'u','displayPriority':1,'richText':{}}]}";

	ActivityStore store;
	ActivityPushListener listener;
	/**
	 * JUnit builds a new test instance per test method, so this starts null in every test.
	 */
	List refreshed;

	@Before
	public void setUp() {
		store = new ActivityStore();
		// Replaces the previous test's store in the shared singleton, so no state leaks between
		// tests.
		ServiceManager.getInstance().registerService((byte) 2, store);
		store.setActivityListView(new ActivityListView() {
			public boolean isVisible() {
				return true;
			}
			public void refreshCategories(List categories) {
				refreshed = categories;
			}
		});
		listener = new ActivityPushListener((byte) 1);
	}

	static byte[] json(String body) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// writeUTF prefixes a two-byte length, the framing StreamUtils.readString reads back with
		// readUTF.
		new DataOutputStream(bytes).writeUTF(body.replace('\'', '"'));
		return bytes.toByteArray();
	}

	static CategoryItem category(ActivityStore store, int index) {
		return (CategoryItem)store.getCategories().get(index);
	}

	static int activityId(CategoryItem cat, int index) {
		return ((ActivityItem)cat.getActivities().get(index)).getId();
	}

	@Test
	public void firstLoadIsParsedAndSorted() throws IOException {
		listener.decode2((short) 0, json(FIRST));
		assertEquals(2, store.getCategories().size());
		CategoryItem events = category(store, 0);
		assertEquals("Events", events.getName());
		// Id 2 (priority 1) sorts ahead of id 1 (priority 3).
		assertEquals(2, activityId(events, 0));
		assertEquals(1, activityId(events, 1));
		// Index 1 holds resource 101 because its priority 2 follows resource 102's priority 1.
		ResourceItem res = (ResourceItem)category(store, 1).getResources().get(1);
		assertEquals(101, res.getId());
		assertArrayEquals(new short[]{3, 7}, res.getOverlyingResourceIds());
		// The first load fills an empty store without asking the view to refresh.
		assertNull(refreshed);
	}

	@Test
	public void secondLoadIsMergedAndRefreshed() throws IOException {
		listener.decode2((short) 0, json(FIRST));
		listener.decode2((short) 0, json("{'category':[{'name':'Events','layoutId':0},{'name':'Shop','layoutId':1}],'activities':["
				+ "{'id':1,'categoryId':0,'title':'new','iconId':99,'displayPriority':0,'richText':{}},"
				+ "{'id':4,'categoryId':0,'title':'d','iconId':13,'displayPriority':5,'richText':{}},"
				+ "{'id':101,'categoryId':1,'iconId':22,'topText':'v','displayPriority':9,'richText':{}}]}"));
		CategoryItem events = category(store, 0);
		// Id 1 is replaced and id 4 added, while id 2 stays even though this push omits it. Sorted
		// by priority (0, 1, 5), the order becomes 1, 2, 4.
		assertEquals(3, events.getActivities().size());
		ActivityItem replaced = (ActivityItem)events.getActivities().get(0);
		assertEquals("new", replaced.getTitle());
		// The title takes the new value but the icon keeps 10 rather than the pushed 99, so a
		// merge does not overwrite every field.
		assertEquals(10, replaced.getIconId());
		assertEquals(4, activityId(events, 2));
		// Resource 101 now has priority 9, still after 102's 1, so it stays at index 1 with
		// updated top text.
		ResourceItem res = (ResourceItem)category(store, 1).getResources().get(1);
		assertEquals("v", res.getTopText());
		assertArrayEquals(new short[]{3, 7}, res.getOverlyingResourceIds());
		// The merge refreshes the view with the store's own list object.
		assertSame(store.getCategories(), refreshed);
	}

	@Test
	public void badBodyIsDroppedAndStoreUnchanged() throws IOException {
		listener.decode2((short) 0, json(FIRST));
		List before = store.getCategories();
		// Rejected because categoryId 1 has no matching category in this one-entry list.
		listener.decode2((short) 0, json("{'category':[{'name':'Events','layoutId':0}],'activities':[{'id':5,'categoryId':1,'richText':{}}]}"));
		// Rejected because the entry has no richText.
		listener.decode2((short) 0, json("{'category':[{'name':'Events','layoutId':0}],'activities':[{'id':6,'categoryId':0}]}"));
		// Rejected because the body is not JSON.
		listener.decode2((short) 0, json("not json"));
		// The same list object means a rejected push neither replaces nor partly changes the
		// store.
		assertSame(before, store.getCategories());
		assertEquals(2, category(store, 0).getActivities().size());
		assertEquals(2, category(store, 1).getResources().size());
		assertNull(refreshed);
	}

	@Test
	public void deleteRemovesActivityOrResource() throws IOException {
		listener.decode2((short) 0, json(FIRST));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new DataOutputStream(bytes).writeInt(2);
		// Id 2 is an activity and 102 a resource, so one delete command covers both kinds by id
		// alone.
		listener.decode2((short) 1, bytes.toByteArray());
		// reset reuses the buffer so the second payload holds only the int 102.
		bytes.reset();
		new DataOutputStream(bytes).writeInt(102);
		listener.decode2((short) 1, bytes.toByteArray());
		assertEquals(1, category(store, 0).getActivities().size());
		assertEquals(1, activityId(category(store, 0), 0));
		assertEquals(1, category(store, 1).getResources().size());
		assertSame(store.getCategories(), refreshed);
	}

	@Test
	public void defaultIconAndRefreshAll() {
		// Bytes 0 and 42 are the big-endian short 42, exactly what writeShort would produce.
		listener.decode2((short) 2, new byte[]{0, 42});
		// Command 3 needs no content, so an empty array suffices; it sets the store's refresh
		// flag.
		listener.decode2((short) 3, new byte[0]);
		assertEquals(42, store.getDefaultIconId());
		assertTrue(store.isNeedRefresh());
	}

	@Test
	public void readRichTextReadsClassesAndSpans() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bytes);
		// readRichText reads an int count of classes, each as a name then a style. It then reads
		// an int count of spans, each as a text then a class name.
		dos.writeInt(1);
		dos.writeUTF("red");
		dos.writeUTF("color:#f00");
		dos.writeInt(2);
		dos.writeUTF("Hello ");
		dos.writeUTF("red");
		dos.writeUTF("world");
		// The second span has an empty class name; only its text is checked.
		dos.writeUTF("");
		RichText text = ActivityPushListener.readRichText(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		assertEquals("color:#f00", text.getClassMap().get("red"));
		assertEquals(2, text.getSpans().size());
		RichTextSpan first = (RichTextSpan)text.getSpans().get(0);
		assertEquals("Hello ", first.getText());
		assertEquals("red", first.getClassName());
		assertEquals("world", ((RichTextSpan)text.getSpans().get(1)).getText());
	}
}
