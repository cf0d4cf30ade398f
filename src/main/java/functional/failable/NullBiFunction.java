/*
 * Bi-function whose apply and andThen delegate to FailableBiFunctionUtils.nullResult and
 * chainThen, passing this instance along. apply declares no checked exception.
 */
package functional.failable;

import org.apache.commons.lang3.function.FailableBiFunction;
import org.apache.commons.lang3.function.FailableFunction;

public final class NullBiFunction implements FailableBiFunction
{
    @Override
    public FailableBiFunction andThen(FailableFunction after)
    {
        return FailableBiFunctionUtils.chainThen(this, after);
    }

    @Override
    public Object apply(Object t, Object u)
    {
        return FailableBiFunctionUtils.nullResult(t, u);
    }
}
