/*
 * ChannelAction puts getCode() and a space before the text the user types.
 */
package unnamed;

public interface Labeled
{
	String getCode();
}
