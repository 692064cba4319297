/*
 * On each event, sets the shared game context's count to the owner's current count plus one.
 */
package unnamed;

final class CounterIncrementListener implements EventHandler
{
	private final Owner owner;

	CounterIncrementListener(Owner owner)
	{
		this.owner = owner;
	}

	public final void onEvent(EventArgs eventArgs)
	{
		cn.mitabex.client.GameContext.getInstance().setCount(owner.getCount() + 1);
	}
}
