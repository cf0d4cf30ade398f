package operators.flowable;

import io.reactivex.Flowable;

/**
 * Base of the operators in this package: a Flowable that holds the upstream Flowable it reads
 * from (RxJava 2's own AbstractFlowableWithUpstream is package-private).
 */
public abstract class FlowableWithUpstream<T, R> extends Flowable<R> {

    protected final Flowable<T> source;

    public FlowableWithUpstream(Flowable<T> source) {
        this.source = source;
    }
}
