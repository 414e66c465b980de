/*
 * Window-insets listener that sizes and pads one view by the top of the insets it receives. On
 * each dispatch it reads the top of getInsets(7). It sets the layout height to that top plus
 * initialTop when initialTop is not negative. It then sets the top padding to that top plus
 * initialLeft and keeps the other three paddings.
 */
package app.behavior;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class InsetPaddingListener implements OnApplyWindowInsetsListener {
    public final View view;
    public int initialLeft;
    public int initialTop;

    public InsetPaddingListener(View view, int initialTop, int initialLeft) {
        this.initialTop = initialTop;
        this.view = view;
        this.initialLeft = initialLeft;
    }

    /**
     * Leaves initialTop and initialLeft at 0, so the height becomes exactly the top inset and the
     * top padding equals it.
     */
    public InsetPaddingListener(View view) {
        this.view = view;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        int topInset = insets.getInsets(7).top;
        ViewGroup.LayoutParams params;
        // A negative initialTop leaves the height unchanged.
        if (this.initialTop >= 0) {
            params = this.view.getLayoutParams();
            params.height = topInset + this.initialTop;
            this.view.setLayoutParams(params);
        }

        // With topInset 24 and initialLeft 8 the top padding becomes 32; each dispatch recomputes
        // from the fields rather than the current padding, so repeated dispatches do not
        // accumulate.
        this.view.setPadding(this.view.getPaddingLeft(), topInset + this.initialLeft, this.view.getPaddingRight(), this.view.getPaddingBottom());
        return insets;
    }
}
