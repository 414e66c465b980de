/*
 * Sends user feedback together with a contact string through MainMgr.feedBack, but only when both
 * fields are filled. A response code of 0 opens MainActivity and shows a thank-you toast on the
 * main thread. Other codes go to ToastMessages, and a malformed response only has its
 * JSONException printed. When a field is empty, a reminder toast is shown instead of sending.
 */
package com.velritec.pdf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velritec.androidlibs.HttpUtil;
import com.velritec.pdf.mgr.MainMgr;
import com.velritec.pdf.model.UserAuthModel;
import com.velritec.pdf.utils.StatusBarUtil;
import com.velritec.pdf.utils.ToastMessages;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

public class UserFeedbackActivity extends AppCompatActivity {
    private String uid;
    private StatusBarUtil statusBarUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feedback);
        statusBarUtil = new StatusBarUtil(this);
        Objects.requireNonNull(statusBarUtil);
        statusBarUtil.setStatusBarTextColor(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        statusBarUtil.setStatusBarHeight();
        uid = new UserAuthModel().getUid(UserFeedbackActivity.this);
        EditText textView = findViewById(R.id.edit);
        EditText contact = findViewById(R.id.contact);
        // Back closes the form without sending anything.
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.button_submit).setOnClickListener(v -> {

            String feedback = textView.getText().toString();
            String phone = contact.getText().toString();
            // Only exactly empty strings are rejected; e.g. feedback made of a single space still
            // counts as filled and is sent.
            if (!feedback.equals("") && !phone.equals("")) {
                MainMgr.getInstance().feedBack(feedback, phone, new HttpUtil.IHttpDataListener() {
                    @Override
                    public void onSuccess(JSONObject data) {

                        try {
                            // getInt throws JSONException when "code" is missing or not a number,
                            // and the catch below prints it.
                            int resCode = data.getInt("code");
                            if (resCode == 0) {
                                startActivity(new Intent(UserFeedbackActivity.this,MainActivity.class));
                                // The callback thread has no Looper, so the toast is shown on the
                                // main thread.
                                runOnUiThread(() -> Toast.makeText(UserFeedbackActivity.this, getString(R.string.thank_feedback), Toast.LENGTH_SHORT).show());

                            } else {
                                // Any nonzero code is handed to ToastMessages together with this
                                // activity.
                                new ToastMessages(UserFeedbackActivity.this, resCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Object errorInfo) {

                    }
                });
            } else {
                // The click listener already runs on the main thread, so this toast is shown
                // directly.
                Toast.makeText(UserFeedbackActivity.this, getString(R.string.contact_information_not_null), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
