/*
 * Pairs a cached value with the size that SizeLimitedCache charges for it.
 */
package C2;

public final class CacheEntry {
   public final Object value;
   public final int size;

   public CacheEntry(int size, Object value) {
      this.value = value;
      this.size = size;
   }
}
