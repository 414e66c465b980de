// Stand-in for the Alipay security SDK's RPC service factory (com.alipay.android.phone.mrpc.core.h; the
// SDK ships under this short name), which no package registry here serves. The device-fingerprint
// server it talks to can't be had, so it makes no service: a(...) answers null.
package com.alipay.android.phone.mrpc.core;

import android.content.Context;
import android.util.Log;

public class h {
    private final Context context;

    public h(Context context) {
        this.context = context;
    }

    public <T> T a(Class<T> service, aa params) {
        Log.i("mrpc", "no RPC service " + service.getSimpleName() + " for " + context.getPackageName());
        return null;
    }
}
