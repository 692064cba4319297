package unnamed;

final class IntEffect extends Effect
{
	private final int imageId;

	IntEffect(int imageId, String image)
	{
		this.imageId = imageId;
	}

	public final int apply(Target target, Context context, int x, int y)
	{
		cn.mitabex.client.IconPainter.drawIcon(target, x, y, imageId);
		return 16;
	}
}
