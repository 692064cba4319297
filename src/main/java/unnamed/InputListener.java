/*
 * DispatchHolder shows getCanvas after OK or cancel, and calls onInput only on OK.
 */
package unnamed;

/**
 * Takes the text typed into an input box.
 */
public abstract class InputListener
{
	protected abstract void onInput(String text);

	public abstract GameCanvas getCanvas();
}
