/*
 * Lifecycle observer that, when its owner resumes, logs a debug line naming itself, reads
 * ObserverHolder.state and then throws a NullPointerException.
 */
package com.welbelio.ktlibs.utils;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import observers.ObserverHolder;

import logging.Logger2;

public final class DialogUtilsKt$close$closeObserver$1 implements DefaultLifecycleObserver {
    @Override
    public final void onResume(LifecycleOwner lifecycleOwner) {
        // The message names this observer.
        Logger2.debug("onResume: dismissObserver");
        int state = ObserverHolder.state;
        throw null;
    }
}
