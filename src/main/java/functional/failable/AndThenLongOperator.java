package functional.failable;

import org.apache.commons.lang3.function.FailableLongUnaryOperator;

/**
 * Runs first, then second on its result (FailableLongUnaryOperatorUtils.applyFirstThen).
 */
public final class AndThenLongOperator implements FailableLongUnaryOperator
{
    public final FailableLongUnaryOperator first;
    public final FailableLongUnaryOperator second;

    public AndThenLongOperator(FailableLongUnaryOperator first, FailableLongUnaryOperator second)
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
        return FailableLongUnaryOperatorUtils.applyFirstThen(first, second, value);
    }

    @Override
    public FailableLongUnaryOperator compose(FailableLongUnaryOperator before)
    {
        return FailableLongUnaryOperatorUtils.chainBefore(this, before);
    }
}
