package com.priratra.globallibs.business;

import callbacks.ResultCallback;

/**
 * Hands a signed request's reply on to the callback it wraps: the parsed data to onValue, the
 * failure to onError. kind tells the requests that use it apart (2: the SMS code request).
 */
public final class CallbackWrapper implements ResultCallback {
    public final ResultCallback callback;
    public final int kind;

    public CallbackWrapper(ResultCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onValue(Object value) {
        callback.onValue(value);
    }

    @Override
    public void onError(Object error) {
        callback.onError(error);
    }
}
