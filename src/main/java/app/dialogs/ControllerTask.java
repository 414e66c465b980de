package app.dialogs;

import android.app.Dialog;
import android.widget.TextView;

import com.velritec.pdf.R;

/**
 * The bind-phone dialog's send-code button while the SMS code countdown runs, on the UI thread:
 * mode 0 when the code was sent (the button stops taking taps and shows the seconds left), mode 1
 * on each tick, mode 2 at the end (the count is reset and the button can ask again).
 */
public final class ControllerTask implements Runnable {
    public final PhoneBindDialog dialog;
    public final int mode;

    public ControllerTask(PhoneBindDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 2) {
            dialog.countdown = 60;
        }
        if (!(dialog.dialog instanceof Dialog)) {
            return;
        }
        TextView sendCode = ((Dialog) dialog.dialog).findViewById(R.id.current_code);
        if (sendCode == null) {
            return;
        }
        if (mode == 2) {
            sendCode.setClickable(true);
            sendCode.setText(R.string.code_get_again);
        } else {
            sendCode.setClickable(false);
            sendCode.setText(dialog.countdown + "s");
        }
    }
}
