/*
 * Static helpers behind the bi-consumer classes. chainConsumers builds a ComposedBiConsumer,
 * acceptBoth runs two consumers in order on the same arguments, and noOp and nopConsumer supply
 * do-nothing behaviour.
 */
package functional.failable;

import java.util.Objects;

import org.apache.commons.lang3.function.FailableBiConsumer;

public abstract class FailableBiConsumerUtils
{
    // Reads the interface constant so it is initialised together with this class.
    static
    {
        FailableBiConsumer consumer = FailableBiConsumer.NOP;
    }

    public static FailableBiConsumer chainConsumers(FailableBiConsumer before, FailableBiConsumer after)
    {
        // Only after is checked here; a null before is stored and fails with NullPointerException
        // once acceptBoth calls it.
        Objects.requireNonNull(after);
        return new ComposedBiConsumer(before, after);
    }

    public static void acceptBoth(FailableBiConsumer first, FailableBiConsumer second, Object a, Object b) throws Throwable
    {
        // An exception from first propagates before second runs.
        first.accept(a, b);
        second.accept(a, b);
    }

    public static void noOp(Object a, Object b)
    {
    }

    public static FailableBiConsumer nopConsumer()
    {
        return FailableBiConsumer.NOP;
    }
}
