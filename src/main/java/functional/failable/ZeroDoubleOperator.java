/*
 * Double operator whose applyAsDouble, andThen and compose each delegate to
 * FailableDoubleUnaryOperatorUtils, with this instance passed as one stage of any composition.
 * applyAsDouble declares no checked exception.
 */
package functional.failable;

import org.apache.commons.lang3.function.FailableDoubleUnaryOperator;

public final class ZeroDoubleOperator implements FailableDoubleUnaryOperator
{
    @Override
    public FailableDoubleUnaryOperator andThen(FailableDoubleUnaryOperator after)
    {
        return FailableDoubleUnaryOperatorUtils.chainThen(this, after);
    }

    @Override
    public double applyAsDouble(double value)
    {
        return FailableDoubleUnaryOperatorUtils.zeroDouble(value);
    }

    @Override
    public FailableDoubleUnaryOperator compose(FailableDoubleUnaryOperator before)
    {
        return FailableDoubleUnaryOperatorUtils.chainBefore(this, before);
    }
}
