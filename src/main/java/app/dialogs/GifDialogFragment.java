/*
 * Dialog pinned to the bottom of the screen at full width. It drives an ImageGif over one image
 * view with two frame lists, and reports taps on three views to its Type1FontParser callback
 * through DialogClickListener. The ImageGif is registered as a lifecycle observer of the fragment
 * and started at once from onCreateView.
 */
package app.dialogs;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.priratra.globallibs.ui.ImageGif;

import app.fonts.Type1FontParser;

import java.util.Arrays;
import java.util.List;

public class GifDialogFragment extends DialogFragment {
    public ImageGif gifAnimator;
    public static GifDialogFragment instance;
    public Type1FontParser callback;
    public View rootView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(1, android.R.style.Theme_Material_Dialog);
        setCancelable(false);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131427413, (ViewGroup) null);
        this.rootView = inflate;
        // The animated image itself is clickable with mode 0, which behaves like mode 1 and calls
        // onConfirm; mode 2 is the only one that cancels.
        inflate.findViewById(2131231136).setOnClickListener(new DialogClickListener(this, 0));
        this.rootView.findViewById(2131230868).setOnClickListener(new DialogClickListener(this, 1));
        this.rootView.findViewById(2131230926).setOnClickListener(new DialogClickListener(this, 2));
        this.gifAnimator = new ImageGif();
        List asList = Arrays.asList(new Integer[]{1000, 3000});
        List asList2 = Arrays.asList(new Integer[]{2131165796, 2131165797});
        ImageGif gif = this.gifAnimator;
        gif.imageView = (ImageView) this.rootView.findViewById(2131231136);
        gif.frameIds = asList;
        gif.frameResIds = asList2;
        // As an observer, the animator receives this fragment's lifecycle events. Its view, both
        // lists and the observer are all in place before nextFrame is called.
        getLifecycle().addObserver(gif);
        gif.nextFrame();
        return this.rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(2131035011)));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Gravity 80 is Gravity.BOTTOM, and width -1 and height -2 are MATCH_PARENT and
        // WRAP_CONTENT. The dialog therefore spans the screen width at the bottom and is only as
        // tall as its content.
        attributes.gravity = 80;
        attributes.width = -1;
        attributes.height = -2;
        window.setAttributes(attributes);
    }
}
