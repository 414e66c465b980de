/*
 * Signs a user in with a phone number and an SMS verification code. Two text watchers track
 * whether the phone field holds 11 characters and the code field holds 4, keep isPhone and isVcode
 * in step, and light the buttons to match. The agreement check state lives in select. The code
 * button requests an SMS and starts a 180 second lockout. Login calls phoneLogin, stores the
 * returned uid and token, fetches the account with getInfoById, stores its fields, and then either
 * opens MainActivity or uploads LauncherActivity's file.
 */
package com.velritec.pdf;

import static android.content.ContentValues.TAG;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.velritec.androidlibs.AppUtil;
import com.velritec.androidlibs.HttpUtil;
import com.velritec.pdf.mgr.Constants;
import com.velritec.pdf.mgr.FileMgr;
import com.velritec.pdf.mgr.MainMgr;
import com.velritec.pdf.model.UserAccountModel;
import com.velritec.pdf.model.UserAuthModel;
import com.velritec.pdf.utils.DataUtil;
import com.velritec.pdf.utils.StatusBarUtil;
import com.velritec.pdf.utils.ToastMessages;
import com.velritec.pdf.utils.ToastUtil;

import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginActivity extends AppCompatActivity {
    private StatusBarUtil statusBarUtil;
    /**
     * Set by the phone watcher when the field has exactly 11 characters. Together with isVcode it
     * decides whether login may proceed.
     */
    private boolean isPhone = false;
    /**
     * Set by the code watcher when the field has exactly 4 characters.
     */
    private boolean isVcode = false;
    private EditText phoneEdit;
    /**
     * Agreement checkbox state. It starts false, so the user must tick it before the login request
     * is sent.
     */
    private boolean select;
    /**
     * Number the last SMS was requested for. The login request reads the field again instead of
     * using this value.
     */
    private String phone;
    /**
     * Kept so that a new code request and onDestroy can cancel the running lockout timer.
     */
    private CountDownTimer countDownTimer;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);

        statusBarUtil = new StatusBarUtil(this);
        Objects.requireNonNull(statusBarUtil).setStatusBarTextColor(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        statusBarUtil.setStatusBarHeight();

        SpannableString wBig = new SpannableString(getString(R.string.already_read));
        TextView tvClickable = findViewById(R.id.policy_text);

        // Span offsets are character positions [start, end) in the already_read string, so
        // changing that text means moving these ranges. This range opens the user agreement page
        // in YinsiWebViewActivity.
        wBig.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(PhoneLoginActivity.this, YinsiWebViewActivity.class);
                intent.putExtra("url", Constants.YONGHUXIEYI);
                intent.putExtra("title", getString(R.string.user_agreement));
                startActivity(intent);
            }
        }, 7, 13, 1);
        // Each clickable range has an UnderlineSpan on the same offsets. Its updateDrawState sets
        // the text color and switches underlining off.
        wBig.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.policy));
                ds.setUnderlineText(false);
            }
        }, 7, 13, 1);

        // Tapping this range toggles the agreement the same way as the row listener below,
        // swapping the checkbox image to match select.
        wBig.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                setSelect(!isSelect());
                if (select) {
                    findViewById(R.id.privacy_policy).setBackground(getResources().getDrawable(R.mipmap.selected));
                } else {
                    findViewById(R.id.privacy_policy).setBackground(getResources().getDrawable(R.mipmap.unselected));
                }
            }
        }, 1, 7, 1);
        wBig.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.text_color));
                ds.setUnderlineText(false);
            }
        }, 1, 7, 1);
        // Opens the privacy policy page the same way the agreement link opens its page.
        wBig.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(PhoneLoginActivity.this, YinsiWebViewActivity.class);
                intent.putExtra("url", Constants.PRIVACYLINK);
                intent.putExtra("title", getString(R.string.privacy_policy));
                startActivity(intent);
            }
        }, 14, 20, 2);
        wBig.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.policy));
                ds.setUnderlineText(false);
            }
        }, 14, 20, 2);

        tvClickable.setText(wBig);
        tvClickable.setMovementMethod(LinkMovementMethod.getInstance());//必须设置否则文字点击事件不能实现
        // Context.getColor(int) exists only from API 23, so older devices keep the default
        // highlight behind a tapped span.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tvClickable.setHighlightColor(getColor(R.color.Alpha_0));
        }


        // Same toggle as the middle span. Both paths change select and the image together, so they
        // stay in step.
        findViewById(R.id.privacy_policy_onclick).setOnClickListener(v -> {
            setSelect(!isSelect());
            if (select) {
                findViewById(R.id.privacy_policy).setBackground(getResources().getDrawable(R.mipmap.selected));
            } else {
                findViewById(R.id.privacy_policy).setBackground(getResources().getDrawable(R.mipmap.unselected));
            }
        });

        findViewById(R.id.back).setOnClickListener(v -> {
            finish();
        });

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
                // Any edit hides the earlier wrong-code message.
                findViewById(R.id.code_fail).setVisibility(View.INVISIBLE);
                // Only the length is checked here. While the lockout timer runs, reaching 11
                // characters relights the code button, but the next onTick disables it again
                // within about a second.
                if (s.toString().length() == 11) {
                    findViewById(R.id.getVcode).setBackground(getResources().getDrawable(R.drawable.vcode_button_background_light));
                    findViewById(R.id.getVcode).setClickable(true);
                    setPhone(true);
                } else {
                    findViewById(R.id.getVcode).setBackground(getResources().getDrawable(R.drawable.vcode_button_background));
                    findViewById(R.id.getVcode).setClickable(false);
                    setPhone(false);
                }

                // Login readiness is recomputed in both watchers because either field can be the
                // one edited last.
                if (isPhone && isVcode) {
                    findViewById(R.id.login).setBackground(getResources().getDrawable(R.drawable.phone_login_button_background_light));
                    findViewById(R.id.login).setClickable(true);
                } else {
                    findViewById(R.id.login).setBackground(getResources().getDrawable(R.drawable.phone_login_button_background));
                    findViewById(R.id.login).setClickable(false);
                }
            }
        });

        EditText vcodeEdit = findViewById(R.id.vcode_edit);
        vcodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                findViewById(R.id.code_fail).setVisibility(View.INVISIBLE);
                // A 4-character code sets isVcode. The shared check below lights login only if the
                // phone flag is also set.
                if (s.toString().length() == 4) {
                    setVcode(true);
                } else {
                    findViewById(R.id.login).setBackground(getResources().getDrawable(R.drawable.phone_login_button_background));
                    findViewById(R.id.login).setClickable(false);
                    setVcode(false);
                }

                if (isPhone && isVcode) {
                    findViewById(R.id.login).setBackground(getResources().getDrawable(R.drawable.phone_login_button_background_light));
                    findViewById(R.id.login).setClickable(true);
                } else {
                    findViewById(R.id.login).setBackground(getResources().getDrawable(R.drawable.phone_login_button_background));
                    findViewById(R.id.login).setClickable(false);
                }
            }
        });

        findViewById(R.id.getVcode).setOnClickListener(v -> {
            // setOnClickListener makes the view clickable, and onFinish re-enables the button
            // whatever the field holds. This flag is what stops a request for a number that is not
            // 11 characters long.
            if (isPhone) {
                phone = phoneEdit.getText().toString();
                // A result code of 0 shows the success toast, and any other value is passed to
                // ToastMessages.
                MainMgr.getInstance().smsCode(phone, new HttpUtil.IHttpDataListener() {
                    @Override
                    public void onSuccess(JSONObject rst) {
                        try {
                            int code = rst.getInt("code");

                            if (code != 0) {
                                ToastMessages toast=new ToastMessages(PhoneLoginActivity.this,code);
                            }else {
                                ToastUtil toast=new ToastUtil();
                                toast.Toast(getApplicationContext(),getString(R.string.verifycode_send_success));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Object errmsg) {
                        // A failed request is only logged, and the lockout timer below still
                        // starts.
                        Log.d(TAG, "onFailure: 请求失败！");
                    }
                });

                // The timer starts as soon as the request is sent, not when it succeeds.
                TextView time = findViewById(R.id.time);
                // Cancelling the previous timer keeps two timers from rewriting the button and
                // label at once.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Runs for 180000 ms with 1000 ms ticks. second starts at 180 and is decremented
                // before display, so the first tick shows 179.
                countDownTimer = new CountDownTimer(180000, 1000) {
                    int second = 180;

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Disabling on every tick keeps the button locked even if the phone
                        // watcher re-enabled it.
                        findViewById(R.id.getVcode).setBackground(getResources().getDrawable(R.drawable.vcode_button_background));
                        findViewById(R.id.getVcode).setClickable(false);
                        second--;
                        time.setText(second + getString(R.string.verifycode_time));
                    }

                    @Override
                    public void onFinish() {
                        findViewById(R.id.getVcode).setBackground(getResources().getDrawable(R.drawable.vcode_button_background_light));
                        findViewById(R.id.getVcode).setClickable(true);
                    }
                };
                countDownTimer.start();
            }
        });

        findViewById(R.id.login).setOnClickListener(v -> {
            // As with the code button, registering the listener makes this view clickable from the
            // start. This check, not the grey background, blocks an incomplete login.
            if (isPhone && isVcode) {
                if (isSelect()) {
                    // The flag is set and initUM runs before the login request, whatever the
                    // request's outcome.
                    Constants.isUM_init = true;
                    AppUtil.initUM();
                    // Both values are read at tap time, so the login uses the number now in the
                    // field, which may differ from the one the SMS was sent to.
                    String patternPhone = phoneEdit.getText().toString();
                    String patternCode = vcodeEdit.getText().toString();
                    MainMgr.getInstance().phoneLogin(patternPhone, patternCode, new HttpUtil.IHttpDataListener() {
                        @Override
                        public void onSuccess(JSONObject rst) {
                            try {
                                int code = rst.getInt("code");
                                // Code 0 continues to the account fetch, 503 shows the inline
                                // wrong-code message, and any other code goes to ToastMessages.
                                if (code == 0) {

                                    JSONObject data = rst.getJSONObject("data");
                                    String uid = data.getString("uid");
                                    String token = data.getString("token");

                                    // uid and token are stored before getInfoById is called, and
                                    // they are written again after the account arrives.
                                    UserAuthModel userAuthModel = new UserAuthModel();
                                    userAuthModel.setUid(PhoneLoginActivity.this, uid);
                                    userAuthModel.setToken(PhoneLoginActivity.this, token);

                                    MainMgr.getInstance().getInfoById(new HttpUtil.IHttpDataListener() {
                                        @Override
                                        public void onSuccess(JSONObject rst) {
                                            try {
                                                String id;
                                                String channel;
                                                String nickname;
                                                String headurl;
                                                String vipexpiretime;
                                                String logintime;
                                                String inviterid;
                                                String wxunionid;
                                                String invitecode;

                                                // A nonzero code shows the error toast before any
                                                // field is read. With code 0, every field is read
                                                // with getString, and a missing key throws
                                                // JSONException and lands in the catch.
                                                int code = rst.getInt("code");
                                                if (code != 0) {
                                                    ToastMessages toast=new ToastMessages(PhoneLoginActivity.this,code);
                                                    return;
                                                }
                                                JSONObject data = rst.getJSONObject("data");
                                                id = data.getString("id");
                                                channel = data.getString("channel");
                                                inviterid = data.getString("inviterid");
                                                wxunionid = data.getString("wxunionid");
                                                nickname = data.getString("nickname");
                                                invitecode = data.getString("invitecode");
                                                headurl = data.getString("headurl");
                                                logintime = data.getString("logintime");
                                                vipexpiretime = data.getString("vipexpiretime");

                                                if (code == 0) {

                                                    UserAccountModel userAccountModel = new UserAccountModel();

                                                    // isNull is true both for a missing key and for JSON
                                                    // null. The plan title is stored only when
                                                    // memberinfo and skuinfo are both present; otherwise
                                                    // setSkuid_title is not called.
                                                    if (!data.isNull("memberinfo")) {
                                                        JSONObject memberinfo = data.getJSONObject("memberinfo");
                                                        if (!memberinfo.isNull("skuinfo")) {
                                                            JSONObject skuinfo = memberinfo.getJSONObject("skuinfo");
                                                            String skuid_title;
                                                            skuid_title = skuinfo.getString("title");
                                                            userAccountModel.setSkuid_title(PhoneLoginActivity.this, skuid_title);
                                                        }
                                                    }
                                                    userAccountModel.setId(PhoneLoginActivity.this, id);
                                                    userAccountModel.setChannel(PhoneLoginActivity.this, channel);
                                                    userAccountModel.setNickName(PhoneLoginActivity.this, nickname);
                                                    userAccountModel.setHeadUrl(PhoneLoginActivity.this, headurl);
                                                    // The stored phone is the number typed at tap time,
                                                    // not a field from the response.
                                                    userAccountModel.setPhone(PhoneLoginActivity.this, patternPhone);
                                                    userAccountModel.setLogintime(PhoneLoginActivity.this, logintime);
                                                    userAccountModel.setInviterid(PhoneLoginActivity.this, inviterid);
                                                    userAccountModel.setWxunionid(PhoneLoginActivity.this, wxunionid);
                                                    userAccountModel.setInvitecode(PhoneLoginActivity.this, invitecode);
                                                    userAccountModel.setVipexpiretime(PhoneLoginActivity.this, vipexpiretime);

                                                    UserAuthModel model = new UserAuthModel();
                                                    model.setUid(PhoneLoginActivity.this, uid);
                                                    model.setToken(PhoneLoginActivity.this, token);

                                                    Intent i = new Intent(PhoneLoginActivity.this, MainActivity.class);
                                                    i.putExtra("success", "success");
                                                    // The phone number travels as the "nickname" extra.
                                                    i.putExtra("nickname", patternPhone);

                                                    // When LauncherActivity.isOpen is set, its file is
                                                    // uploaded and MainActivity is not started here. In
                                                    // neither branch does this activity finish itself.
                                                    if (LauncherActivity.isOpen) {
                                                        FileMgr fileMgr = new FileMgr();
                                                        fileMgr.UploadFile(LauncherActivity.file, PhoneLoginActivity.this, LauncherActivity.displayName, true);
                                                    } else {
                                                        PhoneLoginActivity.this.startActivity(i);
                                                    }

                                                    // Records "uminit" as "1" through DataUtil after
                                                    // either branch.
                                                    Map<String, String> stringMap = new ArrayMap<>();
                                                    stringMap.put("uminit", "1");
                                                    DataUtil.saveSettingNote(PhoneLoginActivity.this, "uminit", stringMap);
                                                    Log.d(TAG, "onSuccess: 获取用户信息成功！" + rst.toString());
                                                } else {
                                                    ToastMessages toast=new ToastMessages(PhoneLoginActivity.this,code);
                                                }

                                            } catch (
                                                    JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Object errmsg) {
                                            // A failed account fetch is only logged. The uid and
                                            // token stored above stay in place.
                                            Log.d(TAG, "onFailure: 请求失败！");
                                        }
                                    });
                                } else if (code == 503) {
                                    // runOnUiThread runs the visibility change on the main thread,
                                    // whatever thread delivers this callback.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            findViewById(R.id.code_fail).setVisibility(View.VISIBLE);
                                        }
                                    });
                                } else {
                                    ToastMessages toast=new ToastMessages(PhoneLoginActivity.this,code);
                                }

                            } catch (
                                    JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Object errmsg) {
                            // A failed login request is only logged, and no message is shown to
                            // the user.
                            Log.d(TAG, "onFailure: 请求失败！");
                        }
                    });
                } else {
                    Toast.makeText(this, getString(R.string.agree_useragreement), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the lockout timer so its callbacks stop touching this activity's views after
        // destroy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    //是否有电话号
    public void setPhone(boolean b) {
        // Called by the phone watcher on every edit.
        isPhone = b;
    }

    //是否有验证码
    public void setVcode(boolean b) {
        // Called by the code watcher on every edit.
        isVcode = b;
    }
}
