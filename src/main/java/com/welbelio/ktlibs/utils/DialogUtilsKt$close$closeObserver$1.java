package com.welbelio.ktlibs.utils;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import observers.ObserverHolder;

import logging.LogUtils;

public final class DialogUtilsKt$close$closeObserver$1 implements DefaultLifecycleObserver {
    @Override
    public final void onResume(LifecycleOwner lifecycleOwner) {
        // The tag is null and the message names this observer.
        LogUtils.log((String) null, "onResume: dismissObserver");
        int state = ObserverHolder.state;
        throw null;
    }
}
