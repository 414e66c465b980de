package com.welbelio.ktlibs.ui.dialog;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import progress.ProgressHolder;

/**
 * Reacts only to the owner's destruction; the other callbacks keep their empty defaults.
 */
public final class ProgressDialog$show$2 implements DefaultLifecycleObserver {
    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // Only reads the field, which makes sure ProgressHolder is initialized.
        int state = ProgressHolder.state;
    }
}
