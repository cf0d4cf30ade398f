package functional.failable;

import java.util.Objects;

import org.apache.commons.lang3.function.FailableBiFunction;
import org.apache.commons.lang3.function.FailableFunction;

public abstract class FailableBiFunctionUtils
{
    public static FailableBiFunction chainThen(FailableBiFunction before, FailableFunction after)
    {
        Objects.requireNonNull(after);
        return new ComposedBiFunction(before, after);
    }

    public static Object applyThen(FailableBiFunction first, FailableFunction second, Object t, Object u)
            throws Throwable
    {
        return second.apply(first.apply(t, u));
    }

    public static Object nullResult(Object t, Object u)
    {
        return null;
    }
}
