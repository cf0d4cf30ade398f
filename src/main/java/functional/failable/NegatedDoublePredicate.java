package functional.failable;

import org.apache.commons.lang3.function.FailableDoublePredicate;

/**
 * The opposite of the predicate given to FailableDoublePredicateUtils.negatePredicate.
 */
public final class NegatedDoublePredicate implements FailableDoublePredicate
{
    public final FailableDoublePredicate delegate;

    public NegatedDoublePredicate(FailableDoublePredicate delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public FailableDoublePredicate and(FailableDoublePredicate other)
    {
        return FailableDoublePredicateUtils.combineAnd(this, other);
    }

    @Override
    public FailableDoublePredicate negate()
    {
        return FailableDoublePredicateUtils.negatePredicate(this);
    }

    @Override
    public FailableDoublePredicate or(FailableDoublePredicate other)
    {
        return FailableDoublePredicateUtils.combineOr(this, other);
    }

    @Override
    public boolean test(double value) throws Throwable
    {
        return FailableDoublePredicateUtils.testNegated(delegate, value);
    }
}
