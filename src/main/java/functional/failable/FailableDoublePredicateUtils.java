/*
 * Static helpers for failable double predicates. combineAnd, combineOr and negatePredicate wrap
 * their inputs in AndDoublePredicate, OrDoublePredicate and NegatedDoublePredicate. testBoth,
 * testEither and testNegated hold the evaluation logic, and alwaysFalse, alwaysTrue and the two
 * accessors give constant results.
 */
package functional.failable;

import java.util.Objects;

import org.apache.commons.lang3.function.FailableDoublePredicate;

public abstract class FailableDoublePredicateUtils
{
    // Reads the interface constant so it is initialised together with this class.
    static
    {
        FailableDoublePredicate predicate = FailableDoublePredicate.FALSE;
    }

    public static FailableDoublePredicate combineAnd(FailableDoublePredicate before, FailableDoublePredicate after)
    {
        // Only the second predicate is null-checked; before is passed on as given, and the same
        // holds in combineOr.
        Objects.requireNonNull(after);
        return new AndDoublePredicate(before, after);
    }

    public static FailableDoublePredicate combineOr(FailableDoublePredicate before, FailableDoublePredicate after)
    {
        Objects.requireNonNull(after);
        return new OrDoublePredicate(before, after);
    }

    public static FailableDoublePredicate negatePredicate(FailableDoublePredicate predicate)
    {
        // No null check on predicate in this method.
        return new NegatedDoublePredicate(predicate);
    }

    public static boolean testBoth(FailableDoublePredicate before, FailableDoublePredicate after,
                                   double value) throws Throwable
    {
        // Short-circuits: if before rejects 0.5, after is never tested with 0.5, and any exception
        // after would throw is not raised.
        return before.test(value) && after.test(value);
    }

    public static boolean testNegated(FailableDoublePredicate delegate, double value) throws Throwable
    {
        return !delegate.test(value);
    }

    public static boolean testEither(FailableDoublePredicate before, FailableDoublePredicate after,
                                     double value) throws Throwable
    {
        // Short-circuits the other way: after is tested only when before returns false.
        return (before.test(value) || after.test(value));
    }

    public static boolean alwaysFalse(double value)
    {
        return false;
    }

    public static boolean alwaysTrue(double value)
    {
        return true;
    }

    public static FailableDoublePredicate falsePredicate()
    {
        return FailableDoublePredicate.FALSE;
    }

    public static FailableDoublePredicate truePredicate()
    {
        return FailableDoublePredicate.TRUE;
    }
}
