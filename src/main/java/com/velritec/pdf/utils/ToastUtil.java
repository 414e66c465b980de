package com.velritec.pdf.utils;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil{

    /**
     * Looper.prepare() throws if the thread already has a Looper, so call this only from a thread
     * without one.
     */
    public void Toast(Context context, String msg){

        //传递Looper实例给脱离线程的Toast
        Looper.prepare();
        //使用Looper来显示Toast弹窗
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        Looper.loop();
    }

}
