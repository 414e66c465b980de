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
import com.priratra.globallibs.ui.activities.FeedbackActivity;
import com.priratra.globallibs.file.FileInfo;
import adapters.PhotoAdapter;
import base.BaseActivity;
import app.pdf.task.LauncherCallback;
import app.storage.KeyValueStore;
import app.files.FileExporter;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.priratra.globallibs.business.AccountMgr;
import com.priratra.globallibs.listener.IGetDataListener;

/** An action run on a click or a dialog's close; kind picks it and target is what it acts on. */
public final class ClickAction implements BaseDialogFragment.CloseListener, Runnable {
    public final int kind;
    public final Object target;
    /** What a sign-in page had typed (kinds 18 and 20): the e-mail or phone and its code. */
    public String account;
    public String code;

    public ClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public ClickAction(Object target, String account, String code, int kind) {
        this(kind, target);
        this.account = account;
        this.code = code;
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
                        params, new DispatchCallback(11, (android.app.Activity) target));
                return;
            }
            case 12: {
                // A feedback screen's add tile: files are picked as on the program's feedback screen
                // (FeedbackFileCallback) and join the screen's pictures, whose uris Send uploads.
                PhotoAdapter adapter = target instanceof FeedbackActivity ? ((FeedbackActivity) target).adapter
                        : ((com.welbelio.ktlibs.ui.activity.FeedbackActivity) target).attachmentAdapter;
                ((BaseActivity) target).pickFiles(list -> {
                    if (list == null) return;
                    for (Object file : list) {
                        adapter.files.add((FileInfo) file);
                        adapter.notifyItemInserted(adapter.files.size() - 1);
                    }
                });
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
            case 17:
            case 18:
            case 19:
            case 20: {
                // A sign-in page of NavigationDialog (WeChat, e-mail, Google, phone): AccountMgr signs
                // in; success closes the dialog, a failure is shown and the page stays.
                Fragment page = (Fragment) target;
                AppCompatActivity activity = (AppCompatActivity) page.requireActivity();
                IGetDataListener<Boolean> done = new IGetDataListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean signedIn) {
                        Fragment f = page;
                        while (f != null && !(f instanceof DialogFragment)) f = f.getParentFragment();
                        if (f != null) ((DialogFragment) f).dismissAllowingStateLoss();
                    }

                    @Override
                    public void onFailure(Object error) {
                        FileExporter.showFailure(error);
                    }
                };
                if (kind == 17) AccountMgr.getInstance().WXLoginV2(activity, done);
                else if (kind == 18) AccountMgr.getInstance().emailLoginV2(activity, account, code, done);
                else if (kind == 19) AccountMgr.getInstance().googleLoginV2(activity, done);
                else AccountMgr.getInstance().PhoneLoginV2(activity, account, code, done);
                return;
            }
        }
    }
}
