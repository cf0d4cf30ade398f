package functional.failable;

import org.apache.commons.lang3.function.FailableLongUnaryOperator;

/**
 * Holds (after, before) as given to FailableLongUnaryOperatorUtils.chainBefore; before runs first
 * (applySecondThen).
 */
public final class ComposedLongOperator implements FailableLongUnaryOperator
{
    public final FailableLongUnaryOperator first;
    public final FailableLongUnaryOperator second;

    public ComposedLongOperator(FailableLongUnaryOperator first, FailableLongUnaryOperator second)
    {
        this.first = first;
        this.second = second;
    }

    @Override
    public FailableLongUnaryOperator andThen(FailableLongUnaryOperator after)
    {
        return FailableLongUnaryOperatorUtils.chainThen(this, after);
    }

    @Override
    public long applyAsLong(long value) throws Throwable
    {
        return FailableLongUnaryOperatorUtils.applySecondThen(first, second, value);
    }

    @Override
    public FailableLongUnaryOperator compose(FailableLongUnaryOperator before)
    {
        return FailableLongUnaryOperatorUtils.chainBefore(this, before);
    }
}
