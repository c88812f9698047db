/*
 * Wraps a Service so a callback can reach it through the package-visible field.
 */
package unnamed;

public class PushController {

	final Service service;

	public PushController(Service service) {
		this.service = service;
	}
}
