/*
 * Int operator whose applyAsInt, andThen and compose each delegate to
 * FailableIntUnaryOperatorUtils, with this instance passed as one stage of any composition.
 * applyAsInt declares no checked exception.
 */
package functional.failable;

import org.apache.commons.lang3.function.FailableIntUnaryOperator;

public final class ZeroIntOperator implements FailableIntUnaryOperator
{
    @Override
    public FailableIntUnaryOperator andThen(FailableIntUnaryOperator after)
    {
        return FailableIntUnaryOperatorUtils.chainThen(this, after);
    }

    @Override
    public int applyAsInt(int value)
    {
        return FailableIntUnaryOperatorUtils.zeroInt(value);
    }

    @Override
    public FailableIntUnaryOperator compose(FailableIntUnaryOperator before)
    {
        return FailableIntUnaryOperatorUtils.chainBefore(this, before);
    }
}
