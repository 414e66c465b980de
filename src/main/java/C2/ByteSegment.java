/*
 * An immutable holder with three shapes: a slice of a byte array, a data-less offset with a length
 * from 1 to 8, or an empty table of 256 child ByteSegment slots.
 */
package C2;

public final class ByteSegment {
    public final Object data;

    public final int offset;

    public final int length;

    public ByteSegment(final byte[] data, final int offset, final int length) {
        this.data = data;
        this.offset = offset;
        this.length = length;
    }

    public ByteSegment(final int offset, final int bits) {
        this.data = null;
        this.offset = offset;
        // Keeps the low three bits of bits, and a remainder of zero becomes 8. E.g. bits 12 gives
        // length 4 and bits 16 gives 8.
        final int n = bits & 0x7;
        this.length = ((n != 0) ? n : 8);
    }

    public ByteSegment() {
        // Table form: data holds 256 slots, all null at first, with offset and length zero.
        this.data = new ByteSegment[256];
        this.offset = 0;
        this.length = 0;
    }
}
