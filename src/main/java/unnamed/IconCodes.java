/*
 * Gives each icon its code; GameCanvas compares the text inside "{...}" against it.
 */
package unnamed;

final class IconCodes
{
	/**
	 * The code of an icon is its index in decimal.
	 */
	static String codeFor(int index)
	{
		return String.valueOf(index);
	}
}
