package app.api;

/**
 * How a picked image is recompressed: the longest side it may keep (0 keeps the size) and the
 * JPEG quality (100 keeps the quality).
 */
public final class ImageCompressOptions {
    public final int kind;
    public int maxSize = 0;
    public int quality = 100;

    public ImageCompressOptions(int kind) {
        this.kind = kind;
    }
}
