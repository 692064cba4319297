/*
 * Immutable: each operation returns a new value. Products multiply the unscaled longs and add the
 * exponents without normalising, so (15, -1) times (2, 0) gives (30, -1), which is 3.0.
 */
package unnamed;

/**
 * An exact decimal: unscaled x 10^exponent.
 */
public final class Decimal
{
	private final long unscaled;
	private final long exponent;

	public Decimal(long value)
	{
		this(value, 0L);
	}

	public Decimal(long unscaled, long exponent)
	{
		this.unscaled = unscaled;
		this.exponent = exponent;
	}

	public final Decimal multiply(Decimal other)
	{
		return new Decimal(this.unscaled * other.unscaled, this.exponent + other.exponent);
	}

	public final Decimal times(long factor)
	{
		return new Decimal(this.unscaled * factor, this.exponent);
	}
}
