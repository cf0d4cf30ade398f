/*
 * Pairs each item of a Flowable with the next element of an Iterable through a zipper function and
 * emits the results, stopping when either side runs out. subscribeActual gets the iterator and
 * checks hasNext before it subscribes to the source, so an empty Iterable completes downstream
 * without touching the source. ZipIterableSubscriber then, for each item, pulls the next element,
 * applies the zipper, emits the result and checks hasNext again. Any exception on these steps goes
 * through fail.
 */
package operators.flowable;

import java.util.Iterator;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.BiFunction;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.plugins.RxJavaPlugins;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FlowableZipIterable<T, U, V> extends FlowableWithUpstream<T, V> {
    /**
     * iterator() is called once per subscription, so each subscriber walks its own iterator.
     */
    final Iterable<U> others;

     final BiFunction<? super T, ? super U, ? extends V> zipper;

    public FlowableZipIterable(io.reactivex.Flowable<T> source,
            Iterable<U> others, BiFunction<? super T, ? super U, ? extends V> zipper) {
        super(source);
        this.others = others;
        this.zipper = zipper;
    }

    @Override
    public void subscribeActual(Subscriber<? super V> s) {
        Iterator<U> it;

        try {
            // If iterator() throws or returns null, downstream receives the error through
            // EmptySubscription and the source is never subscribed.
            it = ObjectHelper.requireNonNull(others.iterator(), "The iterator returned by other is null");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            EmptySubscription.error(e, s);
            return;
        }

        boolean b;

        try {
            b = it.hasNext();
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            EmptySubscription.error(e, s);
            return;
        }

        // An empty Iterable completes downstream at once, even if the source would never end.
        if (!b) {
            EmptySubscription.complete(s);
            return;
        }

        source.subscribe(new ZipIterableSubscriber<T, U, V>(s, it, zipper));
    }

     static final class ZipIterableSubscriber<T, U, V> implements io.reactivex.FlowableSubscriber<T>, Subscription {

         final Subscriber<? super V> downstream;

         final Iterator<U> iterator;

         final BiFunction<? super T, ? super U, ? extends V> zipper;

         Subscription upstream;

         boolean done;

        ZipIterableSubscriber(Subscriber<? super V> actual,
                Iterator<U> iterator,
                BiFunction<? super T, ? super U, ? extends V> zipper) {
            this.downstream = actual;
            this.iterator = iterator;
            this.zipper = zipper;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            // With source items a, b, c, the list [1, 2] and a zipper that joins the two, a1 is
            // emitted, then b2, after which hasNext is false, so upstream is cancelled and
            // downstream completes; c is never paired.
            U u;

            try {
                u = ObjectHelper.requireNonNull(iterator.next(),
                        "The iterator returned a null value");
            } catch (Throwable e) {
                fail(e);
                return;
            }

            V v;

            try {
                v = ObjectHelper.requireNonNull(zipper.apply(t, u), "The zipper function returned a null value");
            } catch (Throwable e) {
                fail(e);
                return;
            }

            downstream.onNext(v);

            boolean b;

            try {
                // Checked after emitting, so completion follows the last pair at once instead of
                // waiting for another source item.
                b = iterator.hasNext();
            } catch (Throwable e) {
                fail(e);
                return;
            }

            if (!b) {
                done = true;
                upstream.cancel();
                downstream.onComplete();
            }
        }

        /**
         * done is set first, so any signals upstream sends after the cancel are ignored, or for
         * errors routed to RxJavaPlugins.onError.
         */
        void fail(Throwable e) {
            Exceptions.throwIfFatal(e);
            done = true;
            upstream.cancel();
            downstream.onError(e);
        }

        @Override
        public void onError(Throwable t) {
            // Errors arriving after termination go to RxJavaPlugins.onError, since downstream has
            // already received a terminal signal.
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            // If the source completes first, output ends and any remaining elements of the
            // Iterable are left unread.
            if (done) {
                return;
            }
            done = true;
            downstream.onComplete();
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }

        @Override
        public void request(long n) {
            // Demand is forwarded as given, because each source item yields at most one output
            // item.
            upstream.request(n);
        }
    }
}
