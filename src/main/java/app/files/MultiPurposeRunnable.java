package app.files;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import B.IntListener;
import B.SurfaceHandle;
import config.AppContext;
import G3.LocaleCompat;
import Q3.FailureCallback;
import logging.Logger2;
import Z1.ActionHelper;
import i4.Navigator;
import app.core.dispatch.TaggedHandler;
import n0.StateHolder;
import o3.StringConcat;
import s.CaptureSessionState;
import kotlin.jvm.internal.Intrinsics;
/**
 * Runs one action chosen by kind. The meaning of arg and arg2 depends on kind, and any kind above
 * 5 runs the default branch.
 */
public final class MultiPurposeRunnable implements Runnable {
    public final int kind;
    public final Object arg;
    public final int arg2;

    /**
     * Kind 1: arg is the activity that opens the help page, and arg2 is the tab number.
     */
    public MultiPurposeRunnable(Activity activity, int i) {
        this.kind = 1;
        this.arg2 = i;
        this.arg = activity;
    }

    /**
     * Kind 2 stores only the callback; the activity is not kept.
     */
    public MultiPurposeRunnable(Activity activity, int i, FailureCallback failureCallback) {
        this.kind = 2;
        this.arg2 = i;
        this.arg = failureCallback;
    }

    /**
     * Argument order is arg2 first, then kind, then arg.
     */
    public MultiPurposeRunnable(int i, int i2, Object obj) {
        this.kind = i2;
        this.arg = obj;
        this.arg2 = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // arg is the toast text and arg2 the Toast duration. The shown toast is kept in
            // FileExporter.currentToast.
            case 0: {
                String str = (String) this.arg;
                Intrinsics.checkNotNullParameter(str, "$text");
                Toast makeText = Toast.makeText(AppContext.context, str, this.arg2);
                makeText.show();
                FileExporter.currentToast = makeText;
                return;
            }
            case 1: {
                String str2 = AppContext.desc;
                String appName = TaggedHandler.percentEncode(AppContext.appName);
                String percentEncode = TaggedHandler.percentEncode(str2);
                Configuration configuration = AppContext.context.getResources().getConfiguration();
                // Uses help2.html when the locale string contains "zh", otherwise help_en.html.
                // Below API 24 the single configuration locale is read.
                StringBuilder builder = androidx.fragment.app.t_2.l("http://docs.example/http_res/editor_help/",
                        (Build.VERSION.SDK_INT < 24 ? configuration.locale : LocaleCompat.firstLocale(configuration.getLocales()))
                        .toString().toLowerCase().indexOf("zh") >= 0 ? "help2.html" : "help_en.html", "?appid=");
                androidx.fragment.app.t_2.q(builder, AppContext.appId, "&appname=", appName, "&desc=");
                // appName and desc are percent-encoded first. The query ends with tab set to arg2
                // and type=0.
                String url = StringConcat.appendAndBuild(builder.append(percentEncode).append("&tab="), this.arg2, "&type=0");
                Logger2.log(url);
                Navigator.getInstance().openWebPage((Activity) this.arg, url, 2131820722);
                return;
            }
            case 2:
                // The callback always gets null, whatever the action did.
                ActionHelper.runAction(this.arg2);
                ((FailureCallback) this.arg).onResult(null);
                return;
            case 3: {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.arg;
                View view = (View) sideSheetBehavior.p.get();
                // Nothing happens when p yields no view.
                if (view != null) {
                    sideSheetBehavior.y(view, this.arg2, false);
                }
                return;
            }
            case 4:
                ((StateHolder) this.arg).setState(this.arg2);
                return;
            case 5:
                ((IntListener) this.arg).onValue(this.arg2);
                return;
            // arg is a set of sessions. Only when arg2 is 5 are the surfaces of open sessions
            // released, each under that session's lock.
            default: {
                AbstractCollection sessions = (LinkedHashSet) this.arg;
                int i2 = this.arg2;
                for (CaptureSessionState session : (AbstractCollection<CaptureSessionState>) sessions) {
                    if (i2 == 5) {
                        Object lock = session.lock;
                        synchronized (lock) {
                            if (session.isOpen() && session.surfaces != null) {
                                session.log("Close DeferrableSurfaces for CameraDevice error.");
                                for (SurfaceHandle surface : (ArrayList<SurfaceHandle>) session.surfaces) {
                                    surface.release();
                                }
                            }
                            continue;
                        }
                    }
                    session.getClass();
                }
                return;
            }
        }
    }
}
