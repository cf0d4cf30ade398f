package functional.failable;

import java.util.Objects;

import org.apache.commons.lang3.function.FailableDoubleUnaryOperator;

public abstract class FailableDoubleUnaryOperatorUtils
{
    public static FailableDoubleUnaryOperator chainThen(FailableDoubleUnaryOperator before,
                                                        FailableDoubleUnaryOperator after)
    {
        Objects.requireNonNull(after);
        return value -> after.applyAsDouble(before.applyAsDouble(value));
    }

    /**
     * Arguments are (after, before), as in FailableLongUnaryOperatorUtils.chainBefore.
     */
    public static FailableDoubleUnaryOperator chainBefore(FailableDoubleUnaryOperator after,
                                                          FailableDoubleUnaryOperator before)
    {
        Objects.requireNonNull(before);
        return value -> after.applyAsDouble(before.applyAsDouble(value));
    }

    public static double zeroDouble(double ignored)
    {
        return 0.0;
    }
}
