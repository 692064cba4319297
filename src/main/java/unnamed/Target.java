/*
 * GameCanvas wraps each paint call's Graphics in a new one and passes it to every Effect it draws.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The Graphics that effects draw on.
 */
public final class Target
{
	private final Graphics graphics;

	Target(Graphics graphics)
	{
		this.graphics = graphics;
	}

	public final Graphics getGraphics()
	{
		return this.graphics;
	}
}
