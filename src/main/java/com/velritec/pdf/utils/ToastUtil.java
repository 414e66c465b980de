package com.velritec.pdf.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil{

    /**
     * Shows the toast on the main thread, so it may be called from any thread.
     */
    public void Toast(Context context, String msg){

        //使用主线程的Looper来显示Toast弹窗
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
    }

}
