/*
 * Maps every long to 0L through zeroLong, so 42 gives 0. andThen and compose build
 * AndThenLongOperator or ComposedLongOperator through FailableLongUnaryOperatorUtils, each
 * requiring a non-null argument.
 */
package functional.failable;

import org.apache.commons.lang3.function.FailableLongUnaryOperator;

public final class ZeroLongOperator implements FailableLongUnaryOperator
{
    @Override
    public FailableLongUnaryOperator andThen(FailableLongUnaryOperator after)
    {
        return FailableLongUnaryOperatorUtils.chainThen(this, after);
    }

    @Override
    public long applyAsLong(long value)
    {
        return FailableLongUnaryOperatorUtils.zeroLong(value);
    }

    @Override
    public FailableLongUnaryOperator compose(FailableLongUnaryOperator before)
    {
        return FailableLongUnaryOperatorUtils.chainBefore(this, before);
    }
}
