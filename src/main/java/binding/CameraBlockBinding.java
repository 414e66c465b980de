package binding;

import android.widget.ImageView;
import android.widget.TextView;

/** The camera screen's block of controls: primaryView finishes shooting, secondaryView turns the camera. */
public final class CameraBlockBinding {
    public final TextView primaryView;
    public final TextView secondaryView;
    public final ImageView iconView;

    public CameraBlockBinding(TextView primaryView, TextView secondaryView, ImageView iconView) {
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.iconView = iconView;
    }
}
