package splash;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

/**
 * The launch splash: the app icon in the middle of a plain window, shown from before the launcher's
 * onCreate until the next screen replaces it. (AndroidX core-splashscreen is not available here.)
 */
public final class ResponseHandler {
    public final Activity activity;

    public ResponseHandler(Activity activity) {
        this.activity = activity;
    }

    public void install() {
        Drawable icon = activity.getApplicationInfo().loadIcon(activity.getPackageManager());
        LayerDrawable splash = new LayerDrawable(new Drawable[]{new ColorDrawable(Color.WHITE), icon});
        splash.setLayerGravity(1, Gravity.CENTER);
        activity.getWindow().setBackgroundDrawable(splash);
    }
}
