package app.dialog;

import app.callbacks.FailureCallback;
import app.dialogs.LoadingDialog;
import app.files.FileExporter;

/**
 * Answer of VipPlans.queryVipPlans for the membership screen: the loading dialog goes, and the
 * prices are shown once the plans are there (a failure is shown as a toast).
 */
public final class VipPlansCallback implements FailureCallback {
    public final int kind;
    public final MembershipFragment fragment;

    public VipPlansCallback(int kind, MembershipFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        LoadingDialog.dismissLater();
        if (fragment.binding != null) {
            fragment.updatePrices();
        }
    }

    @Override
    public void onFailure(Object error) {
        LoadingDialog.dismissLater();
        FileExporter.showFailure(error);
    }
}
