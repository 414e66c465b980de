/*
 * Implements the picture selector's image engine by passing each request to Glide with the given
 * context. Only the album cover and grid loaders fix a pixel size and crop to fill it.
 */
package json;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * Handles kept in Logger2 (jsonParser 10, sXparser 13) and AppUtils.helper (19); kind tells them
 * apart. As AppUtils.helper it is the picture selector's image loader, which loads through Glide.
 */
public final class JsonParser implements ImageEngine {
    /**
     * None of the loaders below reads this; it tells the instances apart.
     */
    public final int kind;

    public JsonParser(int kind) {
        this.kind = kind;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        // Decodes at most maxWidth by maxHeight pixels rather than the view's measured size.
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        // Pauses, and later resumes, the Glide requests tied to this context, so a caller can stop
        // loading while the grid scrolls.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}
