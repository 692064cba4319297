/*
 * An immutable top left corner and Dimension; the shown code only stores and returns them.
 */
package unnamed;

/**
 * A tap area of the picker: its top left corner and size.
 */
final class HitArea
{
	private final int x;
	private final int y;
	private final Dimension size;

	HitArea(int x, int y, Dimension size)
	{
		this.x = x;
		this.y = y;
		this.size = size;
	}

	int getX()
	{
		return this.x;
	}

	int getY()
	{
		return this.y;
	}

	Dimension getSize()
	{
		return this.size;
	}
}
