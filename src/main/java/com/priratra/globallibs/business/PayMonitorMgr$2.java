/*
 * Lifecycle observer that does nothing until its owner is destroyed, then refreshes membership
 * through the shared PaymentHelper. The other five lifecycle callbacks have empty bodies. Nothing
 * is returned to the owner: the outcome of the check reaches only the debug log.
 */
package com.priratra.globallibs.business;

import app.picturelist.PaymentHelper;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import logging.Logger2;
import app.callbacks.ResultCallback;

class PayMonitorMgr$2 implements DefaultLifecycleObserver {
    @Override
    public final void onCreate(LifecycleOwner value) {
    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        // On destroy it removes itself from the owner's lifecycle, logs, then starts
        // PaymentHelper.loginThenCheck; the fetch stores the member info, the answer is logged.
        lifecycleOwner.getLifecycle().removeObserver(this);
        Logger2.debug("payObserver onDestroy");
        PaymentHelper mgr = PaymentHelper.getInstance();
        // The anonymous callback holds no reference to lifecycleOwner, so the check can finish
        // after the owner is gone without touching it.
        mgr.loginThenCheck(new ResultCallback() {
            @Override
            public void onResult(Object result) {
                Logger2.debug("payObserver member: " + result);
            }

            @Override
            public void onError(Object error) {
                Logger2.debug("payObserver check failed: " + error);
            }
        });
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
