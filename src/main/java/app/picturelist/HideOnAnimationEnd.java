/*
 * Animation listener that hides part of a PictureListFragmentV2 once an animation finishes. Kind 0
 * hides the binding's relative layout and every other kind hides its linear layout.
 */
package app.picturelist;

import kotlin.jvm.internal.Intrinsics;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import binding.CoverBinding;

import com.velritec.pdf.ui.fragment.PictureListFragmentV2;

public final class HideOnAnimationEnd implements Animation.AnimationListener {

    /** The fragment. */
    public final PictureListFragmentV2 fragment;
    /**
     * Picks which view is hidden when the animation ends; only the value 0 is told apart.
     */
    public final int kind;

    /**
     * Creates a [HideOnAnimationEnd] for the given widget.
     */
    public HideOnAnimationEnd(final PictureListFragmentV2 fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    private final void ignoreStartAnimation(Animation animation) {}

    private final void ignoreRepeatAnimation(Animation animation) {}

    private final void ignoreEndAnimationA(Animation animation) {}

    private final void ignoreEndAnimationB(Animation animation) {}

    /**
     * Sets the chosen view to GONE (8), so it also stops taking layout space. The fragment's
     * binding must be non-null at that moment, or checkNotNull throws.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.kind) {
            case 0: {
                final CoverBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                ((RelativeLayout) binding.relativeLayout).setVisibility(8);
                return;
            }
            default: {
                final CoverBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                ((LinearLayout) binding.linearLayout).setVisibility(8);
                return;
            }
        }
    }

    /**
     * Repeat events do nothing for any kind.
     */
    @Override
    public final void onAnimationRepeat(Animation animation) {
        int kind = this.kind;
    }

    /**
     * Start events likewise do nothing for any kind.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        int kind = this.kind;
    }
}
