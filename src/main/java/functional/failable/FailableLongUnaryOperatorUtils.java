/*
 * Static helpers for failable long operators. chainThen and chainBefore wrap two operators in
 * AndThenLongOperator or ComposedLongOperator, and applyFirstThen and applySecondThen hold the two
 * evaluation orders. The identity, zero and NOP helpers give pass-through or constant behaviour.
 */
package functional.failable;

import java.util.Objects;

import org.apache.commons.lang3.function.FailableLongUnaryOperator;

public abstract class FailableLongUnaryOperatorUtils
{
    // Reads the interface constant so it is initialised together with this class.
    static
    {
        FailableLongUnaryOperator operator = FailableLongUnaryOperator.NOP;
    }

    public static FailableLongUnaryOperator chainThen(FailableLongUnaryOperator before,
                                                      FailableLongUnaryOperator after)
    {
        Objects.requireNonNull(after);
        return new AndThenLongOperator(before, after);
    }

    /**
     * The operator being composed comes first and the one to run earlier comes second; only before
     * is null-checked.
     */
    public static FailableLongUnaryOperator chainBefore(FailableLongUnaryOperator after,
                                                        FailableLongUnaryOperator before)
    {
        Objects.requireNonNull(before);
        return new ComposedLongOperator(after, before);
    }

    public static long applyFirstThen(FailableLongUnaryOperator first, FailableLongUnaryOperator second,
                                      long value) throws Throwable
    {
        // first runs, then second gets its result: with first adding 1 and second doubling, 3
        // gives (3+1)*2 = 8.
        return second.applyAsLong(first.applyAsLong(value));
    }

    public static long applySecondThen(FailableLongUnaryOperator first, FailableLongUnaryOperator second,
                                       long value) throws Throwable
    {
        // Reverse order: second runs first, so the same operators give 3*2+1 = 7.
        return first.applyAsLong(second.applyAsLong(value));
    }

    public static FailableLongUnaryOperator identityOperator()
    {
        // Each call creates a new IdentityLongOperator instead of returning a shared instance.
        return new IdentityLongOperator();
    }

    public static long identityLong(long in)
    {
        return in;
    }

    public static long zeroLong(long ignored)
    {
        return 0L;
    }

    public static FailableLongUnaryOperator nopOperator()
    {
        return FailableLongUnaryOperator.NOP;
    }
}
