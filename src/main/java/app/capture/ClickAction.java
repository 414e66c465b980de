package app.capture;

import app.account.AccountManager;
import java.util.HashMap;

import app.base.BaseDialogFragment;
import app.core.dispatch.DispatchCallback;
import app.core.dispatch.TaggedHandler;
import app.dialogs.FilePickerDialog;
import app.dialogs.LoadingDialog;
import com.priratra.globallibs.business.AccountFlowHandler;
import com.priratra.globallibs.ui.activities.DeleteAccountActivity;
import app.pdf.task.LauncherCallback;
import app.storage.KeyValueStore;

/** An action run on a click or a dialog's close; kind picks it and target is what it acts on. */
public final class ClickAction implements BaseDialogFragment.CloseListener, Runnable {
    public final int kind;
    public final Object target;

    public ClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClosed() {
        execute();
    }

    @Override
    public void run() {
        execute();
    }

    public void execute() {
        switch (kind) {
            case 11: {
                // Deleting the account was confirmed: the backend cancels it; DispatchCallback's
                // answer logs out, tells the user and closes the screen.
                HashMap<String, String> params = new HashMap<>();
                ((TaggedHandler) AccountFlowHandler.getNetworkInstance().target).sendSignedRequest("/user/CancelAccount",
                        params, new DispatchCallback(11, (DeleteAccountActivity) target));
                return;
            }
            case 14: {
                // The media scan finished (on a binder thread): the picker's list is loaded again.
                FilePickerDialog picker = (FilePickerDialog) target;
                picker.activity.runOnUiThread(() -> {
                    LoadingDialog.dismissLater();
                    if (picker.isAdded()) picker.requestStorageAccess(0);
                });
                return;
            }
            case 15:
                // The first-run consent was agreed: remember it, set up the outside SDKs that wait
                // for it (AccountManager.loadConfig skips them until then) and go on with the launch.
                KeyValueStore.edit().putBoolean("mmkv_first_in", true).apply();
                AccountManager.getInstance().initSdk();
                ((LauncherCallback) target).onSuccess(null);
                return;
        }
    }
}
