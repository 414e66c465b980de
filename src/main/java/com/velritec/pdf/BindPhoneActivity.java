/*
 * Links a phone number to the account using an SMS code. Two text watchers record whether the
 * phone field holds exactly 11 characters and the code field exactly 4, storing the results in
 * isPhone and isVcode. Those flags drive the enabled look of the get-code and confirm buttons.
 * Requesting a code calls MainMgr.smsCode and starts a three-minute countdown. Confirming calls
 * bindPhone, then getInfoById, saves the server's phone through UserAccountModel and closes the
 * screen, where AccountManageActivity picks it up in onResume.
 */
package com.velritec.pdf;

import static android.content.ContentValues.TAG;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velritec.androidlibs.HttpUtil;
import com.velritec.pdf.mgr.MainMgr;
import com.velritec.pdf.model.UserAccountModel;
import com.velritec.pdf.utils.StatusBarUtil;
import com.velritec.pdf.utils.ToastMessages;
import com.velritec.pdf.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

public class BindPhoneActivity extends AppCompatActivity {
    private StatusBarUtil statusBarUtil;
    private EditText phoneEdit,vcodeEdit;
    private String phone;
    /**
     * Set only through setPhone and setVcode from the watchers; both must be true for the confirm
     * button to send anything.
     */
    private boolean isPhone = false,isVcode = false;
    /**
     * Kept so onDestroy can cancel it; each code request replaces it with a new timer.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        statusBarUtil = new StatusBarUtil(this);
        Objects.requireNonNull(statusBarUtil).setStatusBarTextColor(8192);
        statusBarUtil.setStatusBarHeight();

        //点击返回键，关闭当前页面
        findViewById(R.id.back).setOnClickListener(view -> finish());

        phoneEdit = findViewById(R.id.phone_edit);

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Only the length is checked here, so any 11 characters enable the get-code
                // button, while 10 or 12 disable it.
                if (s.toString().length() == 11) {
                    findViewById(R.id.getVcode).setBackground(getResources().getDrawable(R.drawable.vcode_button_background_light));
                    findViewById(R.id.getVcode).setClickable(true);
                    setPhone(true);

                } else {
                    findViewById(R.id.getVcode).setBackground(getResources().getDrawable(R.drawable.vcode_button_background));
                    findViewById(R.id.getVcode).setClickable(false);
                    setPhone(false);
                }
                // Recomputed here because editing the phone can invalidate a code that was already
                // typed.
                if (isPhone && isVcode){
                    findViewById(R.id.login).setBackground(getResources().getDrawable(R.drawable.phone_login_button_background_light));
                    findViewById(R.id.login).setClickable(true);
                }else {
                    findViewById(R.id.login).setBackground(getResources().getDrawable(R.drawable.phone_login_button_background));
                    findViewById(R.id.login).setClickable(false);
                }
            }
        });

        vcodeEdit = findViewById(R.id.vcode_edit);

        vcodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Exactly 4 characters set the flag. Anything else disables confirm at once, and
                // the shared check below then applies the same state again.
                if (s.toString().length() == 4) {
                    setVcode(true);
                } else {
                    findViewById(R.id.login).setBackground(getResources().getDrawable(R.drawable.phone_login_button_background));
                    findViewById(R.id.login).setClickable(false);
                    setVcode(false);
                }

                if (isPhone && isVcode){
                    findViewById(R.id.login).setBackground(getResources().getDrawable(R.drawable.phone_login_button_background_light));
                    findViewById(R.id.login).setClickable(true);
                }else {
                    findViewById(R.id.login).setBackground(getResources().getDrawable(R.drawable.phone_login_button_background));
                    findViewById(R.id.login).setClickable(false);
                }
            }
        });


//--------------------------根据号码获取验证码------------------------------------
        findViewById(R.id.getVcode).setOnClickListener(view -> {
            // Registering a click listener makes the view clickable, so before the first edit it
            // is this isPhone check that blocks a request.
            if (isPhone){
                phone = phoneEdit.getText().toString();
                // The reply's code field decides the message: 0 shows the sent-success toast, and
                // any other value is passed to ToastMessages with this activity.
                MainMgr.getInstance().smsCode(phone,new HttpUtil.IHttpDataListener(){
                    @Override
                    public void onSuccess(JSONObject t) {
                        try {
                            int code = t.getInt("code");

                            if (code != 0){
                                new ToastMessages(BindPhoneActivity.this,code);
                            }else {
                                new ToastUtil().Toast(getApplicationContext(),getString(R.string.verifycode_send_success));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        Log.d(TAG, "onFailure: 请求失败！");
                    }
                });

//            -----------------验证码获取时间展示-----------------
                TextView time = findViewById(R.id.time);
                // 1000*60*3 is 180000 ms with a tick every 1000 ms. second starts at 180 and is
                // decremented before it is shown, so the first label reads 179.
                countDownTimer = new CountDownTimer(1000 * 60 * 3,1000){
                    int second = 180;
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each tick disables the button again. This overrides the watcher, which
                        // re-enables it whenever the phone field changes back to 11 characters.
                        findViewById(R.id.getVcode).setBackground(getResources().getDrawable(R.drawable.vcode_button_background));
                        findViewById(R.id.getVcode).setClickable(false);
                        second--;
                        time.setText(second + getString(R.string.verifycode_time));
                    }

                    @Override
                    public void onFinish() {
                        // The button is re-enabled whatever the field now holds; the isPhone check
                        // in the click handler still applies.
                        findViewById(R.id.getVcode).setBackground(getResources().getDrawable(R.drawable.vcode_button_background_light));
                        findViewById(R.id.getVcode).setClickable(true);
                    }
                }.start();
            }
        });
//----------------------------点击确定，请求接口，手机号捆绑-------------------------------

        findViewById(R.id.login).setOnClickListener(view -> {
            // As with get-code, this check is what blocks a tap before both fields have been
            // edited into a valid state.
            if (isPhone && isVcode){
                new UserAccountModel().getId(this);
                // This local hides the phone field and is read again from the input. So the number
                // sent is whatever the field holds now, not necessarily the one the code was
                // requested for.
                String phone = phoneEdit.getText().toString();
                String vcode = vcodeEdit.getText().toString();
                MainMgr.getInstance().bindPhone(phone, vcode,new HttpUtil.IHttpDataListener(){
                    @Override
                    public void onSuccess(JSONObject t) {
                        try {
                          int code = t.getInt("code");
                          // A zero code only means the bind call succeeded. The phone that gets
                          // stored comes from a fresh getInfoById read, not from the typed value.
                          if(code == 0){
                              MainMgr.getInstance().getInfoById(new HttpUtil.IHttpDataListener() {
                                  @Override
                                  public void onSuccess(JSONObject t) {
                                      try {
                                          int code = t.getInt("code");

                                          if(code == 0){
                                              JSONObject data = t.getJSONObject("data");
                                              // The server's phone value is what UserAccountModel
                                              // stores and what AccountManageActivity shows when
                                              // the user returns.
                                              String phone = data.getString("phone");
                                              new UserAccountModel().setPhone(BindPhoneActivity.this,phone);
                                              // The toast after finish is given the application
                                              // context, which outlives this activity.
                                              finish();
                                              new ToastUtil().Toast(getApplicationContext(),getString(R.string.binding_success));
                                          }else {
                                              new ToastMessages(getApplicationContext(), code);
                                          }

                                      } catch (JSONException e) {
                                          e.printStackTrace();
                                      }
                                  }

                                  // If this call fails, the screen stays open and the stored phone
                                  // is unchanged, even though the bind call returned 0.
                                  @Override
                                  public void onFailure(Object reasonObj) {

                                  }
                              });
                          }else {
                              new ToastMessages(getApplicationContext(), code);
                          }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        Log.d(TAG, "onFailure: 请求失败！");
                    }
                });
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from calling findViewById and getResources on a destroyed
        // activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Takes the validity flag, not a number; the same applies to setVcode below.
     */
    public void setPhone(boolean phone) {
        isPhone = phone;
    }

    public void setVcode(boolean vcode) {
        isVcode = vcode;
    }
}
