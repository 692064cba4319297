/*
 * An Effect that draws through a ValueEffect made from imageId and returns that effect's result.
 */
package unnamed;

final class IntEffect extends Effect
{
	private final Effect icon;

	IntEffect(int imageId, String image)
	{
		this.icon = new ValueEffect(imageId);
	}

	public final int apply(Target target, Context context, int x, int y)
	{
		return this.icon.apply(target, context, x, y);
	}
}
