/*
 * GameCanvas reads text and actions when painting; cursor starts at 0 and only its key handler
 * moves it.
 */
package unnamed;

/**
 * A popup: its text, its actions and the one under the cursor.
 */
public final class ItemData
{
	final String text;
	final ActionBase[] actions;
	int cursor;

	ItemData(String text, ActionBase[] actions)
	{
		this.text = text;
		this.actions = actions;
	}
}
