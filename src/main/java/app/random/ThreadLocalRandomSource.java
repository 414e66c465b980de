/*
 * Supplies Kotlin's random API with a java.util.Random per thread, created lazily on each thread's
 * first getImpl call, so threads never share one generator.
 */
package app.random;

import java.util.Random;

import kotlin.random.AbstractPlatformRandom;

public final class ThreadLocalRandomSource extends AbstractPlatformRandom {
    public final ThreadLocal<Random> implStorage = new ThreadLocal<Random>() {
        @Override
        protected Random initialValue() {
            return new Random();
        }
    };

    @Override
    public final Random getImpl() {
        Object obj = this.implStorage.get();
        return (Random) obj;
    }
}
