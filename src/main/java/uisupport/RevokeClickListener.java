package uisupport;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.account.AccountManager;
import app.storage.KeyValueStore;

import com.priratra.globallibs.ui.activities.RevokePrivacyPolicyActivity;

/**
 * The two buttons of the revoke-consent screens (the program's and the ktlibs copy). 0 goes back. 1 withdraws the consent: the
 * sign-in is dropped, the first-run consent flag and the cached files are deleted, and the app
 * starts again at its launcher, which asks for consent anew.
 */
public final class RevokeClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int mode;

    public RevokeClickListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 0) {
            activity.finish();
            return;
        }
        AccountManager.getInstance().logout();
        KeyValueStore.remove("mmkv_first_in");
        deleteAll(activity.getCacheDir());
        Intent intent = RevokePrivacyPolicyActivity.restartActivity != null
                ? new Intent(activity, RevokePrivacyPolicyActivity.restartActivity)
                : activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        activity.finishAffinity();
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }

    static void deleteAll(java.io.File dir) {
        java.io.File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (java.io.File f : files) {
            if (f.isDirectory()) {
                deleteAll(f);
            }
            f.delete();
        }
    }
}
