package functional.failable;

import java.util.Objects;

import org.apache.commons.lang3.function.FailableConsumer;

public abstract class FailableConsumerUtils
{
    public static FailableConsumer chainConsumers(FailableConsumer before, FailableConsumer after)
    {
        Objects.requireNonNull(after);
        return t -> {
            before.accept(t);
            after.accept(t);
        };
    }
}
