package app.capture;

import app.account.AccountManager;
import app.base.BaseDialogFragment;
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
