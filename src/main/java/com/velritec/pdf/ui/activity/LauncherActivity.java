package com.velritec.pdf.ui.activity;

import app.account.AccountManager;

import base.BaseActivity;

import app.capture.ClickAction;

import app.dialogs.ExitDialogFragment;

import app.pdf.task.LauncherCallback;

import splash.ResponseHandler;

import app.steps.StartupStep;

import app.storage.KeyValueStore;

import android.os.Bundle;

public final class LauncherActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;

    public ResponseHandler splashScreen;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // 安装启动屏
        ResponseHandler splash = new ResponseHandler(this);
        splash.install();
        splashScreen = splash;
        super.onCreate(savedInstanceState);
        initStatusBar(null,true);

        // 检查是否是任务根活动
        if(!isTaskRoot()){
            // When this instance is not the task root, it finishes at once, so the startup steps
            // below run only for a task's root launch.
            finish();
            return;
        }

        StartupStep[] startupSteps = new StartupStep[]{
            StartupStep.FIRST,
            StartupStep.SECOND,
            StartupStep.THIRD
        };

        LauncherCallback callback = new LauncherCallback(this, 0);

        AccountManager.getInstance();
        // When the mmkv_first_in flag is set, the dialog is skipped and the callback starts
        // directly, the splash staying until the next screen. Otherwise the dialog is shown with the three steps, and its click action wraps
        // the same callback.
        if(KeyValueStore.getFlag("mmkv_first_in")){
            callback.onSuccess(null);
        }else{
            ExitDialogFragment.items = startupSteps;
            ExitDialogFragment.imageRes = 2131558400;
            ExitDialogFragment fragment = new ExitDialogFragment();
            fragment.show(this, new ClickAction(15, callback));
        }
    }
}
