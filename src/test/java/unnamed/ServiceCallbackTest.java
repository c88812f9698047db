/*
 * Checks ServiceCallback through what it prints. With status 0, type 1 sets the state to 1, and
 * each type logs its own statistics codes. Any other status prints nothing and leaves the state at
 * 0.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ServiceCallbackTest {

	static String logged(ServiceCallback callback, int status) {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Redirecting System.out captures Logger's output. The finally block restores the stream
		// even if onResult throws.
		System.setOut(new PrintStream(bytes));
		try {
			callback.onResult(new TaskResult(), status);
		} finally {
			System.setOut(out);
		}
		// trim drops the trailing newline, so a call that printed nothing compares equal to "".
		return bytes.toString().trim();
	}

	@Test
	public void statusZeroSetsStateAndReports() {
		Service service = new Service();
		PushController controller = new PushController(service);
		assertEquals("statistics: 21 1 4 0", logged(new ServiceCallback(controller, (byte) 1), 0));
		assertEquals(1, service.getState());
		assertEquals("statistics: 21 22 1", logged(new ServiceCallback(controller, (byte) 2), 0));
	}

	@Test
	public void otherStatusDoesNothing() {
		Service service = new Service();
		PushController controller = new PushController(service);
		assertEquals("", logged(new ServiceCallback(controller, (byte) 1), 5));
		assertEquals(0, service.getState());
	}
}
