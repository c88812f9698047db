/*
 * Base for registrable services, carrying only a state byte that starts at 0.
 */
package unnamed;

public class Service {

	private byte state;

	public byte getState() {
		return state;
	}

	public void setState(byte state) {
		this.state = state;
	}
}
