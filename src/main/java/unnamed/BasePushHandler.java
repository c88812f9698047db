/*
 * Push handler tagged by a type byte; subclasses implement setup, per-command encoding and content
 * decoding.
 */
package unnamed;

public abstract class BasePushHandler {

	protected final byte handlerType;

	public BasePushHandler(byte handlerType) {
		this.handlerType = handlerType;
	}

	public abstract void init();

	public abstract byte[] encode(short cmd);

	public abstract void decode2(short cmd, byte[] content);
}
