/*
 * Wraps a PooledInputStream so that, after mark(n), at most n bytes can be read or skipped until
 * reset. remainingLimit is the budget: clampToLimit trims each request to it, consumeBytes
 * subtracts what the wrapped stream actually delivered, and reset drops the limit.
 */
package C2;

import java.io.FilterInputStream;
import java.io.IOException;

public final class LimitedInputStream extends FilterInputStream {
   // Integer.MIN_VALUE means no mark, and so no limit, is set.
   public int remainingLimit = Integer.MIN_VALUE;

   public LimitedInputStream(PooledInputStream stream) {
      super(stream);
   }

   /**
    * Returns -1 once the budget is spent; otherwise it returns the request capped to the budget.
    * With no mark the request passes through unchanged. E.g. a limit of 5 and a request of 8 gives
    * 5.
    */
   public final long clampToLimit(long requested) {
      int limit = this.remainingLimit;
      if (limit == 0) {
         return -1L;
      } else {
         return limit != Integer.MIN_VALUE && requested > (long)limit ? (long)limit : requested;
      }
   }

   public final void consumeBytes(long consumed) {
      int limit = this.remainingLimit;
      if (limit != Integer.MIN_VALUE) {
         // A -1 count from a bulk read means end of stream and consumes nothing.
         if (consumed == -1L) {
            return;
         }

         // E.g. a limit of 5 with 3 bytes read leaves 2.
         this.remainingLimit = (int)((long)limit - consumed);
      }

   }

   @Override
   public int available() throws IOException {
      int limit = this.remainingLimit;
      return limit == Integer.MIN_VALUE ? super.available() : Math.min(limit, super.available());
   }

   @Override
   public synchronized void mark(int readLimit) {
      super.mark(readLimit);
      // Each mark sets a fresh budget, replacing whatever was left of the previous one.
      this.remainingLimit = readLimit;
   }

   @Override
   public int read() throws IOException {
      // At zero budget it reports end of stream without touching the wrapped stream.
      if (this.clampToLimit(1L) == -1L) {
         return -1;
      } else {
         int value = super.read();
         this.consumeBytes(1L);
         return value;
      }
   }

   @Override
   public int read(byte[] buffer, int offset, int length) throws IOException {
      int allowed = (int)this.clampToLimit((long)length);
      if (allowed == -1) {
         return -1;
      } else {
         int read = super.read(buffer, offset, allowed);
         this.consumeBytes((long)read);
         return read;
      }
   }

   @Override
   public synchronized void reset() throws IOException {
      super.reset();
      this.remainingLimit = Integer.MIN_VALUE;
   }

   @Override
   public long skip(long count) throws IOException {
      long allowed = this.clampToLimit(count);
      // With the budget spent, skip reports 0 bytes rather than -1.
      if (allowed == -1L) {
         return 0L;
      } else {
         long skipped = super.skip(allowed);
         this.consumeBytes(skipped);
         return skipped;
      }
   }
}
