/*
 * Listens on the icon picker. Only the back command does anything, showing the saved screen again;
 * every other command is ignored here.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class PickerCommandListener implements CommandListener
{
	private final DigitPickerCanvas canvas;
	private final Displayable screen;

	PickerCommandListener(DigitPickerCanvas canvas, Displayable screen)
	{
		this.canvas = canvas;
		this.screen = screen;
	}

	public final void commandAction(Command c, Displayable d)
	{
		// The back command returns to the screen unchanged.
		if (c == DigitPickerCanvas.getBackCommand(this.canvas))
			DigitPickerCanvas.getDisplay(this.canvas).setCurrent(this.screen);
	}
}
