package com.velritec.pdf.utils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import logging.Logger2;

/**
 * The deferred dismissal of DialogUtils.dismissSafely: watches the dialog's view lifecycle and
 * dismisses the dialog once that view is resumed, then stops watching.
 */
public final class DialogUtilsKt$close$closeObserver$1 implements DefaultLifecycleObserver {
    public final DialogFragment dialog;

    public DialogUtilsKt$close$closeObserver$1(DialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        Logger2.debug("onResume: dismissObserver");
        owner.getLifecycle().removeObserver(this);
        dialog.dismiss();
    }
}
