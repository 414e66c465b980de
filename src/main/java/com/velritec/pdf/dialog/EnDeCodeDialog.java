/*
 * Shows a centered input dialog and hands the trimmed text from its EditText to a callback on
 * confirm, or calls cancel when the cancel button is used. Each show call builds a new Dialog into
 * the field, and both buttons dismiss it before they invoke the callback.
 */
package com.velritec.pdf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velritec.pdf.R;

public class EnDeCodeDialog {

    private Dialog dialog;
    private TextView dialog_tip;

    public void show(Context context, EnDeCodeDialogCallback dialogCallback) {
        dialog = new Dialog(context, R.style.BottomDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.en_decode_dialog, null);
        // Back key and outside taps do not close it, so it closes only through the two buttons
        // below.
        dialog.setCancelable(false);
        dialog.setContentView(root);

        EditText editText = dialog.findViewById(R.id.editText);

        dialog.findViewById(R.id.cancel).setOnClickListener(v -> {
            dialog.dismiss();
            dialogCallback.cancel();
        });

        dialog.findViewById(R.id.confirm).setOnClickListener(v -> {
            dialog.dismiss();
            // The input is trimmed first, so "  abc " reaches confirm as "abc".
            dialogCallback.confirm(editText.getText().toString().trim());
        });

        dialog.getWindow().setGravity(Gravity.CENTER);
        Window dialogWindow = dialog.getWindow();
        // A transparent decor background lets the inflated layout's own background be what shows.
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        //获取对话框当前的参数值
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Both this line and setGravity above write the same window attribute, so the gravity that
        // is applied is CENTER_HORIZONTAL.
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    public interface EnDeCodeDialogCallback {
        void confirm(String pwd);

        void cancel();
    }
}
