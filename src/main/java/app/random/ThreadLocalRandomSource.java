/*
 * Backs a Kotlin Random with java.util.concurrent.ThreadLocalRandom, fetching the calling thread's
 * generator on every call so no generator is shared across threads.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.random.AbstractPlatformRandom;

import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalRandomSource extends AbstractPlatformRandom {

    @Override
    public long nextLong(long l) {
        // The result lies from 0 inclusive to l exclusive; ThreadLocalRandom throws
        // IllegalArgumentException when l is not positive.
        return ThreadLocalRandom.current().nextLong(l);
    }

    @Override
    public long nextLong(long l, long l1) {
        return ThreadLocalRandom.current().nextLong(l, l1);
    }

    @Override
    public Random getImpl() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        Intrinsics.checkNotNullExpressionValue(random, "current()");
        return (Random) random;
    }

    @Override
    public double nextDouble(double d) {
        return ThreadLocalRandom.current().nextDouble(d);
    }

    @Override
    public int nextInt(int i, int i1) {
        // i is inclusive and i1 exclusive, so (1, 4) yields 1, 2 or 3; i must be less than i1.
        return ThreadLocalRandom.current().nextInt(i, i1);
    }
}
