/*
 * Runs two failable bi-consumers one after the other on the same pair of arguments. accept hands
 * both stored stages to FailableBiConsumerUtils.acceptBoth, and andThen wraps this composite as
 * the first stage of a new one.
 */
package functional.failable;

import org.apache.commons.lang3.function.FailableBiConsumer;

public final class ComposedBiConsumer implements FailableBiConsumer
{
    public final FailableBiConsumer first;
    public final FailableBiConsumer second;

    public ComposedBiConsumer(FailableBiConsumer first, FailableBiConsumer second)
    {
        this.first = first;
        this.second = second;
    }

    @Override
    public FailableBiConsumer andThen(FailableBiConsumer after)
    {
        return FailableBiConsumerUtils.chainConsumers(this, after);
    }

    @Override
    public void accept(Object t, Object u) throws Throwable
    {
        // If first throws, second is never called, because acceptBoth calls them in sequence
        // without catching.
        FailableBiConsumerUtils.acceptBoth(first, second, t, u);
    }
}
