package app.dialogs;

import android.app.Activity;

/**
 * The state of the bind-phone dialog that AccountFlowHandler builds: the entered phone number and
 * code, the agreement flag and the resend countdown, with the dialog, its binding and the flow
 * callback that hears the result. One instance is shared.
 */
public final class PhoneBindDialog {
    public static PhoneBindDialog instance;

    public final int kind;
    public int countdown;
    public Boolean agreed;
    public String phone;
    public String code;
    public Activity activity;
    public Object callback;
    public Object dialog;
    public Object binding;

    public PhoneBindDialog(int kind) {
        this.kind = kind;
    }
}
