/*
 * Pairs a failable two-argument function with a one-argument function. apply delegates to
 * FailableBiFunctionUtils.applyThen with both stored stages, and andThen delegates to chainThen
 * with this object and after.
 */
package functional.failable;

import org.apache.commons.lang3.function.FailableBiFunction;
import org.apache.commons.lang3.function.FailableFunction;

public final class ComposedBiFunction implements FailableBiFunction
{
    /**
     * Set once in the constructor, which does not check either stage for null.
     */
    public final FailableBiFunction first;
    public final FailableFunction second;

    public ComposedBiFunction(FailableBiFunction first, FailableFunction second)
    {
        this.first = first;
        this.second = second;
    }

    @Override
    public FailableBiFunction andThen(FailableFunction after)
    {
        return FailableBiFunctionUtils.chainThen(this, after);
    }

    @Override
    public Object apply(Object t, Object u) throws Throwable
    {
        return FailableBiFunctionUtils.applyThen(first, second, t, u);
    }
}
