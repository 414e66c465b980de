package layout;

import android.graphics.Bitmap;

import support.ItemSpec;

/**
 * One measured entry of the mode selector: its text, its width with the icon, its center on the
 * strip and its icon bitmap.
 */
public final class LayoutItem {
    public final ItemSpec spec;
    public final String text;
    public final float textWidth;
    public final float centerX;
    public final Bitmap iconBmp;
    public final boolean hasIcon;

    public LayoutItem(ItemSpec spec, String text, float textWidth, float centerX, Bitmap iconBmp, boolean hasIcon) {
        this.spec = spec;
        this.text = text;
        this.textWidth = textWidth;
        this.centerX = centerX;
        this.iconBmp = iconBmp;
        this.hasIcon = hasIcon;
    }
}
