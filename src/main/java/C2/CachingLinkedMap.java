/*
 * A SimpleArrayMap that memoizes its hashCode. Each overridden mutator (clear, putAll, removeAt,
 * setValueAt, put) zeroes the cached value before delegating, so the next hashCode call recomputes
 * it from the current contents.
 */
package C2;

import androidx.collection.SimpleArrayMap;

public final class CachingLinkedMap extends SimpleArrayMap
{
    /**
     * Cached result of hashCode; 0 means not yet computed.
     */
    public int cachedHash;

    @Override
    public final void clear() {
        this.cachedHash = 0;
        super.clear();
    }

    @Override
    public final void putAll(final SimpleArrayMap map) {
        this.cachedHash = 0;
        super.putAll(map);
    }

    @Override
    public final Object removeAt(final int n) {
        this.cachedHash = 0;
        return super.removeAt(n);
    }

    @Override
    public final int hashCode() {
        // Zero also serves as "not computed", so a map whose real hash is zero is rehashed on
        // every call.
        if (this.cachedHash == 0) {
            this.cachedHash = super.hashCode();
        }
        return this.cachedHash;
    }

    @Override
    public final Object setValueAt(final int n, final Object o) {
        this.cachedHash = 0;
        return super.setValueAt(n, o);
    }

    @Override
    public final Object put(final Object o, final Object o2) {
        this.cachedHash = 0;
        return super.put(o, o2);
    }

    public CachingLinkedMap(final int capacity) {
        super(capacity);
    }
}
