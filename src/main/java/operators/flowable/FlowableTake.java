/*
 * Passes on at most limit items from the source, then cancels upstream and completes downstream.
 * TakeSubscriber counts down in remaining, uses done so that only one terminal signal reaches
 * downstream, and uses its inherited AtomicBoolean to spot the first request. With a limit of
 * zero, downstream never receives this subscriber and gets an already-completed empty subscription
 * instead.
 */
package operators.flowable;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.plugins.RxJavaPlugins;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FlowableTake<T> extends FlowableWithUpstream<T, T> {

    final long limit;


    public FlowableTake(io.reactivex.Flowable<T> source, long limit) {
        super(source);
        this.limit = limit;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(new TakeSubscriber<T>(s, limit));
    }

    static final class TakeSubscriber<T> extends AtomicBoolean implements io.reactivex.FlowableSubscriber<T>, Subscription {

        boolean done;

        final Subscriber<? super T> downstream;

        final long limit;

        /**
         * Counts down from limit and goes negative for items that arrive after the last one, which
         * are dropped.
         */
        long remaining;

        Subscription upstream;

        TakeSubscriber(Subscriber<? super T> actual, long limit) {
            this.downstream = actual;
            this.limit = limit;
            this.remaining = limit;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;

                // With a limit of zero, upstream is cancelled and downstream gets onSubscribe and
                // onComplete from EmptySubscription straight away.
                if (limit == 0) {
                    s.cancel();
                    done = true;
                    EmptySubscription.complete(downstream);
                } else {
                    downstream.onSubscribe(this);
                }
            }
        }

        @Override
        public void onNext(T t) {
            if (!done) {
                // With a limit of 2, the first item sees r=2 and is emitted, and the second sees
                // r=1, is emitted, then upstream is cancelled and downstream completes; a late
                // third item finds done set and is dropped.
                long r = remaining;
                remaining = r - 1;
                if (r > 0) {
                    boolean stop = remaining == 0;

                    downstream.onNext(t);

                    if (stop) {
                        upstream.cancel();
                        onComplete();
                    }
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            if (!done) {
                done = true;
                upstream.cancel();
                downstream.onError(t);
            } else {
                // After termination an error is never sent downstream; it goes to RxJavaPlugins.onError
                // instead.
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void onComplete() {
            if (!done) {
                done = true;
                downstream.onComplete();
            }
        }

        @Override
        public void request(long n) {
            // Non-positive amounts are rejected and reported by the helper, not forwarded.
            if (!SubscriptionHelper.validate(n)) {
                return;
            }
            // a first request that covers the whole limit asks upstream for everything
            if (!get() && compareAndSet(false, true)) {
                if (n >= limit) {
                    upstream.request(Long.MAX_VALUE);
                    return;
                }
            }
            upstream.request(n);
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }
    }
}
