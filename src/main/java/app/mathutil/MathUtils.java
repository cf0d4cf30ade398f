/*
 * Static conversions to int and long in which each overload delegates straight to NumericBase. The
 * class is abstract, so it is not instantiated itself.
 */
package app.mathutil;

public abstract class MathUtils extends NumericBase
{
    public static int toInt(int value)
    {
        return NumericBase.toInt(value);
    }

    public static int toInt(long value)
    {
        return NumericBase.toInt(value);
    }

    public static int toInt(double value)
    {
        return NumericBase.toInt(value);
    }

    public static long toLong(double value)
    {
        return NumericBase.toLong(value);
    }
}
