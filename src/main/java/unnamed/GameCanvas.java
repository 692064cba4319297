/*
 * Keeps the wrapped text lines with their colours and draws them from the bottom up, with the
 * status in the top right corner and any open popup in a grey box on top. While a popup is open,
 * keys go to it: up and down move its cursor, fire or the left soft key runs the picked action,
 * and the right soft key closes it. With no popup, the left soft key opens the menu from the
 * shared Vector and the right soft key runs the connection Runnable.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The game's screen: the text lines, newest at the bottom, the seconds left at the top right
 * and, over them, a popup.
 */
public final class GameCanvas extends Canvas implements Owner
{
	/** The soft key codes MicroEmulator sends. */
	public static final int LEFT_SOFT_KEY = -6;
	public static final int RIGHT_SOFT_KEY = -7;

	private static final Font font = Font.getDefaultFont();
	private final Vector lines = new Vector();
	private final Vector colours = new Vector();
	private final EventHandler counter = new CounterIncrementListener(this);
	private final Vector menu;
	private final Runnable connectionDialog;
	private ItemData item = null;
	private String status = null;
	/**
	 * Nesting depth of beginUpdate/endUpdate; refresh repaints only while it is 0, so changes made
	 * between a matching pair repaint once, at the final endUpdate.
	 */
	private int held = 0;

	/**
	 * menu holds the actions the left soft key offers; the right soft key runs connectionDialog.
	 */
	public GameCanvas(Vector menu, Runnable connectionDialog)
	{
		super();
		this.setFullScreenMode(true);
		this.menu = menu;
		this.connectionDialog = connectionDialog;
	}

	public final int getCount()
	{
		return this.lines.size();
	}

	public final void beginUpdate()
	{
		this.held++;
	}

	public final void endUpdate()
	{
		this.held--;
		this.refresh();
	}

	private void refresh()
	{
		if (this.held == 0)
			this.repaint();
	}

	/**
	 * Adds the text in colour rgb, wrapped to the screen's width; a "{code}" of a known icon
	 * becomes that icon.
	 */
	public final synchronized void appendText(String text, int rgb)
	{
		Vector line = new Vector();
		int x = 0;
		for (int i = 0; i < text.length(); )
		{
			// end is found for every character. When the character is '{' and a '}' follows, the
			// code between them is tried as an icon; a '{' with no '}' gives end 0 and stays text.
			int end = text.indexOf('}', i) + 1;
			Object part = (text.charAt(i) == '{' && end > 0) ? icon(text.substring(i + 1, end - 1)) : null;
			if (part == null)
			{
				part = text.substring(i, i + 1);
				// Otherwise one character is taken, so an unknown code such as "{99}" shows as its
				// characters.
				end = i + 1;
			}
			final int width = (part instanceof String) ? font.stringWidth((String)part) : 16;
			// A part that would overflow starts a new line, but never leaves an empty one behind,
			// so a part wider than the screen still gets a line of its own.
			if (x > 0 && x + width > this.getWidth())
			{
				this.addLine(line, rgb);
				line = new Vector();
				x = 0;
			}
			x += width;
			// Consecutive characters merge into one String, so "hi {3}" is stored as "hi "
			// followed by an icon.
			if (part instanceof String && !line.isEmpty() && line.lastElement() instanceof String)
				line.setElementAt((String)line.lastElement() + part, line.size() - 1);
			else
				line.addElement(part);
			i = end;
		}
		this.addLine(line, rgb);
		this.refresh();
	}

	private static Effect icon(String code)
	{
		for (int index = 0; index < cn.mitabex.client.IconPainter.COUNT; index++)
		{
			if (IconCodes.codeFor(index).equals(code))
				return new ValueEffect(index);
		}
		return null;
	}

	private void addLine(Vector line, int rgb)
	{
		// Colours and lines grow in step, so index i of one belongs to index i of the other.
		this.counter.onEvent(null);
		this.colours.addElement(new Integer(rgb));
		this.lines.addElement(line);
	}

	public final void setStatus(String status)
	{
		this.status = status;
		this.refresh();
	}

	public final void setItem(ItemData item)
	{
		this.item = item;
		this.refresh();
	}

	public final void showDialog(String text, ActionBase[] actions)
	{
		this.setItem(new ItemData(text, actions));
	}

	protected final void paint(Graphics g)
	{
		final int width = this.getWidth();
		final int height = this.getHeight();
		// At least 16 pixels, the icon height, so an icon fits in a text row.
		final int lineHeight = Math.max(font.getHeight(), 16);
		final Target target = new Target(g);
		g.setColor(0);
		g.fillRect(0, 0, width, height);
		g.setFont(font);
		int y = height;
		// Drawing stops once y reaches the top: with a height of 320 and rows of 16, at most 20 of
		// the newest lines are drawn.
		for (int i = this.lines.size() - 1; i >= 0 && y > 0; i--)
		{
			y -= lineHeight;
			final Vector line = (Vector)this.lines.elementAt(i);
			g.setColor(((Integer)this.colours.elementAt(i)).intValue());
			int x = 0;
			for (int j = 0; j < line.size(); j++)
			{
				final Object part = line.elementAt(j);
				if (part instanceof Effect)
				{
					x += ((Effect)part).apply(target, null, x, y);
				}
				else
				{
					g.drawString((String)part, x, y, Graphics.TOP | Graphics.LEFT);
					x += font.stringWidth((String)part);
				}
			}
		}
		g.setColor(0xFFFFFF);
		if (this.status != null)
			g.drawString(this.status, width, 0, Graphics.TOP | Graphics.RIGHT);

		final ItemData item = this.item;
		if (item == null)
			return;
		final int boxHeight = (item.actions.length + 1) * lineHeight;
		// The box is centred: 2 actions with 16-pixel rows make a box of 48 pixels, which on a
		// 320-pixel screen starts at 136.
		final int top = (height - boxHeight) / 2;
		g.setColor(0x303030);
		g.fillRect(4, top - 2, width - 8, boxHeight + 4);
		g.setColor(0xFFFFFF);
		g.drawString(item.text, 8, top, Graphics.TOP | Graphics.LEFT);
		for (int i = 0; i < item.actions.length; i++)
		{
			y = top + (i + 1) * lineHeight;
			if (i == item.cursor)
			{
				g.setColor(0x3060C0);
				g.fillRect(4, y, width - 8, lineHeight);
				g.setColor(0xFFFFFF);
			}
			g.drawString(item.actions[i].toString(), 12, y, Graphics.TOP | Graphics.LEFT);
		}
	}

	protected final void keyPressed(int keyCode)
	{
		final ItemData item = this.item;
		if (item == null)
		{
			if (keyCode == LEFT_SOFT_KEY)
			{
				// The menu: the actions the server sent, then the channel entry.
				ActionBase[] actions = new ActionBase[this.menu.size()];
				this.menu.copyInto(actions);
				this.showDialog("\u83dc\u5355", actions);
			}
			else if (keyCode == RIGHT_SOFT_KEY)
			{
				this.connectionDialog.run();
			}
			return;
		}

		final int count = item.actions.length;
		// The soft keys are mapped first: left acts as fire, and right maps to no game action, so
		// it only closes the popup.
		final int key = (keyCode == LEFT_SOFT_KEY) ? FIRE : ((keyCode == RIGHT_SOFT_KEY) ? 0 : this.getGameAction(keyCode));
		if (key == UP || key == DOWN)
		{
			// Adding count - 1 steps back one place with wrap-around: with 3 actions and the
			// cursor at 0, up gives 2 and down gives 1.
			item.cursor = (item.cursor + ((key == UP) ? count - 1 : 1)) % count;
			this.refresh();
		}
		else if (key == FIRE || keyCode == RIGHT_SOFT_KEY)
		{
			// The popup is cleared before the action runs, so an action that opens a popup of its
			// own does not have it closed here.
			this.setItem(null);
			if (key == FIRE)
				item.actions[item.cursor].onSelect(null);
		}
	}
}
