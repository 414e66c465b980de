/*
 * Returns a device identifier by one of two strategies fixed at construction. Strategy 0 binds a
 * fixed system device-id service, waits for its binder through BinderWaiter, asks the proxy for
 * the id and then unbinds. Any other strategy calls an identifier method reached by reflection
 * through IdentifierManagerBridge. On either path a failed bind or a failing call gives null. A
 * static helper also builds a confirmation dialog fragment from resource strings.
 */
package app.deviceid;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.deviceid.aidl.DeviceIdServiceProxy;
import app.deviceid.aidl.DeviceIdServiceStub;
import app.dialog.ConfirmDialogFragment2;
import app.files.DialogUtils;

import config.AppContext;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

import provider.IdProvider;

import reflection.IdentifierManagerBridge;

import viewcompat.ViewControllerApi30;

public final class DeviceIdProvider implements IdProvider {

    /**
     * 0 selects the service-binding lookup in getId. Every other value, including the 2 set by the
     * View constructor, selects the reflective lookup.
     */
    public final int strategy;

    /**
     * Fixes strategy at 2 and chooses a view controller by API level: Android R and later get the
     * Api30 variant, earlier levels get the legacy one.
     */
    public DeviceIdProvider(View mSetting) {
        strategy=2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            new ViewControllerApi30(mSetting);
        } else {
            new ViewControllerLegacy(mSetting);
        }

    }

    public DeviceIdProvider(int mode) {
        strategy=mode;
    }

    /**
     * Flag bit 1 replaces title and bit 8 replaces ok with resource strings, so flag 9 overrides
     * both and flag 0 keeps the caller's values. cancel always comes from resources. The null
     * checks run after the substitution, so a null title passes when bit 1 is set. onlyOk is
     * false, so both buttons are shown.
     */
    public static ConfirmDialogFragment2 newConfirmDialog(String title, String tip, String ok, int flag) {
        if ((flag & 1) != 0) {
            title = AppContext.context.getString(2131821457);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        }
        String cancel = AppContext.context.getString(2131820627);
        Intrinsics.checkNotNullExpressionValue(cancel, "getString(...)");
        if ((flag & 8) != 0) {
            ok = AppContext.context.getString(2131820778);
            Intrinsics.checkNotNullExpressionValue(ok, "getString(...)");
        }
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(ok, "ok");
        ConfirmDialogFragment2 df = new ConfirmDialogFragment2();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("tip", tip);
        args.putString("cancel", cancel);
        args.putString("ok", ok);
        args.putBoolean("onlyOk", false);
        df.setArguments(args);
        DialogUtils.setGeneralStyle(df);
        return df;
    }
    private String getOaidOnGeneralDetect(Context context) {
        String res = null;
        // Support needs both the bridge's class and its instance. The method itself is checked
        // separately below, so any missing piece yields null.
        boolean isSupported = IdentifierManagerBridge.managerClass != null && IdentifierManagerBridge.manager != null;
        if (context == null) {
            return null;
        }
        if (isSupported) {
            Object obj = IdentifierManagerBridge.manager;
            if (obj != null) {
                Method method = IdentifierManagerBridge.idMethod;
                if (method != null) {
                    try {
                        // Any failure is logged and leaves res null, including a result that is
                        // not a String and fails the cast.
                        Object result = method.invoke(obj,context);
                        if (result != null) {
                            res = (String) result;
                        }
                    } catch (Exception e) {
                        Log.e("IdentifierManager", "invoke exception!", e);
                    }
                }
            }
        }
        return res;
    }

    @Override
    public String getId(Context context) {
        switch (this.strategy) {
            case 0: {

                // Connection callbacks are delivered on the main thread, so calling this on the
                // main thread waits the full five seconds and gets no binder.
                BinderWaiter binderWaiter = new BinderWaiter(1);
                Intent intent = new Intent();
                intent.setClassName("com.samsung.android.deviceidservice",
                        "com.samsung.android.deviceidservice.DeviceIdService");
                // If the bind fails, null is returned and nothing is unbound.
                if (context.bindService(intent, binderWaiter, Context.BIND_AUTO_CREATE)) {
                    String deviceId = null;
                    try {
                        deviceId = ((DeviceIdServiceProxy) DeviceIdServiceStub.asInterface(binderWaiter.takeBinder())).getDeviceId();
                    } catch (Exception e) {
                    } finally {
                        // Unbinding in finally releases the connection whether the call succeeded,
                        // threw or timed out. Swallowed errors leave deviceId null.
                        context.unbindService(binderWaiter);
                    }
                    return deviceId;
                }
                return null;
            }
            default: {
                return this.getOaidOnGeneralDetect(context);
            }
        }
    }
}
