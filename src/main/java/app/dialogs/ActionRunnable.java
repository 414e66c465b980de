package app.dialogs;

import android.widget.Toast;

import app.callbacks.FailureCallback;
import app.pdf.events.VipPlans;
import app.sku.SkuConstants;
import com.velritec.pdf.R;
import com.priratra.globallibs.business.AccountFlowHandler;
import config.AppContext;
import logging.Logger2;

/**
 * The end of a plan query: on success the lifetime, year and month plans are taken from the
 * loaded list into VipPlans and vipChangeLiveData becomes 1; on failure it becomes 2 and a toast
 * says the plans could not be loaded. The caller's callback is told either way.
 */
public final class ActionRunnable implements DialogResultCallback {
    public final FailureCallback callback;
    /** Set instead of callback for a sign-in page's consent gate: agreeing runs the sign-in. */
    public Runnable action;

    public ActionRunnable(FailureCallback callback) {
        this.callback = callback;
    }

    public ActionRunnable(Runnable action) {
        this((FailureCallback) null);
        this.action = action;
    }

    public void run(boolean loaded) {
        if (loaded) {
            AccountFlowHandler products = AccountFlowHandler.getBindPhoneInstance();
            VipPlans.lifeTimeVip = products.findItemByType(SkuConstants.LIFETIME);
            VipPlans.yearVip = products.findItemByType(SkuConstants.YEAR);
            VipPlans.monthlyVip = products.findItemByType(SkuConstants.MONTH);
            VipPlans.vipChangeLiveData.setValue(1);
        } else {
            VipPlans.vipChangeLiveData.setValue(2);
            Toast.makeText(AppContext.context, R.string.vip_error, Toast.LENGTH_SHORT).show();
        }
        if (callback != null) {
            callback.onSuccess(loaded);
        }
    }

    @Override
    public void onComplete(Boolean done) {
        if (action != null) {
            if (Boolean.TRUE.equals(done)) action.run();
            return;
        }
        run(Boolean.TRUE.equals(done));
    }

    @Override
    public void onFailed(Object error) {
        Logger2.log("plans: " + error);
        run(false);
    }
}
