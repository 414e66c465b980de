// Stand-in for the intensify library's zoomable large-image view (me.kareluo.intensify.image.IntensifyImageView),
// which no package registry here serves. It hands the work on to the served
// SubsamplingScaleImageView, which shows a large image file in tiles with pinch zoom.
package me.kareluo.intensify.image;

import android.content.Context;
import android.util.AttributeSet;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class IntensifyImageView extends SubsamplingScaleImageView {

    public IntensifyImageView(Context context) {
        super(context);
    }

    public IntensifyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A file path (or a Uri string). */
    public void setImage(String path) {
        setImage(ImageSource.uri(path));
    }

    public void setMaximumScale(float scale) {
        setMaxScale(scale);
    }

    public void setMinimumScale(float scale) {
        setMinScale(scale);
    }
}
