/*
 * Confirmation dialog for deleting the user's account. Confirming clears the locally stored
 * remaining quota and sends a deletion request through MainMgr. On success it wipes the stored
 * account and auth info and shows a notice whose OK button finishes the host activity. Cancelling
 * leaves everything untouched.
 */
package com.velritec.pdf.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.velritec.androidlibs.HttpUtil;
import com.velritec.pdf.R;
import com.velritec.pdf.mgr.MainMgr;
import com.velritec.pdf.model.UserAccountModel;
import com.velritec.pdf.model.UserAuthModel;
import com.velritec.pdf.utils.DataUtil;

import org.json.JSONObject;

public class DeleteAccountDialogFragment extends DialogFragment {

    private static final String BUNDLE_FRAGMENTS_KEY = "android:support:fragments";
    public Activity mActivity;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Returns true here, so whatever the framework saved under this key is dropped and
        // fragments are not restored from it on recreation.
        if (clearFragmentsTag()) {
            outState.remove(BUNDLE_FRAGMENTS_KEY);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept so the request callback can later run on the UI thread, build dialogs and finish
        // this activity.
        mActivity = (Activity) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(getString(R.string.dialog_account_tip1))
                .setMessage(getString(R.string.dialog_account_tip2))
                .setPositiveButton(getString(R.string.ok), (dialog, id) -> {
                    // The remaining-quota entry is removed before the request is sent, so it is
                    // gone even if the request then fails.
                    UserAuthModel mUserAuthModel = new UserAuthModel();
                    mUserAuthModel.getUid(mActivity);

                    //清空剩余额度
                    DataUtil.deleteSettingNote(mActivity, "leftTime");

                    // The account data below is cleared only once this request reports success.
                    MainMgr.getInstance().feedBack("###请求注销账号###", "", new HttpUtil.IHttpDataListener() {
                        @Override
                        public void onSuccess(JSONObject t) {
                            // The work is posted to the UI thread because dialogs must be built
                            // and shown there.
                            mActivity.runOnUiThread(() -> {
                                UserAccountModel mUserAccountModel = new UserAccountModel();
                                mUserAccountModel.deleteUserAccountInfo(mActivity);
                                mUserAuthModel.deleteUserAuthInfo(mActivity);
                                DataUtil.deleteSettingNote(mActivity, "leftTime");
                                AlertDialog.Builder builder2 = new AlertDialog.Builder(mActivity);
                                builder2.setMessage(mActivity.getString(R.string.dialog_account_message));
                                // Tapping OK finishes the activity this fragment is attached to,
                                // through onClick below.
                                builder2.setPositiveButton(mActivity.getString(R.string.ok), (dialog2, id2) -> onClick(dialog2, id2));
                                builder2.create().show();
                            });
                        }

                        // Empty: on failure no dialog is shown and the stored account and auth
                        // info stay in place.
                        @Override
                        public void onFailure(Object reasonObj) {
                        }
                    });
                })
                .setNegativeButton(getString(R.string.cancel), (dialog, id) -> {
                    // User cancelled the dialog
                });
        return builder.create();
    }

    private void onClick(DialogInterface dialog2, int id2) {
        mActivity.finish();
    }

    protected boolean clearFragmentsTag() {
        return true;
    }
}
