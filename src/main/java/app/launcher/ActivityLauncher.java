package app.launcher;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import config.AppContext;
import util.DateUtils;

/**
 * Opens a page in the browser: 1 the ICP filing lookup, 2 the user agreement, 3 the privacy
 * policy, 4 the membership terms (the pages set in App.onCreate, in the app's language if given).
 */
public final class ActivityLauncher implements View.OnClickListener {
    public final FragmentActivity activity;
    public final int kind;

    public ActivityLauncher(FragmentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        String url;
        switch (kind) {
            case 1:
                url = "https://beian.miit.gov.cn/";
                break;
            case 2:
                url = DateUtils.getLocalizedValue(AppContext.userAgreementUrls);
                break;
            case 3:
                url = DateUtils.getLocalizedValue(AppContext.privacyUrls);
                break;
            default:
                url = DateUtils.getLocalizedValue(AppContext.memberUrls);
                break;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
