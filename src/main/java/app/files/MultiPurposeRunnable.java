/*
 * Each instance performs one action when run. Kind 0 also stores the toast it shows in
 * FileExporter.currentToast. Kind 1 builds a help URL from the app's id, name and description, the
 * device language and the tab, logs it and opens it with a VIEW intent. Any other kind does
 * nothing.
 */
package app.files;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import config.AppContext;
import logging.Logger2;
import app.core.dispatch.TaggedHandler;
import kotlin.jvm.internal.Intrinsics;
/**
 * Runs one action chosen by kind: 0 shows arg as a toast for the length arg2, 1 opens the editor
 * help page on tab arg2 for the activity arg.
 */
public final class MultiPurposeRunnable implements Runnable {
    public final int kind;
    public final Object arg;
    public final int arg2;

    /**
     * The Activity form fixes kind at 1, the help page.
     */
    public MultiPurposeRunnable(Activity activity, int i) {
        this.kind = 1;
        this.arg2 = i;
        this.arg = activity;
    }

    /**
     * The argument order is arg2, kind, arg. E.g. (Toast.LENGTH_SHORT, 0, text) shows text as a
     * short toast.
     */
    public MultiPurposeRunnable(int i, int i2, Object obj) {
        this.kind = i2;
        this.arg = obj;
        this.arg2 = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                String str = (String) this.arg;
                Intrinsics.checkNotNullParameter(str, "$text");
                Toast makeText = Toast.makeText(AppContext.context, str, this.arg2);
                makeText.show();
                // Overwrites the shared static with the toast just shown.
                FileExporter.currentToast = makeText;
                return;
            }
            case 1: {
                String str2 = AppContext.desc;
                // The name and description are percent-encoded because they go into the query
                // string.
                String appName = TaggedHandler.percentEncode(AppContext.appName);
                String percentEncode = TaggedHandler.percentEncode(str2);
                Configuration configuration = AppContext.context.getResources().getConfiguration();
                // Before API 24 only the single configuration locale exists; from 24 the first
                // entry of the locale list is used. A locale string containing zh picks
                // help2.html, and any other picks help_en.html.
                StringBuilder builder = new StringBuilder("http://docs.example/http_res/editor_help/").append(
                        (Build.VERSION.SDK_INT < 24 ? configuration.locale : configuration.getLocales().get(0))
                        .toString().toLowerCase().indexOf("zh") >= 0 ? "help2.html" : "help_en.html").append("?appid=");
                builder.append(AppContext.appId).append("&appname=").append(appName).append("&desc=");
                String url = builder.append(percentEncode).append("&tab=").append(this.arg2).append("&type=0").toString();
                Logger2.log(url);
                ((Activity) this.arg).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return;
            }
        }
    }
}
