package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public class StreamUtils {

	/**
	 * Reads a string written with writeUTF; a failed read is logged and gives null.
	 */
	public static String readString(DataInputStream dis) {
		try {
			return dis.readUTF();
		} catch (IOException e) {
			Logger.log("--- StreamUtils readString()..." + e.toString());
			return null;
		}
	}
}
