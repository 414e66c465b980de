package app.crypto;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

import security.CipherException;

/**
 * DecryptingInputStream decrypts using a {@link Cipher}.
 * 
 */
public final class DecryptingInputStream extends FilterInputStream {
	/** The cipher. */
	public final Cipher cipher;
	
	/** The input buffer. */
	public final byte[] inBuffer = new byte[512];
	
	/** The output buffer. */
	public byte[] outBuffer;
	
	/** The length of the result in the output buffer. */
	public int outLength;
	
	/** The offset of the next byte to return from the output buffer. */
	public int outOffset;
	
	/** Whether we have doFinal'd the cipher. */
	public boolean finished = false;
	
	/**
	 * Construct a DecryptingInputStream.
	 * 
	 * @param baos
	 *            The actual encrypted bytes.
	 * @param cipher
	 *            The cipher.
	 */
	public DecryptingInputStream(ByteArrayInputStream baos, Cipher cipher) {
		super(baos);
		this.cipher = cipher;
	}
	
	/** {@inheritDoc} */
	@Override
	public int available() {
		// Counts only bytes already decrypted, so 0 does not mean end of stream.
		return outLength - outOffset;
	}
	
	/** {@inheritDoc} */
	@Override
	public void close() throws IOException {
		try {
			in.close();
		} finally {
			// doFinal runs even if closing the source throws, so a failing final block surfaces
			// here as CipherException and its output is discarded.
			if (!finished)
				doFinal();
		}
		// Clearing both makes available return 0 after close.
		outLength = outOffset = 0;
	}
	
	/** Does nothing; mark is not supported. */
	@Override
	public void mark(int readLimit) {
	}
	
	@Override
	public boolean markSupported() {
		return false;
	}
	
	@Override
	public int read() throws IOException {
		if ((outOffset >= outLength) && fillBuffer() < 0)
			return -1;
		return (outBuffer[outOffset++] & 0xFF);
	}
	
	/** Does nothing; mark is not supported. */
	@Override
	public void reset() {
	}
	
	@Override
	public long skip(long byteCount) {
		if (byteCount <= 0)
			return 0;
		// Skips only buffered bytes and never pulls more input, so it can return 0 before the end.
		int skipped = (int) Math.min(byteCount, available());
		outOffset += skipped;
		return skipped;
	}
	
	/**
	 * Reads decrypted bytes into the buffer.
	 * 
	 * @param buffer
	 *            The buffer to store read data.
	 * @param offset
	 *            The offset into the buffer.
	 * @param length
	 *            The maximum number of bytes to read.
	 * @return The number of bytes actually read or -1 if no more bytes are
	 *         available.
	 */
	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException {
		if ((outOffset >= outLength) && fillBuffer() < 0)
			return -1;
		// Returns at most one decrypted chunk, which may be fewer bytes than requested.
		int copiable = Math.min(length, available());
		System.arraycopy(outBuffer, outOffset, buffer, offset, copiable);
		outOffset += copiable;
		return copiable;
	}
	
	public final int fillBuffer() throws IOException {
		if (finished)
			return -1;
		outOffset = 0;
		outLength = 0;
		// update can return null or an empty array while it holds a partial block, so input is
		// read until some output appears or the source ends.
		while (outLength == 0) {
			int count = in.read(inBuffer);
			if (count == -1) {
				// At the end of input the cipher's remaining bytes are flushed; an empty result
				// means the stream is finished.
				outBuffer = doFinal();
				if ((outBuffer == null) || (outBuffer.length == 0))
					return -1;
				outLength = outBuffer.length;
				return outLength;
			}
			outBuffer = cipher.update(inBuffer, 0, count);
			if (outBuffer != null)
				outLength = outBuffer.length;
		}
		return outLength;
	}
	
	public final byte[] doFinal() throws CipherException {
		try {
			if (!finished) {
				// Set before the call so a throwing doFinal is never retried and later reads
				// return -1.
				finished = true;
				return cipher.doFinal();
			}
		} catch (GeneralSecurityException e) {
		    throw new CipherException(e);
		}
		return null;
	}
}
