/*
 * Runnable chosen by a mode code: 0 closes and clears the held LoadingDialog, 1 defers that close
 * to the main thread through LoadingDialog.dismissLater, 2 does nothing, and any other code only
 * writes a debug log line.
 */
package app.dialogs;

import android.util.Log;

import app.base.BaseDialogFragment;

public final class FlashModeTask implements Runnable {
    public final int mode;

    public FlashModeTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                {
                    BaseDialogFragment instance = LoadingDialog.instance;
                    if (instance != null) {
                        instance.close();
                        LoadingDialog.instance = null;
                    }
                }
                break;
            case 1:
                LoadingDialog.dismissLater();
                break;
            case 2:
                break;
            default:
                Log.d("Camera2CapturePipeline", "enableExternalFlashAeMode disabled");
                break;
        }
    }

    private final void doNothing() {

    }
}
