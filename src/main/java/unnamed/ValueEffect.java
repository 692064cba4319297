/*
 * Effect that draws the icon numbered by its value, returns a fixed advance of 16, and prints as
 * that icon's code wrapped in braces.
 */
package unnamed;

final class ValueEffect extends Effect
{
	private final int value;

	ValueEffect(int value)
	{
		this.value = value;
	}

	public final int apply(Target target, Context context, int x, int y)
	{
		cn.mitabex.client.IconPainter.drawIcon(target, x, y, value);
		return 16;
	}

	public final String toString()
	{
		return new StringBuffer("{").
			append(IconCodes.codeFor(value)).
			append("}").
			toString();
	}
}
