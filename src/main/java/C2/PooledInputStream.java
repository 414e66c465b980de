/*
 * Delegates each InputStream call to the stream field. Read and skip store any IOException in
 * error before rethrowing it, so a caller can check afterwards whether the wrapped stream failed.
 * recycle clears both fields and offers the instance to a shared static pool, which is guarded by
 * synchronizing on the pool itself. stream must be set before use, since every method dereferences
 * it.
 */
package C2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;


public final class PooledInputStream extends InputStream {
    public static final ArrayDeque pool;

    public IOException error;

    public InputStream stream;

    /**
     * After recycle the instance holds no stream, so any call before a new stream is set throws
     * NullPointerException.
     */
    public final void recycle() {
        this.error = null;
        this.stream = null;
        final ArrayDeque pool = (ArrayDeque) C2.PooledInputStream.pool;
        synchronized (pool) {
            pool.offer(this);
        }
    }

    @Override
    public final int available() throws IOException {
        return this.stream.available();
    }

    @Override
    public final void close() throws IOException {
        this.stream.close();
    }

    @Override
    public final void mark(final int n) {
        this.stream.mark(n);
    }

    @Override
    public final boolean markSupported() {
        // Reports mark support without asking the wrapped stream; getClass only turns a null
        // stream into a NullPointerException.
        this.stream.getClass();
        return true;
    }

    @Override
    public final int read() throws IOException {
        try {
            if (false) {
                throw (IOException) null;
            }
            return this.stream.read();
        } catch (IOException error) {
            this.error = error;
            throw error;
        }
    }

    @Override
    public final synchronized void reset() throws IOException {
        this.stream.reset();
    }

    @Override
    public final long skip(final long n) throws IOException {
        try {
            if (false) {
                throw (IOException) null;
            }
            return this.stream.skip(n);
        } catch (IOException error) {
            this.error = error;
            throw error;
        }
    }

    @Override
    public final int read(final byte[] array) throws IOException {
        try {
            return this.stream.read(array);
        } catch (IOException error) {
            this.error = error;
            throw error;
        }
    }

    @Override
    public final int read(final byte[] array, final int n, final int n2) throws IOException {
        try {
            if (false) {
                throw (IOException) null;
            }
            return this.stream.read(array, n, n2);
        } catch (IOException error) {
            this.error = error;
            throw error;
        }
    }

    static {
        char[] hexChars = "0123456789abcdef".toCharArray();
        // The pool starts empty and grows as instances are recycled.
        pool = new ArrayDeque(0);
    }
}
