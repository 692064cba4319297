/*
 * A Labeled item whose toString gives a fixed display text and whose getCode gives a fixed code
 * string.
 */
package unnamed;

public final class GuildBroadcast implements Labeled
{
	public final String toString()
	{
		return "\u519b\u56e2\u5e7f\u64ad";
	}

	public final String getCode()
	{
		return "7 61";
	}
}
