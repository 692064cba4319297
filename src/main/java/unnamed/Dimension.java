/*
 * An immutable pair of width and height, used as the size of a HitArea.
 */
package unnamed;

final class Dimension
{
	private final int width;
	private final int height;

	Dimension(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	int getWidth()
	{
		return this.width;
	}

	int getHeight()
	{
		return this.height;
	}
}
