/*
 * GameCanvas fires onEvent, with null, once for every line it adds.
 */
package unnamed;

interface EventHandler
{
	void onEvent(EventArgs eventArgs);
}
