package com.velritec.pdf.utils;

import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.velritec.pdf.R;

/**
 * The bottom style of DialogUtils.setBottomStyle: a dialog without title in the BottomDialog
 * theme, as wide as the screen, sitting on its bottom edge and sliding in and out.
 */
public final class DialogUtilsKt$setBottom$1 implements DefaultLifecycleObserver {
    public final DialogFragment dialog;

    public DialogUtilsKt$setBottom$1(DialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Runs after the fragment's onCreate and before its dialog is built, so the theme applies.
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        if (dialog.getDialog() == null) return;
        Window window = dialog.getDialog().getWindow();
        if (window == null) return;
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
    }
}
