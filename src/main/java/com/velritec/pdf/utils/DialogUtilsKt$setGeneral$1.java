package com.velritec.pdf.utils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.velritec.pdf.R;

/**
 * The general style of DialogUtils.setGeneralStyle: a centred dialog without title in the
 * CommonDialog theme, sized by its content.
 */
public final class DialogUtilsKt$setGeneral$1 implements DefaultLifecycleObserver {
    public final DialogFragment dialog;

    public DialogUtilsKt$setGeneral$1(DialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CommonDialog);
    }
}
