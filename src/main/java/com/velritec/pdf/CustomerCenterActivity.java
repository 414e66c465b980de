package com.velritec.pdf;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velritec.pdf.utils.StatusBarUtil;

import java.util.Objects;

public class CustomerCenterActivity extends AppCompatActivity {
    private StatusBarUtil statusBarUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_center);
        statusBarUtil = new StatusBarUtil(this);
        // Passes 0 where the other screens pass 8192, so this screen uses a different status bar
        // text setting.
        Objects.requireNonNull(statusBarUtil).setStatusBarTextColor(
                0);
        statusBarUtil.setStatusBarHeight();

        //点击返回键，关闭当前页面
        findViewById(R.id.back).setOnClickListener(view -> finish());
    }
}
