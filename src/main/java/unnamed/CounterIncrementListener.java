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
		// Writes the owner's count plus one to GameContext. owner itself is not changed here.
		final int newvalue = owner.getCount() + 1;
		cn.mitabex.client.GameContext.getInstance().setCount(newvalue);
	}
}
