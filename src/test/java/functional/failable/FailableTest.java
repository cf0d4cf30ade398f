package functional.failable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.function.FailableBiConsumer;
import org.apache.commons.lang3.function.FailableConsumer;
import org.apache.commons.lang3.function.FailableDoublePredicate;
import org.apache.commons.lang3.function.FailableDoubleUnaryOperator;
import org.apache.commons.lang3.function.FailableIntUnaryOperator;
import org.apache.commons.lang3.function.FailableLongUnaryOperator;
import org.junit.Test;

public class FailableTest {

    private final FailableDoublePredicate<RuntimeException> positive = v -> v > 0;
    private final FailableDoublePredicate<RuntimeException> belowTen = v -> v < 10;
    private final FailableDoublePredicate<IOException> failing = v -> { throw new IOException("predicate"); };

    @Test
    public void doublePredicatesCombine() throws Throwable {
        FailableDoublePredicate inRange = FailableDoublePredicateUtils.combineAnd(positive, belowTen);
        assertTrue(inRange.test(5));
        assertFalse(inRange.test(-1));
        assertFalse(inRange.test(12));
        FailableDoublePredicate outside = inRange.negate();
        assertTrue(outside.test(12));
        assertFalse(outside.test(5));
        FailableDoublePredicate either = FailableDoublePredicateUtils.negatePredicate(positive)
                .or(FailableDoublePredicateUtils.negatePredicate(belowTen));
        assertTrue(either.test(-1));
        assertTrue(either.test(12));
        assertFalse(either.test(5));
        assertTrue(either.and(FailableDoublePredicateUtils.truePredicate()).test(12));
        assertFalse(either.and(FailableDoublePredicateUtils.falsePredicate()).test(12));
    }

    @Test
    public void doublePredicatesShortCircuitAndOtherwiseRethrow() throws Throwable {
        assertFalse(FailableDoublePredicateUtils.combineAnd(positive, failing).test(-1));
        assertTrue(FailableDoublePredicateUtils.combineOr(positive, failing).test(1));
        assertThrows(IOException.class, () -> FailableDoublePredicateUtils.combineAnd(positive, failing).test(1));
        assertThrows(IOException.class, () -> FailableDoublePredicateUtils.combineOr(positive, failing).test(-1));
        assertThrows(IOException.class, () -> FailableDoublePredicateUtils.negatePredicate(failing).test(1));
    }

    @Test
    public void unaryOperatorsChainInOrder() throws Throwable {
        FailableLongUnaryOperator<RuntimeException> inc = v -> v + 1, dbl = v -> v * 2;
        assertEquals(8, FailableLongUnaryOperatorUtils.chainThen(inc, dbl).applyAsLong(3));
        assertEquals(7, FailableLongUnaryOperatorUtils.chainBefore(inc, dbl).applyAsLong(3));
        assertEquals(9, FailableLongUnaryOperatorUtils.chainThen(inc, dbl).andThen(inc).applyAsLong(3));
        assertEquals(14, FailableLongUnaryOperatorUtils.chainThen(inc, dbl).compose(dbl).applyAsLong(3));
        assertEquals(9, FailableLongUnaryOperatorUtils.chainBefore(inc, dbl).compose(inc).applyAsLong(3));
        assertEquals(14, FailableLongUnaryOperatorUtils.chainBefore(inc, dbl).andThen(dbl).applyAsLong(3));
        assertEquals(7, FailableLongUnaryOperatorUtils.identityOperator().andThen(inc).compose(dbl).applyAsLong(3));
        assertEquals(1, new ZeroLongOperator().andThen(inc).applyAsLong(9));
        assertEquals(0, new ZeroLongOperator().compose(inc).applyAsLong(9));

        FailableIntUnaryOperator<RuntimeException> incInt = v -> v + 1, dblInt = v -> v * 2;
        assertEquals(8, FailableIntUnaryOperatorUtils.chainThen(incInt, dblInt).applyAsInt(3));
        assertEquals(7, FailableIntUnaryOperatorUtils.chainBefore(incInt, dblInt).applyAsInt(3));
        assertEquals(7, new IdentityIntOperator().andThen(incInt).compose(dblInt).applyAsInt(3));
        assertEquals(1, new ZeroIntOperator().andThen(incInt).applyAsInt(9));
        assertEquals(0, new ZeroIntOperator().compose(incInt).applyAsInt(9));

        FailableDoubleUnaryOperator<RuntimeException> incD = v -> v + 1, dblD = v -> v * 2;
        assertEquals(8.0, FailableDoubleUnaryOperatorUtils.chainThen(incD, dblD).applyAsDouble(3), 0);
        assertEquals(7.0, FailableDoubleUnaryOperatorUtils.chainBefore(incD, dblD).applyAsDouble(3), 0);
        assertEquals(1.0, new ZeroDoubleOperator().andThen(incD).applyAsDouble(9), 0);
        assertEquals(0.0, new ZeroDoubleOperator().compose(incD).applyAsDouble(9), 0);
    }

    @Test
    public void biConsumersRunInOrderAndStopOnFailure() throws Throwable {
        List<String> seen = new ArrayList<>();
        FailableBiConsumer<Object, Object, RuntimeException> first = (a, b) -> seen.add("1" + a + b);
        FailableBiConsumer<Object, Object, RuntimeException> second = (a, b) -> seen.add("2" + a + b);
        FailableBiConsumerUtils.chainConsumers(first, second).andThen(new NoOpBiConsumer().andThen(first)).accept("x", "y");
        assertEquals(Arrays.asList("1xy", "2xy", "1xy"), seen);

        seen.clear();
        FailableBiConsumer<Object, Object, IOException> boom = (a, b) -> { throw new IOException("consumer"); };
        assertThrows(IOException.class, () -> FailableBiConsumerUtils.chainConsumers(boom, second).accept("x", "y"));
        assertTrue(seen.isEmpty());
    }

    @Test
    public void biFunctionsPassResultOn() throws Throwable {
        assertEquals(50, FailableBiFunctionUtils.chainThen((a, b) -> (Integer) a + (Integer) b,
                r -> (Integer) r * 10).apply(2, 3));
        assertNull(new NullBiFunction().andThen(r -> r).apply("a", "b"));
        assertEquals("null!", new NullBiFunction().andThen(r -> r + "!").apply("a", "b"));
    }

    @Test
    public void consumersChainAndRethrowingConsumerRethrowsAsIs() throws Throwable {
        List<Object> seen = new ArrayList<>();
        FailableConsumer<Object, RuntimeException> add = seen::add;
        FailableConsumerUtils.chainConsumers(add, v -> seen.add(v + "!")).accept("a");
        assertEquals(Arrays.asList("a", "a!"), seen);

        IllegalStateException cause = new IllegalStateException("given");
        IllegalStateException thrown = assertThrows(IllegalStateException.class,
                () -> new RethrowingConsumer().andThen(add).accept(cause));
        assertSame(cause, thrown);
        assertEquals(2, seen.size());
    }

    @Test
    public void nullPartnersAreRejectedWhenChaining() {
        FailableDoublePredicate<RuntimeException> p = positive;
        assertThrows(NullPointerException.class, () -> FailableDoublePredicateUtils.combineAnd(p, null));
        assertThrows(NullPointerException.class, () -> FailableDoublePredicateUtils.combineOr(p, null));
        assertThrows(NullPointerException.class, () -> new IdentityLongOperator().andThen(null));
        assertThrows(NullPointerException.class, () -> new IdentityLongOperator().compose(null));
        assertThrows(NullPointerException.class, () -> new IdentityIntOperator().andThen(null));
        assertThrows(NullPointerException.class, () -> new IdentityIntOperator().compose(null));
        assertThrows(NullPointerException.class, () -> new ZeroDoubleOperator().andThen(null));
        assertThrows(NullPointerException.class, () -> new ZeroDoubleOperator().compose(null));
        assertThrows(NullPointerException.class, () -> new NoOpBiConsumer().andThen(null));
        assertThrows(NullPointerException.class, () -> new NullBiFunction().andThen(null));
        assertThrows(NullPointerException.class, () -> new RethrowingConsumer().andThen(null));
    }
}
