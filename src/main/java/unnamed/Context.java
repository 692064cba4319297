package unnamed;

/**
 * Passed along to effects; none of them reads it.
 */
public final class Context
{
}
