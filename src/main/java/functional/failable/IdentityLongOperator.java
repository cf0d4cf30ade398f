/*
 * Returns its long argument unchanged through identityLong. andThen places this operator before
 * after, and compose places before ahead of this one, through FailableLongUnaryOperatorUtils, each
 * rejecting a null argument.
 */
package functional.failable;

import org.apache.commons.lang3.function.FailableLongUnaryOperator;

public final class IdentityLongOperator implements FailableLongUnaryOperator
{
    @Override
    public FailableLongUnaryOperator andThen(FailableLongUnaryOperator after)
    {
        return FailableLongUnaryOperatorUtils.chainThen(this, after);
    }

    @Override
    public long applyAsLong(long value)
    {
        return FailableLongUnaryOperatorUtils.identityLong(value);
    }

    @Override
    public FailableLongUnaryOperator compose(FailableLongUnaryOperator before)
    {
        return FailableLongUnaryOperatorUtils.chainBefore(this, before);
    }
}
