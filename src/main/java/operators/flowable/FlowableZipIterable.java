package operators.flowable;

import java.util.Iterator;

/**
 * Pairs each upstream item with the next element of others through zipper. Completes as soon as
 * the iterable runs out.
 */
public final class FlowableZipIterable<T, U, V> extends FlowableWithUpstream<T, V> {
    final Iterable<U> others;

     final t8.c_2<? super T, ? super U, ? extends V> zipper;

    public FlowableZipIterable(io.reactivex.Flowable<T> source,
            Iterable<U> others, t8.c_2<? super T, ? super U, ? extends V> zipper) {
        super(source);
        this.others = others;
        this.zipper = zipper;
    }

    @Override
    public void subscribeActual(ha.c_2<? super V> s) {
        Iterator<U> it;

        try {
            // A fresh iterator is taken per subscriber, so each one walks others from its start.
            // Failures here reach s before source is subscribed.
            it = v8.b_2.e(others.iterator(), "The iterator returned by other is null");
        } catch (Throwable e) {
            r8.b_2.b(e);
            e9.d_2.c(e, s);
            return;
        }

        boolean b;

        try {
            b = it.hasNext();
        } catch (Throwable e) {
            r8.b_2.b(e);
            e9.d_2.c(e, s);
            return;
        }

        // An empty iterable can form no pair, so source is never subscribed.
        if (!b) {
            e9.d_2.a(s);
            return;
        }

        source.subscribe(new ZipIterableSubscriber<T, U, V>(s, it, zipper));
    }

     static final class ZipIterableSubscriber<T, U, V> implements io.reactivex.FlowableSubscriber<T>, ha.d_2 {

         final ha.c_2<? super V> downstream;

         final Iterator<U> iterator;

         final t8.c_2<? super T, ? super U, ? extends V> zipper;

         ha.d_2 upstream;

         boolean done;

        ZipIterableSubscriber(ha.c_2<? super V> actual,
                Iterator<U> iterator,
                t8.c_2<? super T, ? super U, ? extends V> zipper) {
            this.downstream = actual;
            this.iterator = iterator;
            this.zipper = zipper;
        }

        @Override
        public void onSubscribe(ha.d_2 s) {
            if (e9.g_2.k(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            U u;

            try {
                // next() is called only after hasNext() returned true, either in subscribeActual
                // or after the previous item.
                u = v8.b_2.e(iterator.next(),
                        "The iterator returned a null value");
            } catch (Throwable e) {
                fail(e);
                return;
            }

            V v;

            try {
                v = v8.b_2.e(zipper.apply(t, u), "The zipper function returned a null value");
            } catch (Throwable e) {
                fail(e);
                return;
            }

            downstream.onNext(v);

            boolean b;

            try {
                // Checked after emitting, so completion follows the last pair right away. Example:
                // a 3-element iterable with an endless source emits 3 values, then completes and
                // cancels upstream.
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
         * errors routed to i9.a_2.t.
         */
        void fail(Throwable e) {
            r8.b_2.b(e);
            done = true;
            upstream.cancel();
            downstream.onError(e);
        }

        @Override
        public void onError(Throwable t) {
            // Errors after termination never reach downstream.
            if (done) {
                i9.a_2.t(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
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
        public void p(long n) {
            upstream.p(n);
        }
    }
}
