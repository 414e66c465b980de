/*
 * Thread-safe object pool. acquire and release of the androidx SimplePool run under one shared
 * lock, so concurrent callers never change the pool's storage at the same time.
 */
package app.pool;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.util.Pools;

public final class SynchronizedPool extends Pools.SimplePool {
    public final Object lock = new Object();

    public SynchronizedPool(int capacity) {
        super(capacity);
    }

    @Override
    public final Object acquire() {
        Object result;
        synchronized (this.lock) {
            // Returns null when the pool is empty.
            result = super.acquire();
        }
        return result;
    }

    @Override
    public final boolean release(Object obj) {
        // Null is rejected before locking. SimplePool's release returns false when the pool is
        // full and throws when the instance is already pooled.
        Intrinsics.checkNotNullParameter(obj, "instance");
        boolean result;
        synchronized (this.lock) {
            result = super.release(obj);
        }
        return result;
    }
}
