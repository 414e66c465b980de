/*
 * Holds the panel's views exactly as they are passed in, with no lookup or checks. Callers must
 * therefore supply non-null views from the panel layout, with root being the ConstraintLayout that
 * contains them.
 */
package panel;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The second camera screen's panel: sampleLabel finishes shooting, sampleText opens the album. */
public final class CameraPanelBinding {
    public final ConstraintLayout root;
    public final TextView sampleLabel;
    public final TextView sampleText;
    public final ImageView closeBtn;

    public CameraPanelBinding(ConstraintLayout root, TextView sampleLabel, TextView sampleText, ImageView closeBtn) {
        this.root = root;
        this.sampleLabel = sampleLabel;
        this.sampleText = sampleText;
        this.closeBtn = closeBtn;
    }
}
