/*
 * GameCanvas implements it by returning how many text lines it holds.
 */
package unnamed;

interface Owner
{
	int getCount();
}
