package operators.flowable;

import java.util.concurrent.atomic.AtomicReference;

public final class FlowableConcatWithMaybe<T> extends FlowableWithUpstream<T, T> {

    final io.reactivex.e_2 other;

    public FlowableConcatWithMaybe(io.reactivex.Flowable<T> source, io.reactivex.e_2 other) {
        super(source);
        this.other = other;
    }

    @Override
    protected void subscribeActual(ha.c_2<? super T> subscriber) {
        source.subscribe(new ConcatWithMaybeSubscriber<T>(subscriber, other));
    }

    /**
     * The inherited reference holds what the other source hands to onSubscribe(q8.c_2), so cancel
     * can release it.
     */
    static final class ConcatWithMaybeSubscriber<T>
    extends AtomicReference<q8.c_2>
            implements io.reactivex.FlowableSubscriber<T>, io.reactivex.d_2, ha.d_2 {


        final ha.c_2<? super T> downstream;

        ha.d_2 upstream;

        io.reactivex.e_2 next;

        boolean completed;

        ConcatWithMaybeSubscriber(ha.c_2<? super T> downstream, io.reactivex.e_2 next) {
            this.downstream = downstream;
            this.next = next;
        }

        @Override
        public void onSubscribe(ha.d_2 subscription) {
            if (e9.g_2.k(this.upstream, subscription)) {
                this.upstream = subscription;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable throwable) {
            downstream.onError(throwable);
        }

        @Override
        public void onComplete() {
            // The same onComplete serves both sources. The first call means upstream finished and
            // starts the other source; the second ends the sequence.
            if (completed) {
                downstream.onComplete();
            } else {
                // upstream is done: continue with the other source
                completed = true;

                // Later p and cancel calls must no longer reach the finished upstream.
                upstream = e9.g_2.CANCELLED;

                io.reactivex.e_2 m = next;
                // Cleared before subscribing, so the other source is subscribed at most once and
                // not kept referenced.
                next = null;

                m.b(this);
            }
        }

        @Override
        public void p(long n) {
            upstream.p(n);
        }

        @Override
        public void cancel() {
            upstream.cancel();
            // Cancels upstream and also releases whatever the other source stored in this
            // reference.
            u8.b_2.a(this);
        }

        @Override
        public void onSubscribe(q8.c_2 d) {
            u8.b_2.g(this, d);
        }
    }
}
