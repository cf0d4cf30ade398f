package operators.flowable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.subjects.CompletableSubject;
import io.reactivex.subscribers.TestSubscriber;
import org.junit.Test;

public class FlowableOperatorsTest {

    private final AtomicBoolean cancelled = new AtomicBoolean();
    private final AtomicBoolean subscribed = new AtomicBoolean();
    private final List<Long> requests = new ArrayList<>();

    private <T> Flowable<T> watched(Flowable<T> source) {
        return source.doOnSubscribe(s -> subscribed.set(true)).doOnRequest(requests::add)
                .doOnCancel(() -> cancelled.set(true));
    }

    @Test
    public void takeEmitsFirstItemsThenCompletesAndCancels() {
        new FlowableTake<>(watched(Flowable.range(1, 10)), 3).test().assertResult(1, 2, 3);
        assertTrue(cancelled.get());
    }

    @Test
    public void takeOfZeroCompletesWithoutItems() {
        new FlowableTake<>(watched(Flowable.range(1, 10)), 0).test().assertResult();
        assertTrue(cancelled.get());
        assertTrue(requests.isEmpty());
    }

    @Test
    public void takeWidensOnlyAFirstRequestCoveringTheLimit() {
        new FlowableTake<>(watched(Flowable.range(1, 10)), 3).test(3).assertResult(1, 2, 3);
        assertEquals(Collections.singletonList(Long.MAX_VALUE), requests);

        requests.clear();
        TestSubscriber<Integer> ts = new FlowableTake<>(watched(Flowable.range(1, 10)), 5).test(2);
        ts.request(10);
        ts.assertResult(1, 2, 3, 4, 5);
        assertEquals(Arrays.asList(2L, 10L), requests);
    }

    @Test
    public void takePassesUpstreamErrorOn() {
        new FlowableTake<>(Flowable.<Integer>error(new IllegalStateException()), 3).test()
                .assertFailure(IllegalStateException.class);
    }

    @Test
    public void zipPairsItemsWithTheIterableAndStopsWhenItRunsOut() {
        FlowableZipIterable<Integer, String, String> zip = new FlowableZipIterable<>(
                watched(Flowable.range(1, 1000)), Arrays.asList("a", "b", "c"), (n, s) -> n + s);
        zip.test().assertResult("1a", "2b", "3c");
        assertTrue(cancelled.get());
        zip.test().assertResult("1a", "2b", "3c");
    }

    @Test
    public void zipWithEmptyIterableCompletesWithoutSubscribingSource() {
        new FlowableZipIterable<Integer, String, String>(watched(Flowable.range(1, 3)), Collections.emptyList(),
                (n, s) -> n + s).test().assertResult();
        assertFalse(subscribed.get());
    }

    @Test
    public void zipFailsWhenIteratorOrZipperFails() {
        Iterable<String> broken = () -> { throw new IllegalStateException("iterator"); };
        new FlowableZipIterable<Integer, String, String>(watched(Flowable.range(1, 3)), broken, (n, s) -> n + s)
                .test().assertFailure(IllegalStateException.class);
        assertFalse(subscribed.get());

        new FlowableZipIterable<Integer, String, String>(watched(Flowable.range(1, 3)), Arrays.asList("a", "b", "c"),
                (n, s) -> { if (n == 2) throw new ArithmeticException(); return n + s; })
                .test().assertFailure(ArithmeticException.class, "1a");
        assertTrue(cancelled.get());
    }

    @Test
    public void concatRunsOtherSourceAfterUpstreamCompletes() {
        List<String> order = new ArrayList<>();
        Flowable<String> source = Flowable.just("a", "b").doOnComplete(() -> order.add("upstream done"));
        new FlowableConcatWithMaybe<>(source, Completable.fromAction(() -> order.add("other"))).test()
                .assertResult("a", "b");
        assertEquals(Arrays.asList("upstream done", "other"), order);

        new FlowableConcatWithMaybe<>(Flowable.just("a"), Completable.error(new IllegalStateException())).test()
                .assertFailure(IllegalStateException.class, "a");
    }

    @Test
    public void concatCancelDisposesThePendingOtherSource() {
        CompletableSubject other = CompletableSubject.create();
        TestSubscriber<String> ts = new FlowableConcatWithMaybe<>(Flowable.just("a"), other).test();
        assertTrue(other.hasObservers());
        ts.cancel();
        assertFalse(other.hasObservers());
        ts.assertValue("a").assertNotComplete();
    }
}
