/*
 * One shared instance shows a TextBox with OK and cancel commands, plus an icon command when
 * asked, and listens to its commands. OK and cancel both return to the callback's canvas, and only
 * OK passes on the typed text. The icon command opens the picker and keeps the same callback, so a
 * later OK in the box still reaches it.
 */
package unnamed;

import cn.mitabex.client.Mitabex;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

/**
 * Shows the input box and hands its text to the callback.
 */
public final class DispatchHolder implements CommandListener
{
	private static final DispatchHolder dispatcher = new DispatchHolder();

	private final Command okCommand = new Command("\u786e\u5b9a",Command.OK,1);
	private final Command cancelCommand = new Command("\u53d6\u6d88",Command.CANCEL,1);
	private final Command iconCommand = new Command("\u56fe\u6807",Command.SCREEN,2);
	private InputListener callback = null;

	public static DispatchHolder dispatcher()
	{
		return dispatcher;
	}

	public final void showInput(InputListener cb, int max, int constraints, String text, boolean icons, String title)
	{
		TextBox textBox = new TextBox(title,text,max,constraints);
		textBox.addCommand(this.okCommand);
		textBox.addCommand(this.cancelCommand);
		if (icons)
			textBox.addCommand(this.iconCommand);
		textBox.setCommandListener(this);
		// Only one callback is held: calling showInput again before the first box closes replaces
		// it.
		this.callback = cb;
		Display.getDisplay(Mitabex.getInstance()).setCurrent(textBox);
	}

	public final void commandAction(Command c, Displayable d)
	{
		Display display = Display.getDisplay(Mitabex.getInstance());
		if (c == this.iconCommand)
		{
			display.setCurrent(new DigitPickerCanvas(d,d));
			return;
		}
		// The canvas is shown before onInput runs, so any screen that onInput sets is the one left
		// showing.
		display.setCurrent(this.callback.getCanvas());
		if (c == this.okCommand)
			this.callback.onInput(((TextBox)d).getString());
	}
}
