/*
 * Glide resource transform with two modes. Mode 0 hands the resource back untouched, and any other
 * mode reads a GifDrawable's data buffer into a byte array wrapped as a BytesResource.
 */
package bytes;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import C2.ByteSegment;

public final class ByteSnapshot implements Transform {
    public final int mode;
    /**
     * Shared mode-0 instance for callers that need a no-op transform.
     */
    public static final ByteSnapshot IDENTITY;

    static {
        IDENTITY = new ByteSnapshot(0);
    }

    public ByteSnapshot(int mode) {
        this.mode = mode;

    }

    @Override
    public final Resource apply(Resource dataHolder, Options options) {
        switch(this.mode) {
            case 0:
                return dataHolder;
            default:
                // Any non-zero mode requires the resource to hold a GifDrawable; other contents
                // throw ClassCastException.
                GifDrawable readable = (GifDrawable) dataHolder.get();
                ByteBuffer buffer = readable.getBuffer().asReadOnlyBuffer();
                AtomicReference bufferRef = new AtomicReference();
                ByteSegment segment = null;
                // Only a writable buffer with an accessible backing array yields a segment built
                // from that array, its offset and its limit.
                if(!buffer.isReadOnly() && buffer.hasArray()) {
                    byte[] array = buffer.array();
                    int arrayOffset = buffer.arrayOffset();
                    int limit = buffer.limit();
                    segment = new ByteSegment(array, arrayOffset, limit);
                }

                // The backing array can be used directly only when it covers the whole buffer
                byte[] bytes;
                if(segment != null && segment.offset == 0) {
                    int dataLength = ((byte[])segment.data).length;
                    if(segment.length == dataLength) {
                        bytes = buffer.array();
                        return new BytesResource(bytes);
                    }
                }

                buffer = buffer.asReadOnlyBuffer();
                // Copies from index 0 up to the limit, so a limit of 10 gives a 10-byte array;
                // resetting position first keeps earlier reads from shortening the copy.
                bytes = new byte[buffer.limit()];
                ((Buffer) buffer).position(0);
                buffer.get(bytes);
                return new BytesResource(bytes);
        }
    }
}
