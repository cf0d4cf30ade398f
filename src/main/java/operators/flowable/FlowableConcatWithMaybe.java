/*
 * Relays every item and error of a Flowable. When that source completes, it subscribes to a
 * CompletableSource and completes downstream only once that second source completes. One
 * ConcatWithMaybeSubscriber object serves as the source's subscriber, as downstream's Subscription
 * and as the completable's observer, so both sources end in the same onComplete method. The
 * completed flag tells the two completions apart.
 */
package operators.flowable;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FlowableConcatWithMaybe<T> extends FlowableWithUpstream<T, T> {

    /**
     * Subscribed only after the upstream Flowable completes, once for each downstream subscriber.
     */
    final CompletableSource other;

    public FlowableConcatWithMaybe(io.reactivex.Flowable<T> source, CompletableSource other) {
        super(source);
        this.other = other;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        source.subscribe(new ConcatWithMaybeSubscriber<T>(subscriber, other));
    }

    /**
     * The inherited reference holds what the other source hands to onSubscribe(Disposable), so cancel
     * can release it.
     */
    static final class ConcatWithMaybeSubscriber<T>
    extends AtomicReference<Disposable>
            implements io.reactivex.FlowableSubscriber<T>, CompletableObserver, Subscription {


        final Subscriber<? super T> downstream;

        Subscription upstream;

        /**
         * Cleared before it is subscribed, so the subscriber drops its reference to the source.
         */
        CompletableSource next;

        /**
         * False on the first onComplete, which comes from upstream, and true on the second, which
         * comes from the other source.
         */
        boolean completed;

        ConcatWithMaybeSubscriber(Subscriber<? super T> downstream, CompletableSource next) {
            this.downstream = downstream;
            this.next = next;
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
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
            if (completed) {
                downstream.onComplete();
            } else {
                // upstream is done: continue with the other source
                completed = true;

                // SubscriptionHelper.CANCELLED ignores request and cancel, so after the switch
                // requests do nothing and cancel only disposes the other source.
                upstream = SubscriptionHelper.CANCELLED;

                CompletableSource m = next;
                next = null;

                m.subscribe(this);
            }
        }

        @Override
        public void request(long n) {
            // The other source emits no items, so demand matters only while the upstream Flowable
            // is active.
            upstream.request(n);
        }

        @Override
        public void cancel() {
            upstream.cancel();
            DisposableHelper.dispose(this);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce disposes d at once if cancel already disposed this reference.
            DisposableHelper.setOnce(this, d);
        }
    }
}
