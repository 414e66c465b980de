/*
 * Lifecycle observer whose onCreate and onStart callbacks both throw a NullPointerException when
 * the observed owner reaches those states.
 */
package com.welbelio.ktlibs.utils;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class DialogUtilsKt$setFull$1 implements DefaultLifecycleObserver {
    @Override
    public final void onCreate(LifecycleOwner owner) {
        throw null;
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        throw null;
    }
}
