package jar.tools.util;

/**
 * Base64 text for the manifest digests.
 */
public class Base64 {
    /** Returns the Base64 text of the bytes. */
    public static String encode(byte[] data) {
	return java.util.Base64.getEncoder().encodeToString(data);
    }
}
