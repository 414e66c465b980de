/*
 * Shows a login screen that starts WeChat authorization only after the user ticks an agreement
 * box. The agreement text is one string with three clickable ranges: two open YinsiWebViewActivity
 * with an agreement or privacy URL and title, and one toggles the same select flag as the tick
 * area. The login button checks select, calls AppUtil.initUM(), and when the installed-app check
 * passes sends a SendAuth request with a fresh random state before finishing. A second button
 * opens PhoneLoginActivity instead.
 */
package com.velritec.pdf;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.velritec.androidlibs.AppUtil;
import com.velritec.pdf.mgr.Constants;
import com.velritec.pdf.utils.IsInstallApp;
import com.velritec.pdf.utils.StatusBarUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.Objects;
import java.util.UUID;

public class WechatLoginActivity extends AppCompatActivity {
    private StatusBarUtil statusBarUtil;

    /**
     * Whether the agreement is accepted; starts false on each launch, flips on every tap of the
     * tick area or its text range, and login is refused while false.
     */
    private boolean select;

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_login);

        statusBarUtil = new StatusBarUtil(this);
        Objects.requireNonNull(statusBarUtil).setStatusBarTextColor(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        statusBarUtil.setStatusBarHeight();

        String str = getString(R.string.already_read);
        SpannableString spannableString = new SpannableString(str);

        TextView policyText = (TextView) findViewById(R.id.policy_text);

        // Span offsets are character indexes into already_read with an exclusive end, so 7 to 13
        // covers characters 7 through 12; the localized string must be at least 20 characters long
        // or setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(WechatLoginActivity.this, YinsiWebViewActivity.class);
                intent.putExtra("url", Constants.YONGHUXIEYI);
                intent.putExtra("title", getString(R.string.user_agreement));
                startActivity(intent);
            }
        }, 7, 13, 1);
        // This UnderlineSpan only recolours its range and turns underlining off.
        spannableString.setSpan(new UnderlineSpan(){
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.policy));
                ds.setUnderlineText(false);
            }
        }, 7, 13, 1);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Same toggle as the privacy_policy_onclick listener below, so either tap keeps
                // the tick image in step with select.
                setSelect(!select);
                if (select) {
                    findViewById(R.id.privacy_policy).setBackground(getResources().getDrawable(R.mipmap.selected));
                } else {
                    findViewById(R.id.privacy_policy).setBackground(getResources().getDrawable(R.mipmap.unselected));
                }
            }
        }, 1, 7, 1);
        spannableString.setSpan(new UnderlineSpan(){
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.text_color));
                ds.setUnderlineText(false);
            }
        }, 1, 7, 1);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(WechatLoginActivity.this, YinsiWebViewActivity.class);
                intent.putExtra("url", Constants.PRIVACYLINK);
                intent.putExtra("title", getString(R.string.privacy_policy));
                startActivity(intent);
            }
        }, 14, 20, 2);
        spannableString.setSpan(new UnderlineSpan(){
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.policy));
                ds.setUnderlineText(false);
            }
        }, 14, 20, 2);

        policyText.setText(spannableString);

        // LinkMovementMethod is what lets the ClickableSpans respond to taps.
        policyText.setMovementMethod(LinkMovementMethod.getInstance());

        // Context.getColor(int) exists from API 23, hence the check; a transparent highlight hides
        // the tap flash on the spans.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            policyText.setHighlightColor(getColor(R.color.Alpha_0));
        }

        findViewById(R.id.wechat_login).setOnClickListener((view) -> {
            if(select) {
                // Sets the shared flag and calls AppUtil.initUM() only once the user has agreed,
                // before any login request is sent.
                Constants.isUM_init = true;
                AppUtil.initUM();

                if (new IsInstallApp().isWeixinAvilible(this)) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // One random UUID is both sent as the request state and stored in the static
                    // Constants.wx_state, so it stays readable after this activity finishes.
                    req.state = Constants.wx_state = UUID.randomUUID().toString();
                    Constants.wx_api.sendReq(req);
                    // The activity finishes right after sending, so the authorization answer is
                    // not handled on this screen.
                    finish();
                } else {
                    // Shown when the installed-app check fails; the text asks the user to install
                    // the WeChat client.
                    Toast.makeText(this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Tapping login before accepting only shows the agree-first reminder.
                Toast.makeText(this, getString(R.string.agree_useragreement), Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.to_phone_login).setOnClickListener((view) -> {
            startActivity(new Intent(this, PhoneLoginActivity.class));
        });

        findViewById(R.id.privacy_policy_onclick).setOnClickListener((view) -> {
            setSelect(!select);
            if (select) {
                findViewById(R.id.privacy_policy).setBackground(getResources().getDrawable(R.mipmap.selected));
            } else {
                findViewById(R.id.privacy_policy).setBackground(getResources().getDrawable(R.mipmap.unselected));
            }
        });

        findViewById(R.id.back).setOnClickListener((view) -> {
            finish();
        });
    }
}
