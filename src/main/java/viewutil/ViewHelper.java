package viewutil;

import android.view.View;
import android.view.Window;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** View helpers of the OCR module's edge-to-edge screens. */
public final class ViewHelper {
    private ViewHelper() {
    }

    /** Pads view by the system bars: left/right always, the top bar unless top is 0, the bottom bar. */
    public static void applySystemBarInsets(View view, int top, int mask, int unused) {
        int left = view.getPaddingLeft(), right = view.getPaddingRight(), topPad = view.getPaddingTop(), bottom = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(left + bars.left, topPad + (top != 0 ? bars.top : 0), right + bars.right, bottom + bars.bottom);
            return insets;
        });
    }

    /** Pads view's top by the status bar when side is 1, else its bottom by the navigation bar. */
    public static void applySystemBarInset(View view, int side) {
        int topPad = view.getPaddingTop(), bottom = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(v.getPaddingLeft(), side == 1 ? topPad + bars.top : topPad, v.getPaddingRight(), side == 1 ? bottom : bottom + bars.bottom);
            return insets;
        });
    }

    /** Dark status bar icons when light is true (a light screen), light icons on a dark screen such as the camera. */
    public static void setFragmentLightStatusBar(Fragment fragment, boolean light, boolean navigationToo) {
        Window window = fragment.requireActivity().getWindow();
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(light);
        if (navigationToo) {
            WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightNavigationBars(light);
        }
    }

    /** Each click on view runs block in context, in the scope of the lifecycle that owns the view. */
    public static void launchOnClick(View view, CoroutineContext context, Function2 block, Object unused, int mask) {
        view.setOnClickListener(v -> {
            LifecycleOwner owner = ViewTreeLifecycleOwner.get(v);
            if (owner != null) {
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), context, CoroutineStart.DEFAULT, block);
            }
        });
    }
}
