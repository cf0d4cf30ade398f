package functional.failable;

import java.util.Objects;

import org.apache.commons.lang3.function.FailableIntUnaryOperator;

public abstract class FailableIntUnaryOperatorUtils
{
    public static FailableIntUnaryOperator chainThen(FailableIntUnaryOperator before,
                                                     FailableIntUnaryOperator after)
    {
        Objects.requireNonNull(after);
        return value -> after.applyAsInt(before.applyAsInt(value));
    }

    /**
     * Arguments are (after, before), as in FailableLongUnaryOperatorUtils.chainBefore.
     */
    public static FailableIntUnaryOperator chainBefore(FailableIntUnaryOperator after,
                                                       FailableIntUnaryOperator before)
    {
        Objects.requireNonNull(before);
        return value -> after.applyAsInt(before.applyAsInt(value));
    }

    public static int identityInt(int in)
    {
        return in;
    }

    public static int zeroInt(int ignored)
    {
        return 0;
    }
}
