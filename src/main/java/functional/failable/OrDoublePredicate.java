package functional.failable;

import org.apache.commons.lang3.function.FailableDoublePredicate;

/**
 * Holds (before, after) as given to FailableDoublePredicateUtils.combineOr; test is testEither.
 */
public final class OrDoublePredicate implements FailableDoublePredicate
{
    public final FailableDoublePredicate before;
    public final FailableDoublePredicate after;

    public OrDoublePredicate(FailableDoublePredicate before, FailableDoublePredicate after)
    {
        this.before = before;
        this.after = after;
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
        return FailableDoublePredicateUtils.testEither(before, after, value);
    }
}
