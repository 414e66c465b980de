/*
 * Shows a splash screen with a logo chosen by isGooglePlay(), and initializes the test account,
 * user info and Constants.initYinsi. After 300 ms it runs first-launch setup if the "isFirstSet"
 * setting is absent, then opens MainActivity without a transition and finishes, so Back from
 * MainActivity does not return here.
 */
package com.velritec.pdf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.velritec.androidlibs.AppUtil;
import com.velritec.pdf.mgr.Constants;
import com.velritec.pdf.mgr.MainMgr;
import com.velritec.pdf.model.FunctionOneModel;
import com.velritec.pdf.utils.DataUtil;
import com.velritec.pdf.utils.StatusBarUtil;

import java.io.File;
import java.util.Objects;

public class LauncherActivity extends AppCompatActivity {

    private StatusBarUtil statusBarUtil;

    public static File file;

    public static boolean isOpen;

    public static String displayName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        statusBarUtil = new StatusBarUtil(this);
        Objects.requireNonNull(statusBarUtil).setStatusBarTextColor(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (AppUtil.isGooglePlay()) {
            findViewById(R.id.logo_google).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.logo).setVisibility(View.VISIBLE);
        }
        MainMgr.getInstance().initTestAccount(this);
        MainMgr.getInstance().initUserInfo(this);
        Constants.initYinsi();

        new Handler().postDelayed(() -> {
            // A null setting means first launch, and only then does FunctionOneModel write its
            // defaults.
            if (DataUtil.getSettingNote(this, "Function", "isFirstSet") == null) {
                FunctionOneModel functionOneModel = new FunctionOneModel(this);
                functionOneModel.setFirst();
            }
            startActivity(new Intent(this, MainActivity.class));
            // Zero for both animations disables the activity transition, so the splash hands off
            // without a visible change.
            overridePendingTransition(0, 0);
            finish();
        }, 300);


    }
}
