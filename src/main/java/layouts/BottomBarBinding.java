package layouts;

import android.view.View;

import com.velritec.pdf.R;

/** The single crop step's bottom bar: the left and right page choice. */
public final class BottomBarBinding {
    public final View root;
    public final View selectLeft;
    public final View selectRight;

    private BottomBarBinding(View root) {
        this.root = root;
        selectLeft = root.findViewById(R.id.select_left);
        selectRight = root.findViewById(R.id.select_right);
    }

    public static BottomBarBinding bind(View view) {
        return new BottomBarBinding(view);
    }
}
