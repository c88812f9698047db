/*
 * Runs pushes end to end from a text file. Each non-blank line becomes a command number and an
 * argument, encoded the way that command expects. The listener decodes it into the store, and the
 * store is then printed. Afterward a ServiceCallback with status 0 acts on the store, and its
 * resulting state is printed last.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Does the caller's part: registers the store, hands it a visible view, and feeds the pushes of
 * the file named by the argument, one "<cmd> <argument>" a line, to an ActivityPushListener.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		ActivityStore store = new ActivityStore();
		// The tests register under the same id 2 and see the listener's results in that store, so
		// registration comes before the first push.
		ServiceManager.getInstance().registerService((byte) 2, store);
		store.setActivityListView(new ActivityListView() {
			public boolean isVisible() {
				// Always visible, so any refresh the listener asks for reaches refreshCategories
				// and is printed.
				return true;
			}
			public void refreshCategories(List categories) {
				System.out.println("view refreshed: " + categories.size() + " categories");
			}
		});
		ActivityPushListener listener = new ActivityPushListener((byte) 1);

		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(args[0]), "UTF-8"));
		String line;
		while((line = reader.readLine()) != null){
			if(line.trim().length() == 0){
				continue;
			}
			// Splits at the first space only, so an argument containing spaces, such as JSON,
			// stays whole in parts[1]. A bare number works only for commands other than 0, 1 and
			// 2, which read parts[1].
			String[] parts = line.trim().split(" ", 2);
			short cmd = Short.parseShort(parts[0]);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bytes);
			// Command 0 carries a writeUTF string, 1 an int and 2 a short. Any other command gets
			// empty content, as the test does for command 3.
			if(cmd == 0){
				// writeUTF accepts at most 65535 encoded bytes; a longer line throws
				// UTFDataFormatException and ends main.
				dos.writeUTF(parts[1]);
			}else if(cmd == 1){
				dos.writeInt(Integer.parseInt(parts[1]));
			}else if(cmd == 2){
				// Values outside -32768..32767 make Short.parseShort throw NumberFormatException.
				dos.writeShort(Short.parseShort(parts[1]));
			}
			System.out.println("push " + cmd);
			listener.decode2(cmd, bytes.toByteArray());
			printStore(store);
		}
		reader.close();

		PushController controller = new PushController(store);
		// As ServiceCallbackTest shows, type 1 with status 0 logs a statistics line and sets the
		// service state to 1 before it is printed.
		new ServiceCallback(controller, (byte) 1).onResult(new TaskResult(), 0);
		System.out.println("service state: " + store.getState());
	}

	private static void printStore(ActivityStore store) {
		List cats = store.getCategories();
		// The null checks in the loop conditions let printing run before the first load and for
		// categories with no activities or resources.
		for(int i = 0; cats != null && i < cats.size(); i++){
			CategoryItem cat = (CategoryItem)cats.get(i);
			System.out.println("  category " + cat.getId() + " " + cat.getName());
			List activities = cat.getActivities();
			for(int j = 0; activities != null && j < activities.size(); j++){
				ActivityItem act = (ActivityItem)activities.get(j);
				System.out.println("    activity " + act.getId() + " priority " + act.getDisplayPriority() + " " + act.getTitle() + " icon " + act.getIconId());
			}
			List resources = cat.getResources();
			for(int j = 0; resources != null && j < resources.size(); j++){
				ResourceItem res = (ResourceItem)resources.get(j);
				System.out.println("    resource " + res.getId() + " priority " + res.getDisplayPriority() + " " + res.getTopText() + " icon " + res.getIconId());
			}
		}
		System.out.println("  default icon " + store.getDefaultIconId() + ", need refresh " + store.isNeedRefresh());
	}
}
