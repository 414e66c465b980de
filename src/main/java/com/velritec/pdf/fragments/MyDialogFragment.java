/*
 * Builds the sign-out confirmation dialog. OK deletes the stored account and auth info, blanks the
 * uid and login token in Constants, removes the "leftTime" setting, and then opens MainActivity.
 * Cancel only dismisses.
 */
package com.velritec.pdf.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.velritec.pdf.MainActivity;
import com.velritec.pdf.R;
import com.velritec.pdf.mgr.Constants;
import com.velritec.pdf.model.UserAccountModel;
import com.velritec.pdf.model.UserAuthModel;
import com.velritec.pdf.utils.DataUtil;

public class MyDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.dialog_account_back_tip1)).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                new UserAccountModel().deleteUserAccountInfo(MyDialogFragment.this.getActivity());
                new UserAuthModel().deleteUserAuthInfo(MyDialogFragment.this.getActivity());
                // The static fields are cleared along with the stored records, so code that reads
                // Constants no longer sees the old session.
                Constants.uid = "";
                Constants.loginToken = "";
                DataUtil.deleteSettingNote(MyDialogFragment.this.requireActivity(), "leftTime");
                MyDialogFragment.this.startActivity(new Intent(MyDialogFragment.this.requireActivity(), MainActivity.class));
            }
        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        return builder.create();
    }
}
