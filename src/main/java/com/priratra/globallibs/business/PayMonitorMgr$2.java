package com.priratra.globallibs.business;

import app.picturelist.PaymentHelper;

import androidx.lifecycle.v_2;

import logging.Logger2;

/**
 * A lifecycle observer in which only onDestroy does anything.
 */
class PayMonitorMgr$2 implements androidx.lifecycle.f_2 {
    @Override // androidx.lifecycle.f_2
    public final void c(v_2 value) {
    }

    @Override // androidx.lifecycle.f_2
    public final void onDestroy(v_2 lifecycleOwner) {
        // On destroy it passes itself to the owner's lifecycle b, logs, then starts
        // PaymentHelper.loginThenCheck with a new a_2.
        lifecycleOwner.getLifecycle().b(this);
        Logger2.debug("payObserver onDestroy");
        PaymentHelper mgr = PaymentHelper.getInstance();
        com.bumptech.glide.manager.a_2 taskExecutor = new com.bumptech.glide.manager.a_2();
        mgr.loginThenCheck(taskExecutor);
    }

    @Override // androidx.lifecycle.f_2
    public final void onPause(v_2 value) {
    }

    @Override // androidx.lifecycle.f_2
    public final void onResume(v_2 value) {
    }

    @Override // androidx.lifecycle.f_2
    public final void onStart(v_2 value) {
    }

    @Override // androidx.lifecycle.f_2
    public final void onStop(v_2 value) {
    }

    public PayMonitorMgr$2() {
    }
}
