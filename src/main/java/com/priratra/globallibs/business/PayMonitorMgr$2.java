package com.priratra.globallibs.business;

import app.picturelist.PaymentHelper;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import logging.Logger2;

/**
 * A lifecycle observer in which only onDestroy does anything.
 */
class PayMonitorMgr$2 implements DefaultLifecycleObserver {
    @Override
    public final void onCreate(LifecycleOwner value) {
    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        // On destroy it removes itself from the owner's lifecycle, logs, then starts
        // PaymentHelper.loginThenCheck with a new a_2.
        lifecycleOwner.getLifecycle().removeObserver(this);
        Logger2.debug("payObserver onDestroy");
        PaymentHelper mgr = PaymentHelper.getInstance();
        com.bumptech.glide.manager.a_2 taskExecutor = new com.bumptech.glide.manager.a_2();
        mgr.loginThenCheck(taskExecutor);
    }

    @Override
    public final void onPause(LifecycleOwner value) {
    }

    @Override
    public final void onResume(LifecycleOwner value) {
    }

    @Override
    public final void onStart(LifecycleOwner value) {
    }

    @Override
    public final void onStop(LifecycleOwner value) {
    }

    public PayMonitorMgr$2() {
    }
}
