package app.mathutil;

/**
 * Static casts used by MathUtils; the narrowing ones keep the low bits or truncate as Java casts
 * do.
 */
public abstract class NumericBase
{
    public static int toInt(int value)
    {
        return value;
    }

    public static int toInt(long value)
    {
        return (int) value;
    }

    public static int toInt(double value)
    {
        return (int) value;
    }

    public static long toLong(double value)
    {
        return (long) value;
    }
}
