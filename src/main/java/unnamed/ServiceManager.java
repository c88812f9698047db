/*
 * Process-wide registry from byte ids to Services, held in one eagerly built instance.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ServiceManager {

	private static final ServiceManager instance = new ServiceManager();
	private final Map services = new HashMap();

	public static ServiceManager getInstance() {
		return instance;
	}

	public void registerService(byte id, Service service) {
		// A repeated id replaces the earlier service; each test's setUp relies on this to install
		// a fresh store.
		services.put(Byte.valueOf(id), service);
	}

	/**
	 * An id never registered gives null.
	 */
	public Service getService(byte id) {
		return (Service)services.get(Byte.valueOf(id));
	}
}
