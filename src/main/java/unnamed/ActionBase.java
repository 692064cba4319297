/*
 * The label is fixed at construction and returned by toString, which popups draw as the entry's
 * text.
 */
package unnamed;

/**
 * An entry of a popup: its label and what picking it does.
 */
public abstract class ActionBase
{
	private final String label;

	public ActionBase(String label)
	{
		this.label = label;
	}

	public abstract void onSelect(EventArgs e);

	public String toString()
	{
		return this.label;
	}
}
