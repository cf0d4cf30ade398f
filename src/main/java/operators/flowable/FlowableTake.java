package operators.flowable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Emits at most limit items from upstream and then completes. A limit of 0 completes without
 * forwarding any item.
 */
public final class FlowableTake<T> extends FlowableWithUpstream<T, T> {

    final long limit;


    public FlowableTake(io.reactivex.Flowable<T> source, long limit) {
        super(source);
        this.limit = limit;
    }

    @Override
    protected void subscribeActual(ha.c_2<? super T> s) {
        source.subscribe(new TakeSubscriber<T>(s, limit));
    }

    /**
     * The inherited AtomicBoolean flips once, on the first valid request. Only that request can be
     * widened to an unbounded one.
     */
    static final class TakeSubscriber<T> extends AtomicBoolean implements io.reactivex.FlowableSubscriber<T>, ha.d_2 {

        boolean done;

        final ha.c_2<? super T> downstream;

        final long limit;

        long remaining;

        ha.d_2 upstream;

        TakeSubscriber(ha.c_2<? super T> actual, long limit) {
            this.downstream = actual;
            this.limit = limit;
            this.remaining = limit;
        }

        @Override
        public void onSubscribe(ha.d_2 s) {
            if (e9.g_2.k(this.upstream, s)) {
                this.upstream = s;

                // With a limit of 0 nothing may pass, so upstream is cancelled at once and this
                // subscription is never handed downstream.
                if (limit == 0) {
                    s.cancel();
                    done = true;
                    e9.d_2.a(downstream);
                } else {
                    downstream.onSubscribe(this);
                }
            }
        }

        @Override
        public void onNext(T t) {
            if (!done) {
                // remaining is decremented before the check. Example: limit 3 lets items through
                // with r = 3, 2, 1 and stops after the third. A fourth item would see r = 0 and be
                // dropped.
                long r = remaining;
                remaining = r - 1;
                if (r > 0) {
                    // Decided before forwarding, so what downstream does inside onNext cannot
                    // change whether this item ends the sequence.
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
                // After termination an error is never sent downstream; it goes to i9.a_2.t
                // instead.
                i9.a_2.t(t);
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
        public void p(long n) {
            if (!e9.g_2.i(n)) {
                return;
            }
            // a first request that covers the whole limit asks upstream for everything
            if (!get() && compareAndSet(false, true)) {
                // The flag is set even when n < limit. Example: with limit 5, a first request of 3
                // passes as 3, and a later request of 10 also passes unchanged.
                if (n >= limit) {
                    upstream.p(Long.MAX_VALUE);
                    return;
                }
            }
            upstream.p(n);
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }
    }
}
