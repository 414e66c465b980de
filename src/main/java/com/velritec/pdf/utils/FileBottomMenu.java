/*
 * Shows a full-width bottom sheet dialog with a file title and up to eleven numbered buttons,
 * reporting the user's choice through EventListener. showMenu records the activity and listener,
 * then initDialog builds a fresh dialog, cancelling any earlier one, updateBtns hides the
 * requested buttons and the title is filled in before the dialog is shown. A tapped button
 * dismisses the dialog and reports its 1-based number, and every dismissal, including one caused
 * by a tap, also reports -1.
 */
package com.velritec.pdf.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.velritec.pdf.R;

public class FileBottomMenu {
    private Dialog bottomDialog = null;
    private ViewGroup dialogView = null;
    private Activity theActivity;

    private TextView filetitle;
    private View closebtn;


    public interface EventListener{
        public void OnClick(final int value);
    }

    private EventListener  listener;

    /**
     * A button's position here plus one is the number passed to OnClick and matched by the hide
     * list, e.g. btn3 at index 2 is number 3.
     */
    private int[] btnlist = new int[]{
        R.id.btn1,
        R.id.btn2,
        R.id.btn3,
        R.id.btn4,
        R.id.btn5,
        R.id.btn6,
        R.id.btn7,
        R.id.btn8,
            R.id.btn9,
            R.id.btn10,
            R.id.btn11
    };

    private int[] vipTopicList = new int[]{
            R.id.vip_topic1,
            R.id.vip_topic1,
            R.id.vip_topic1,
            R.id.vip_topic1,
            R.id.vip_topic1,
            R.id.vip_topic1,
    };

    private void initDialog(){
        // Cancelling a still-open dialog fires its own dismiss listener, reporting -1 to the
        // listener captured when that dialog was built; an exception while cancelling is only
        // printed so a new dialog is still built.
        if (bottomDialog != null) {
            try{
                bottomDialog.cancel();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        bottomDialog = new Dialog(theActivity, R.style.BottomDialog);
        dialogView = (ViewGroup) LayoutInflater.from(theActivity).inflate(R.layout.file_bottom_menu, null, false);
        bottomDialog.setContentView(dialogView);
        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        // The root view is stretched to the display width in pixels so the sheet spans the screen.
        layoutParams.width = theActivity.getResources().getDisplayMetrics().widthPixels;
        dialogView.setLayoutParams(layoutParams);
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);

        closebtn = dialogView.findViewById(R.id.closebtn);
        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        filetitle = dialogView.findViewById(R.id.filetitle);

        for(int i = 0;i < btnlist.length; i++){
            final int index = i;
            // The click handler reads the listener field at click time, so it uses whichever
            // listener the latest showMenu stored.
            dialogView.findViewById(btnlist[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomDialog.dismiss();
                    listener.OnClick(index + 1);
                }
            });
        }

        // Captured once per build, so each dialog's dismissal goes to the listener current when it
        // was created, even after showMenu replaces the field.
        final EventListener dismissListener = listener;
        bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
                dismissListener.OnClick(-1);
            }
        });
    }

    private void updateBtns(int[] hideidlist){
        for(int i = 0;i < btnlist.length; i++){
            View view = dialogView.findViewById(btnlist[i]);
            view.setVisibility(View.VISIBLE);
            for(int j = 0; j < hideidlist.length; j++){
                // Buttons are numbered from 1 to match OnClick, e.g. hideidlist {2,5} hides btn2
                // and btn5; numbers outside 1 to 11 match nothing, and the array must not be null.
                if(hideidlist[j] == i + 1){
                    view.setVisibility(View.GONE);
                    break;
                }
            }
        }
    }

    private void isShowVipTopic(boolean vip){
        for(int i = 0;i < vipTopicList.length; i++){
            View view = dialogView.findViewById(vipTopicList[i]);
            view.setVisibility(View.INVISIBLE);
        }
    }

    // 显示
    public void showMenu(Activity activity,String fileName, int[] hidebtnidlist, boolean vip , EventListener _listener){
        // Both are stored before initDialog, which inflates with theActivity and captures listener
        // for the dismiss callback.
        theActivity = activity;
        listener = _listener;
        initDialog();
        // updateBtns and the title need the views that initDialog has just inflated.
        updateBtns(hidebtnidlist);
        filetitle.setText(fileName);
        bottomDialog.show();
        isShowVipTopic(vip);
    }
}
