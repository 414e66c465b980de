/*
 * A lifecycle observer that makes a DialogFragment fill the screen. onCreate gives it the
 * title-less MyDialog style, and onStart stretches the dialog's window to the screen's full width
 * and height.
 */
package com.velritec.pdf.utils;

import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.velritec.pdf.R;

/**
 * The full style of DialogUtils.setFullStyle: a dialog without title that covers the whole
 * screen.
 */
public final class DialogUtilsKt$setFull$1 implements DefaultLifecycleObserver {
    public final DialogFragment dialog;

    public DialogUtilsKt$setFull$1(DialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // setStyle only takes effect if it runs before the fragment builds its dialog, and this
        // create callback comes before that.
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // There is no dialog if the fragment is not shown as one, so there is no window to size.
        if (dialog.getDialog() == null) return;
        Window window = dialog.getDialog().getWindow();
        if (window == null) return;
        // By the start callback the dialog has been shown, so this size replaces the one its
        // window opened with.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
