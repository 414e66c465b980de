/*
 * Serves two uses. Built with a max size, it is an access-ordered LinkedHashMap of CacheEntry
 * values whose summed sizes are trimmed back to maxSize after each put, evicting least recently
 * used entries first; subclasses may override sizeOf and entryRemoved. Built with a camera
 * controller, store and currentSize are reused: getAdaptiveDelay and getEffectiveMaxSize pick
 * values from the controller's active-resume state and from the time elapsed.
 */
package C2;

import android.os.SystemClock;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import s.CameraController;

public class SizeLimitedCache {
    public final Object store;
    public final long maxSize;
    // With a camera controller as store this holds the first-use uptime instead of a size.
    public long currentSize;

    public SizeLimitedCache(long maxSize) {
        // The third argument true orders iteration by access, so the first entry trimToSize meets
        // is the least recently used.
        this.store = new LinkedHashMap<>(100, 0.75F, true);
        this.maxSize = maxSize;
    }

    public synchronized Object get(Object key) {
        CacheEntry entry = (CacheEntry) ((LinkedHashMap) this.store).get(key);
        return entry != null ? entry.value : null;
    }

    public int getAdaptiveDelay(){
        // Without active resume the delay is a fixed 700.
        if(!((CameraController)this.store).shouldActiveResume()) return 700;

        long now = SystemClock.uptimeMillis();

        // The first call stamps the uptime, and later calls measure from it. E.g. 3 minutes after
        // that first call, 180000 exceeds 120000 but not 300000, so the delay is 2000.
        if(this.currentSize == -1) this.currentSize = now;

        long runned = now - this.currentSize;
        if(runned <= 2 * 60 * 1000) {
            return 1000;
        }
        if(runned <= 5 * 60 * 1000) {
            return 2000;
        }

        return 4000;
    }

    public int getEffectiveMaxSize(){
        if(!((CameraController)this.store).shouldActiveResume()){
            // The cap is 10000 without active resume and 1800000 with it, and a non-positive
            // maxSize yields the cap. E.g. a maxSize of 50000 without active resume gives 10000.
            return this.maxSize > 0 ? Math.min((int)this.maxSize, 10000) : 10000;
        }

        return this.maxSize > 0 ? Math.min((int)this.maxSize, 1800000) : 1800000;
    }

    public int sizeOf(Object value) {
        return 1;
    }

    public void entryRemoved(Object key, Object value) {
    }

    public synchronized Object put(Object key, Object value) {
        int size = this.sizeOf(value);
        // An item at least as large as the whole limit is never stored; it is reported as removed
        // and put returns null. With the default sizeOf of 1, a maxSize of 1 or less stores
        // nothing.
        if ((long)size >= this.maxSize) {
            this.entryRemoved(key, value);
            return null;
        } else {
            if (value != null) {
                this.currentSize += (long)size;
            }

            // A null value is stored as a null entry and adds no size.
            CacheEntry previous = (CacheEntry)((LinkedHashMap)this.store).put(key, value == null ? null : new CacheEntry(size, value));
            if (previous != null) {
                this.currentSize -= (long)previous.size;
                // Replacing a value with an equal one does not fire the removal callback.
                if (!previous.value.equals(value)) {
                    this.entryRemoved(key, previous.value);
                }
            }

            // Trimming runs after the insert. The new entry is the most recently used, so older
            // entries are evicted before it.
            this.trimToSize(this.maxSize);
            return previous != null ? previous.value : null;
        }
    }

    public synchronized void trimToSize(long limit) {
        // Each pass removes the eldest entry through the iterator, deducts its size and reports
        // it. E.g. with maxSize 3 and sizes of 1, a fourth key drops the least recently used one.
        while(this.currentSize > limit) {
            Iterator<Map.Entry<Object,Object>> iterator = ((LinkedHashMap<Object,Object>) this.store).entrySet().iterator();
            Map.Entry entry = (Map.Entry)iterator.next();
            CacheEntry cacheEntry = (CacheEntry)entry.getValue();
            this.currentSize -= (long)cacheEntry.size;
            Object key = entry.getKey();
            iterator.remove();
            this.entryRemoved(key, cacheEntry.value);
        }
    }

    public SizeLimitedCache(CameraController controller, long maxSize) {
        this.store = controller;
        this.currentSize = -1L;
        this.maxSize = maxSize;
    }
}
