/*
 * Lets the user pick an icon from pages of nine, shown as a 3x3 grid labelled 1 to 9, and appends
 * the chosen icon's code, wrapped in braces, to a TextField or TextBox. The first paint works out
 * the box size; every paint records the box bounds and, on touch devices, each cell's hit area.
 * keyPressed and pointerPressed read that state to turn the page or choose a cell, then switch
 * back to the caller's screen. The back command is handled by PickerCommandListener through the
 * static accessors at the end.
 */
package unnamed;

import cn.mitabex.client.Mitabex;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public final class DigitPickerCanvas extends Canvas
{
	/**
	 * Kept from the first paint so refreshPicker can draw outside paint; it stays null until the
	 * canvas has been painted once.
	 */
	private Graphics   graphics = null;
	private Command    backCommand = new Command("\u8fd4\u56de",Command.CANCEL,1);
	/**
	 * Maps cell numbers 1 to 9, as Integer keys, to their HitArea; it is filled only on devices
	 * with pointer events and overwritten on each paint.
	 */
	private Hashtable  hitAreas = new Hashtable();
	/**
	 * Box bounds from the last paint, read by pointerPressed; -1 until the first paint.
	 */
	private int        left = -1;
	private int        right = -1;
	private int        top = -1;
	private int        bottom = -1;
	private static Font       font = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
	/**
	 * Static, so the current page carries over between picker instances; keys cycle it through 1
	 * to 4, while pointer paging toggles it between 1 and 2.
	 */
	private static int        page = 1;
	/**
	 * Box size, computed on the first paint and reused after that; -1 means not yet computed.
	 */
	private int        boxWidth = -1;
	private int        boxHeight = -1;
	private Displayable returnScreen = null;
	/**
	 * Either a TextField or a TextBox; any other type makes getText return null and setText do
	 * nothing.
	 */
	private Object     targetField = null;

	private Display display = null;

	public DigitPickerCanvas(Displayable screen,Object src)
	{
		super();
		this.setFullScreenMode(false);

	    this.targetField = src;
	    this.returnScreen = screen;
	    this.display = Display.getDisplay(Mitabex.getInstance());
	    this.addCommand(this.backCommand);
	   	// The listener also gets the return screen, so the back command can leave without choosing
	   	// an icon.
	   	this.setCommandListener(new PickerCommandListener(this,screen));
	}

	protected final void paint(Graphics g)
	{
		if (this.graphics == null)
			this.graphics = g;

		final String promptString = "\u6309\u6570\u5b57\u952e\u9009\u62e9";

		if (this.boxWidth == -1)
		{
			//计算盒子宽，盒子内有三个格，每个宽度为lablel+16(img)
			final int firstColCompWidth = DigitPickerCanvas.font.stringWidth("9") + 16;
			// Three cells of digit plus 16-pixel icon, plus 32 pixels of padding; a 6-pixel digit
			// gives 30 + 22*3 + 2 = 98, and the wider of this and the title width is used.
			final int firstWidth = 30 + firstColCompWidth*3 + 2;
			final int secondWidth = DigitPickerCanvas.font.stringWidth(promptString) + 2;
			this.boxWidth = (firstWidth >= secondWidth )?firstWidth:secondWidth;
		}
		if (this.boxHeight == -1)
		{
			//计算盒子高，盒子内有四个格，每个格高为字高或16(image)
			final int firstHeightComp = (DigitPickerCanvas.font.getHeight() > 16)?DigitPickerCanvas.font.getHeight():16;
			// Four rows of max(font height, 16) plus 20, then 20 more for the title strip; a
			// 14-pixel font gives 16*4 + 20 + 20 = 104.
			final int firstHeight = firstHeightComp*4 + 20;
			this.boxHeight = firstHeight + 20;
		}

		Font f = DigitPickerCanvas.font;
		// Centres the box, and the bounds are recomputed on every paint, so the hit tests follow
		// any change in canvas size.
		final int left = (this.getWidth() - this.boxWidth) / 2;
		final int top = (this.getHeight() - this.boxHeight) / 2;

		this.left = left;
		this.right = this.left + this.boxWidth;
		this.top = top;
		this.bottom = this.top + this.boxHeight;

		final int oldColor = g.getColor();
		final Font oldFont = g.getFont();

		//画边框
		g.setColor(0x000000);
		g.drawRect(left,top,this.boxWidth,this.boxHeight);
		//填充标题
		g.fillRect(left+2,top+2,this.boxWidth-3,f.getHeight()+10);
		//画标题
		g.setColor(0xFFFFFF);
		g.setFont(f);
		g.drawString(promptString,this.getWidth()/2,top+2+5,Graphics.TOP|Graphics.HCENTER);

		//画边框内的起始点
		final int startX = left+5;
		int compX = startX;
		// The grid starts below the title strip, at font height plus 15 from the box top, plus 2.
		final int newTop = top + DigitPickerCanvas.font.getHeight() + 15;
		final int startY = newTop + 2;
		int compY = startY;

		g.setColor(0);
		final int labelWidth = f.stringWidth("9");
		for (int i = 1 ; i <= 9 ;i++)
		{
			//盒子中每一格高是数字的高或16
			final int height = (f.getHeight() > 16)?f.getHeight():16;

			//开始设置每一格的点击区域
			if (this.hasPointerEvents())//只给支持触摸的机型使用
			{
				// Each hit area starts at the cell's top-left corner and covers the digit plus
				// icon width and the row height.
				this.hitAreas.put(new Integer(i),new HitArea(compX,compY,
					new Dimension(16+labelWidth,height)));
			}

			// Cell i on page p shows icon (p-1)*9+i-1, so page 1 spans 0 to 8 and page 4 spans 27
			// to 35.
			g.drawString(String.valueOf(i),compX,compY,Graphics.TOP|Graphics.LEFT);
			// 显示图标
			cn.mitabex.client.IconPainter.drawIcon(g,compX + labelWidth,compY,
				(page-1)*9+i-1);

			// After every third cell the row wraps back to startX and moves down by the row height
			// plus 10.
			if (i % 3 == 0)
			{
				//换行
				compX = startX;
				compY += height + 10;//y增加高+标签高
			}
			else
			{
				//x横坐标向右移动
				compX += f.stringWidth(String.valueOf(i))+10+16;
			}
		}
		g.setFont(oldFont);
		g.setColor(oldColor);
	}

	protected final void keyPressed( int keyCode )
	{
		super.keyPressed(keyCode);

		final int key = this.getGameAction(keyCode);
		// Arrow game actions turn the page, except when they come from keys 4 or 6, which may also
		// map to LEFT and RIGHT; those keys still pick cells.
		if ((key == Canvas.LEFT && keyCode != Canvas.KEY_NUM4)||
			(key == Canvas.RIGHT && keyCode != Canvas.KEY_NUM6))

		{
			//翻页
			page = (page % 4) + 1;

			// The page goes 1 to 4 and then wraps, since page 4 gives 4 % 4 + 1 = 1.
			this.refreshPicker();
			return;
		}

		int newDigit = -1;
		// MIDP key codes for 1 to 9 are consecutive, so key 5 gives newDigit 4; every other key is
		// ignored.
		if (keyCode >= Canvas.KEY_NUM1 && keyCode <= Canvas.KEY_NUM9)
		newDigit = keyCode - Canvas.KEY_NUM1;
		else
		return;

		// On page 2, key 5 gives index 9 + 4 = 13, the same icon that paint drew in that cell.
		final int index = (page - 1) * 9 + newDigit;
		String intString = IconCodes.codeFor(index);
		intString = new StringBuffer("{").append(intString).append("}").toString();

		// Appends the brace-wrapped code to the field's current text, then returns to the calling
		// screen.
		String target = this.getText();
		target = new StringBuffer(String.valueOf(target)).append(intString).toString();

		this.setText(target);
		this.display.setCurrent(this.returnScreen);
	}

	private void setText(String text)
	{
		if (this.targetField instanceof TextField)
		{
			((TextField)this.targetField).setString(text);
		}
		else if (this.targetField instanceof TextBox)
		{
			((TextBox)this.targetField).setString(text);
		}
	}

	private String getText()
	{
		String text = null;

		if (this.targetField instanceof TextField)
		{
			text = ((TextField)this.targetField).getString();
		}
		else if (this.targetField instanceof TextBox)
		{
			text = ((TextBox)this.targetField).getString();
		}

		return text;
	}

	private void refreshPicker()
	{
		// Needs paint to have run first, because graphics is captured there; it clears the box
		// area in white, then asks for a repaint to draw the new page.
		final int oldColor = this.graphics.getColor();
		this.graphics.setColor(0xFFFFFF);

		//清选择板
		this.graphics.fillRect((this.getWidth() - this.boxWidth) / 2,
			(this.getHeight() - this.boxHeight) / 2,
			this.boxWidth,this.boxHeight);
		this.graphics.setColor(oldColor);
        this.repaint();
	}


	protected final void pointerPressed(int x,int y)
	{
		super.pointerPressed(x,y);

		if (!this.hasPointerEvents())
		return;

		boolean flag = false;
		// flag stays false only when x is outside the box horizontally and y is strictly between
		// top and bottom, which is a tap beside the box.
		if ((x >= this.left && x <= this.right)||
			(y <= this.top || y >= this.bottom))
		{
			flag = true;
		}

		if (!flag)
		{
			//点在选择板左右两侧则翻页
			page = (page % 2) + 1;
			// Side taps toggle the page between 1 and 2, since page 2 gives 2 % 2 + 1 = 1.
			this.refreshPicker();
		}
		else
		{
			// Taps above or below the box do nothing.
			if ((y < this.top || y > this.bottom))
			{
				return;
			}

			// Scans the cells stored by the last paint; points on an edge count as inside, and the
			// first matching cell wins.
			for (int i = 1 ; i <= 9 ;i++)
			{
				final Integer position = new Integer(i);
				final Object obj = this.hitAreas.get(position);
				if (obj == null)
				continue;

				final HitArea target = (HitArea)obj;
				if ((x >= target.getX())&&
					(x <= (target.getX()+target.getSize().getWidth()))&&
					(y >= target.getY())&&
					(y <= (target.getY()+target.getSize().getHeight())))
				{
					// Uses the same index rule as keyPressed, but with i counted from 1, so cell 1
					// on page 1 is index 0.
					final int index = (page - 1) * 9 + i - 1;
					String intString = IconCodes.codeFor(index);
					intString = new StringBuffer("{").append(intString).append("}").toString();

					String target2 = this.getText();
					target2 = new StringBuffer(String.valueOf(target2)).append(intString).toString();
					this.setText(target2);

					this.display.setCurrent(this.returnScreen);
					break;
				}
			}
		}
	}

	//供命令监听器访问
	static Displayable getReturnScreen(DigitPickerCanvas canvas)
	{
		// Static accessors give the command listener access to private state.
		return canvas.returnScreen;
	}

	static Command getBackCommand(DigitPickerCanvas canvas)
	{
		return canvas.backCommand;
	}

	static Display getDisplay(DigitPickerCanvas canvas)
	{
		return canvas.display;
	}
}
