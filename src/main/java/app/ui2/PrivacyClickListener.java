package app.ui2;

import android.app.Activity;
import android.view.View;

import api.ApiClient;

import com.priratra.globallibs.ui.activities.PrivacyActivity;

public final class PrivacyClickListener implements View.OnClickListener {
    public final int mode;
    public final PrivacyActivity activity;

    public PrivacyClickListener(PrivacyActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        switch (mode) {
            case 0: {
                int placeholder = PrivacyActivity.placeholder;
                activity.finishAffinity();
                System.exit(0);
                return;
            }
            case 1: {
                int placeholder = PrivacyActivity.placeholder;
                activity.setResult(-1);
                activity.finish();
                return;
            }
            case 2: {
                int placeholder = PrivacyActivity.placeholder;
                activity.getClass();
                ApiClient.getInstance().openUserAgreement(activity);
                return;
            }
            default: {
                int placeholder = PrivacyActivity.placeholder;
                activity.getClass();
                ApiClient.getInstance().openPrivacyPolicy(activity);
                return;
            }
        }
    }
}
