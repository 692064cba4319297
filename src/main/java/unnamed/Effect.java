/*
 * Abstract drawable effect; the factory builds one from a string and an id by delegating to
 * IntEffect.
 */
package unnamed;

public abstract class Effect
{
	public abstract int apply(Target target, Context context, int x, int y);

	public static Effect create(String image, int imageId)
	{
		return new IntEffect(imageId, image);
	}
}
