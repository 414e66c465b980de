/*
 * Immutable holder for the four corner sizes of a button shape, plus a shared zero-size corner for
 * square edges.
 */
package app.button;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;

public final class ButtonCorners {

    public static final AbsoluteCornerSize ZERO_CORNER = new AbsoluteCornerSize(0.0F);

    public final CornerSize topLeftCorner;
    public final CornerSize bottomLeftCorner;
    public final CornerSize topRightCorner;
    public final CornerSize bottomRightCorner;

    /**
     * Parameters run top-left, top-right, bottom-left, bottom-right, which is not the field order,
     * so callers must follow this parameter order.
     */
    public ButtonCorners(CornerSize topLeftCorner, CornerSize topRightCorner, CornerSize bottomLeftCorner, CornerSize bottomRightCorner) {
        this.topLeftCorner = topLeftCorner;
        this.bottomLeftCorner = bottomLeftCorner;
        this.bottomRightCorner = bottomRightCorner;
        this.topRightCorner = topRightCorner;
    }
}
