/*
 * Every method throws IllegalStateException with one shared message, whatever it is given, so a
 * caller gets an exception instead of text.
 */
package unnamed;

/**
 * The program keeps its welcome text hidden; this build does not decode hidden text, so each
 * member refuses.
 */
public final class Codec
{
	private static final String REFUSED = "hidden text is not decoded";

	public static byte[] decode(String data)
	{
		throw new IllegalStateException(REFUSED);
	}

	public static byte[] decrypt(String text, String key)
	{
		throw new IllegalStateException(REFUSED);
	}

	public static String toText(byte[] data)
	{
		throw new IllegalStateException(REFUSED);
	}
}
