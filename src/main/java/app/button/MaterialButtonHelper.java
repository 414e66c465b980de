/*
 * Builds a button's background from two shape drawables that share the current shape model: a
 * transparent surface layer at index 0 and a tinted, stroked background at index 1. They are
 * layered, inset by the four insets, wrapped in a ripple and installed through
 * setInternalBackground. The built drawable is kept in layerDrawable, and getMaterialShape and
 * getStrokeLayer reach back into it so updateShapeAppearance and updateTint can change shapes and
 * strokes in place. Inset changes rebuild the background and shift the padding by the same amount.
 */
package app.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import com.google.android.material.button.MaterialButton;

import g3.f_2;
import g3.g_2;
import g3.k_2;
import g3.u_2;

import java.util.WeakHashMap;

import x0.M_2;

public final class MaterialButtonHelper {
    public static final boolean IS_PRE_LOLLIPOP_MR1;
    public static final boolean SUPPORTS_RIPPLE;
    public int cornerRadius;
    public boolean enabled = true;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public LayerDrawable layerDrawable;
    public final MaterialButton button;
    public Drawable maskDrawable;
    public int strokeWidth;
    public k_2 shapeAppearanceModel;
    public ColorStateList strokeColor;
    public ColorStateList backgroundTint;
    public ColorStateList rippleColor;

    public int elevation;
    public PorterDuff.Mode tintMode;

    static {
        // SUPPORTS_RIPPLE is fixed true on every SDK, so updateBackground always takes the ripple
        // path; IS_PRE_LOLLIPOP_MR1 is true on SDK 22 and below.
        int sdkInt = Build.VERSION.SDK_INT;
        SUPPORTS_RIPPLE = true;
        IS_PRE_LOLLIPOP_MR1 = sdkInt <= 22;
    }

    /**
     * Returns the background shape for false and the surface shape for true. It reaches them
     * through ripple layer 0, its InsetDrawable and the inner two-layer LayerDrawable, and returns
     * null while no layered drawable is stored.
     */
    public final g_2 getMaterialShape(boolean isInset) {
        LayerDrawable layerDrawable = this.layerDrawable;
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 0) {
            return null;
        }
        if (SUPPORTS_RIPPLE) {
            return (g_2) ((LayerDrawable) ((InsetDrawable) this.layerDrawable.getDrawable(0)).getDrawable()).getDrawable(isInset ? 0 : 1);
        }
        return (g_2) this.layerDrawable.getDrawable(isInset ? 0 : 1);
    }

    /**
     * Picks layer 2 when the stored drawable has more than two layers, otherwise layer 1; returns
     * null when there are fewer than two.
     */
    public final u_2 getStrokeLayer() {
        LayerDrawable layerDrawable = this.layerDrawable;
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 1) {
            return null;
        }
        if (this.layerDrawable.getNumberOfLayers() > 2) {
            return (u_2) this.layerDrawable.getDrawable(2);
        }
        return (u_2) this.layerDrawable.getDrawable(1);
    }

    /**
     * When true, the surface layer's stroke color comes from Z1.a_2.h instead of 0.
     */
    public boolean useThemeColor = false;
    /**
     * When true, updatePadding and updateShapeAppearance no longer rebuild the background.
     */
    public boolean backgroundOverwritten = false;
    public boolean checkable = false;
    public boolean shouldUpdate;

    public MaterialButtonHelper(MaterialButton materialButton, k_2 shapeAppearanceModel) {
        this.button = materialButton;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    public final void updateShapeAppearance(k_2 shapeModel) {
        this.shapeAppearanceModel = shapeModel;
        // On SDK 22 and below the whole background is rebuilt, with padding captured before and
        // reapplied after so the rebuild leaves content offsets unchanged. Otherwise the model is
        // pushed into the existing shapes and stroke layer, each skipped if absent.
        if (IS_PRE_LOLLIPOP_MR1 && !this.backgroundOverwritten) {
            MaterialButton materialButton = this.button;
            WeakHashMap weakHashMap = M_2.a;
            int paddingStart = materialButton.getPaddingStart();
            int paddingTop = materialButton.getPaddingTop();
            int paddingEnd = materialButton.getPaddingEnd();
            int paddingBottom = materialButton.getPaddingBottom();
            updateBackground();
            materialButton.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
        } else {
            if (getMaterialShape(false) != null) {
                getMaterialShape(false).setShapeAppearanceModel(shapeModel);
            }
            if (getMaterialShape(true) != null) {
                getMaterialShape(true).setShapeAppearanceModel(shapeModel);
            }
            if (getStrokeLayer() != null) {
                getStrokeLayer().setShapeAppearanceModel(shapeModel);
            }
        }
    }

    public final void updatePadding(int newInsetTop, int newInsetBottom) {
        MaterialButton materialButton = this.button;
        WeakHashMap weakHashMap = M_2.a;
        int paddingStart = materialButton.getPaddingStart();
        int paddingTop = materialButton.getPaddingTop();
        int paddingEnd = materialButton.getPaddingEnd();
        int paddingBottom = materialButton.getPaddingBottom();
        // The old insets are kept so padding moves only by the difference. For example, insetTop
        // going from 6 to 10 with paddingTop 20 gives paddingTop 24, which keeps content the same
        // distance inside the inset.
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        this.insetBottom = newInsetBottom;
        // Insets are stored before the rebuild because updateBackground reads them for the
        // InsetDrawable.
        this.insetTop = newInsetTop;
        if (!this.backgroundOverwritten) {
            updateBackground();
        }
        materialButton.setPaddingRelative(paddingStart, paddingTop + newInsetTop - oldInsetTop, paddingEnd, paddingBottom + newInsetBottom - oldInsetBottom);
    }

    public final void updateBackground() {
        g_2 backgroundShape = new g_2(this.shapeAppearanceModel);
        MaterialButton materialButton = this.button;
        backgroundShape.i(materialButton.getContext());
        backgroundShape.setTintList(this.backgroundTint);
        PorterDuff.Mode mode = this.tintMode;
        if (mode != null) {
            backgroundShape.setTintMode(mode);
        }
        float width = this.strokeWidth;
        ColorStateList color = this.strokeColor;
        backgroundShape.a.j = width;
        backgroundShape.invalidateSelf();
        f_2 backgroundState = backgroundShape.a;
        // The stroke color is compared by reference, and onStateChange runs only when it differs,
        // so the shape re-resolves the color for its current drawable state.
        if (backgroundState.d != color) {
            backgroundState.d = color;
            backgroundShape.onStateChange(backgroundShape.getState());
        }
        g_2 surfaceShape = new g_2(this.shapeAppearanceModel);
        // The surface layer gets a fully transparent tint and adds only a stroke of the same
        // width, colored 0 unless useThemeColor is set.
        surfaceShape.setTint(0);
        float surfaceWidth = this.strokeWidth;
        int surfaceColor =
                useThemeColor ? Z1.a_2.h(materialButton, 2130903369) : 0;
        surfaceShape.a.j = surfaceWidth;
        surfaceShape.invalidateSelf();
        ColorStateList surfaceStroke = ColorStateList.valueOf(surfaceColor);
        f_2 surfaceState = surfaceShape.a;
        if (surfaceState.d != surfaceStroke) {
            surfaceState.d = surfaceStroke;
            surfaceShape.onStateChange(surfaceShape.getState());
        }
        Drawable background;
        if (SUPPORTS_RIPPLE) {
            g_2 maskShape = new g_2(this.shapeAppearanceModel);
            this.maskDrawable = maskShape;
            // -1 is an opaque color, so the mask covers the whole shape and keeps the ripple
            // within the shape outline.
            maskShape.setTint(-1);
            ColorStateList sanitizedRippleColor = e3.d_2.b(this.rippleColor);
            Drawable[] layers = {surfaceShape, backgroundShape};
            LayerDrawable newLayerDrawable = new LayerDrawable(layers);
            // The insets surround both shapes, so the ripple content draws inside insetLeft,
            // insetTop, insetRight and insetBottom.
            InsetDrawable insetDrawable = new InsetDrawable((Drawable) newLayerDrawable, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
            RippleDrawable rippleDrawable = new RippleDrawable(sanitizedRippleColor, insetDrawable, this.maskDrawable);
            background = rippleDrawable;
            // The RippleDrawable itself is stored as layerDrawable, which is why getMaterialShape
            // unwraps layer 0 before it can find the shapes.
            layerDrawable = rippleDrawable;
        } else {
            k_2 shapeModel = this.shapeAppearanceModel;
            g_2 rippleShape = new g_2(shapeModel);
            e3.a_2 rippleState = new e3.a_2();
            rippleState.a = rippleShape;
            rippleState.b = false;
            e3.b_2 rippleMask = new e3.b_2(rippleState);
            this.maskDrawable = rippleMask;
            rippleMask.setTintList(e3.d_2.b(this.rippleColor));
            Drawable[] layers = {surfaceShape, backgroundShape, this.maskDrawable};
            LayerDrawable lastLayerDrawable = new LayerDrawable(layers);
            layerDrawable = lastLayerDrawable;
            background = new InsetDrawable((Drawable) lastLayerDrawable, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
        }

        materialButton.setInternalBackground(background);

        // Elevation and the button's current drawable state go to the new background shape right
        // after install, so it draws for the present state without waiting for the next state
        // change.
        g_2 materialShape = getMaterialShape(false);
        if (materialShape != null) {
            materialShape.j(this.elevation);
            materialShape.setState(materialButton.getDrawableState());
        }
    }

    public final void updateTint() {
        g_2 materialShape = getMaterialShape(false);
        g_2 materialShape2 = getMaterialShape(true);
        // Updates stroke width and color in place without rebuilding. The surface shape is touched
        // only when the background shape exists, and both use the same compare-before-notify step
        // as updateBackground.
        if (materialShape != null) {
            float width = this.strokeWidth;
            ColorStateList color = this.strokeColor;
            materialShape.a.j = width;
            materialShape.invalidateSelf();
            f_2 shapeState = materialShape.a;
            if (shapeState.d != color) {
                shapeState.d = color;
                materialShape.onStateChange(materialShape.getState());
            }
            if (materialShape2 != null) {
                float surfaceWidth = this.strokeWidth;
                int surfaceColor =
                        useThemeColor ? Z1.a_2.h(this.button, 2130903369) : 0;
                materialShape2.a.j = surfaceWidth;
                materialShape2.invalidateSelf();
                ColorStateList surfaceStroke = ColorStateList.valueOf(surfaceColor);
                f_2 surfaceState = materialShape2.a;
                if (surfaceState.d != surfaceStroke) {
                    surfaceState.d = surfaceStroke;
                    materialShape2.onStateChange(materialShape2.getState());
                }
            }
        }
    }

}
