package app.launcher;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.Map;

import config.AppContext;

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

    private static String page(Map<String, String> urls) {
        String url = urls.get(AppContext.language);
        return url != null ? url : urls.get("default");
    }

    @Override
    public void onClick(View view) {
        String url;
        switch (kind) {
            case 1:
                url = "https://beian.miit.gov.cn/";
                break;
            case 2:
                url = page(AppContext.userAgreementUrls);
                break;
            case 3:
                url = page(AppContext.privacyUrls);
                break;
            default:
                url = page(AppContext.memberUrls);
                break;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
