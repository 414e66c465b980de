package api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.callbacks.ResultListener;
import config.AppContext;
import util.DateUtils;

/**
 * The app's account-side client: the legal pages (user agreement, privacy policy) opened in the
 * browser, in the app's language if one is set, and the answer to the start-up config request
 * (kind 24), which goes on to the handler that loads the account.
 */
public final class ApiClient {
    private static ApiClient instance;

    public final Object owner;
    /** The callback that the config answer goes to (a ResultListener). */
    public final Object handler;
    public final int kind;

    public ApiClient(Object owner, Object handler, int kind, boolean flag) {
        this.owner = owner;
        this.handler = handler;
        this.kind = kind;
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient(null, null, 0, false);
        }
        return instance;
    }

    public void openUserAgreement(Activity activity) {
        openPage(activity, DateUtils.getLocalizedValue(AppContext.userAgreementUrls));
    }

    public void openPrivacyPolicy(Activity activity) {
        openPage(activity, DateUtils.getLocalizedValue(AppContext.privacyUrls));
    }

    private static void openPage(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The config arrived (an UpdateConfig): the account is loaded next. */
    public void onResult(Object config) {
        ((ResultListener) handler).onResult(config);
    }

    public void onError(String message) {
        ((ResultListener) handler).onError(message);
    }
}
