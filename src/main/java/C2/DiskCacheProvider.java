/*
 * Lazily builds and holds one value per instance under double-checked locking, reached two ways.
 * getDiskCache takes the app cache directory through the context holder, ensures an
 * image_manager_disk_cache folder and stores a config for it, falling back to a default object
 * when the folder can't be used. get instead asks the holder, as a Provider, for the value and
 * rejects null. Both write the same diskCache field, so whichever runs first decides what the
 * other returns.
 */
package C2;

import j2.CacheFactory;
import l2.DiskCache;
import P1.DiskCacheConfig;
import S1.AssetPathHandler;
import f2.ContextProvider;
import app.fonts.Type1FontParser;

import java.io.File;

public final class DiskCacheProvider implements Provider {
    public volatile Object diskCache;
    public final Object contextHolder;

    public DiskCacheProvider(Object contextHolder) {
        this.contextHolder = contextHolder;
    }

    public DiskCache getDiskCache() {
        if (((DiskCache) this.diskCache) == null) {
            synchronized (this) {
                if (((DiskCache) this.diskCache) == null) {
                    File cacheDir = ((AssetPathHandler) ((ContextProvider) this.contextHolder).holder).context.getCacheDir();
                    DiskCacheConfig config = null;
                    File file;
                    if (cacheDir == null) {
                        file = null;
                    } else {
                        file = new File(cacheDir, "image_manager_disk_cache");
                    }

                    // The folder is used only if it already is a directory or mkdirs creates it;
                    // otherwise config stays null.
                    if (file != null && (file.isDirectory() || file.mkdirs())) {
                        config = new DiskCacheConfig();
                        config.factory = new CacheFactory(1);
                        config.directory = file;
                        // 262144000 equals 250 × 1024 × 1024.
                        config.maxSize = 262144000L;
                        config.logger = new Type1FontParser(27);
                    }

                    this.diskCache = config;
                }

                // Covers both a missing cache directory and a failed mkdirs, so diskCache is not
                // null when the lock is released.
                if (((DiskCache) this.diskCache) == null) {
                    this.diskCache = new com.bumptech.glide.manager.a_2();
                }
            }
        }

        return (DiskCache) this.diskCache;
    }

    @Override
    public Object get() {
        if (this.diskCache == null) {
            synchronized (this) {
                if (this.diskCache == null) {
                    // The holder is cast to Provider here but to ContextProvider in getDiskCache,
                    // so each path needs a holder of the matching type.
                    Object value = ((Provider) this.contextHolder).get();
                    // A null from the provider throws NullPointerException and leaves diskCache
                    // null, so the next call asks the provider again.
                    Preconditions.checkNotNullWithMessage(value, "Argument must not be null");
                    this.diskCache = value;
                }
            }
        }

        return this.diskCache;
    }
}
