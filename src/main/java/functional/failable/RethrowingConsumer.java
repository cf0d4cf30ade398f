/*
 * Takes a Throwable and hands it to Failable.rethrow, so accepting it throws. A non-Throwable
 * argument fails the cast with ClassCastException.
 */
package functional.failable;

import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableConsumer;

public final class RethrowingConsumer implements FailableConsumer
{
    @Override
    public FailableConsumer andThen(FailableConsumer after)
    {
        return FailableConsumerUtils.chainConsumers(this, after);
    }

    @Override
    public void accept(Object throwable)
    {
        Failable.rethrow((Throwable) throwable);
    }
}
