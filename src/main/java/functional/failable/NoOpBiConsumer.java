/*
 * Bi-consumer that ignores both arguments through noOp. andThen yields a ComposedBiConsumer with
 * this as the first stage and a non-null after.
 */
package functional.failable;

import org.apache.commons.lang3.function.FailableBiConsumer;

public final class NoOpBiConsumer implements FailableBiConsumer
{
    @Override
    public FailableBiConsumer andThen(FailableBiConsumer after)
    {
        return FailableBiConsumerUtils.chainConsumers(this, after);
    }

    @Override
    public void accept(Object a, Object b)
    {
        FailableBiConsumerUtils.noOp(a, b);
    }
}
