/*
 * An immutable place built from an 'N' or 'T' server line; the exits array is stored as it is
 * passed in.
 */
package unnamed;

/**
 * A place on the map and its exits, in the order the server gave them.
 */
public final class MapTarget
{
	private final String id;
	private final String name;
	private final String title;
	private final String[] exits;

	public MapTarget(String id, String name, String title, String[] exits)
	{
		this.id = id;
		this.name = name;
		this.title = title;
		this.exits = exits;
	}

	public final String getId()
	{
		return this.id;
	}

	public final String getName()
	{
		return this.name;
	}

	public final String getTitle()
	{
		return this.title;
	}

	public final String getExit(int index)
	{
		// index runs from 0 to getExitCount() - 1; for example, exits "north;east" give "east" at
		// index 1.
		return this.exits[index];
	}

	public final int getExitCount()
	{
		return this.exits.length;
	}
}
