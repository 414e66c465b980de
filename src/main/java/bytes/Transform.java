package bytes;

import h2.Options;

import j2.Holder;

/**
 * Maps a source holder to a result; implementations may return the source itself.
 */
public interface Transform {
    Holder apply(Holder source, Options options);
}
