/*
 * Shows a loading animation while the server prepares a document for editing, then opens the
 * returned url in WebViewActivity6 and closes itself. The file url and name come from the
 * launching intent, and editWord is sent once per screen. On success, the url and the original
 * filename are passed on, and LauncherActivity's pending file is cleared first if it is marked
 * open. A static inloading flag makes any second instance started during a request close at once.
 */
package com.velritec.pdf;

import static android.content.ContentValues.TAG;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.velritec.androidlibs.HttpUtil;
import com.velritec.pdf.mgr.MainMgr;
import com.velritec.pdf.model.UserAuthModel;
import com.velritec.pdf.utils.StatusBarUtil;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EditWaitingActivity extends AppCompatActivity {
    private StatusBarUtil statusBarUtil;
    /**
     * Static so that it spans instances. It is set just before the request and cleared at the
     * start of both callbacks, so a JSON error still resets it.
     */
    private static boolean inloading = false;
    private String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch while a request is running closes straight away, so a repeated tap cannot send
        // editWord twice.
        if (inloading){
            finish();
            return;
        }

        setContentView(R.layout.activity_waiting);
        statusBarUtil = new StatusBarUtil(this);
        Objects.requireNonNull(statusBarUtil).setStatusBarTextColor(8192);

        LottieAnimationView waitImg= findViewById(R.id.loading);
        waitImg.playAnimation();

        new UserAuthModel().getUid(this);

        Intent intent = getIntent();
        String fileurl = intent.getStringExtra("fileurl");
        String filename = intent.getStringExtra("filename");


        inloading = true;

        MainMgr.getInstance().editWord(fileurl,new HttpUtil.IHttpDataListener(){
            @Override
            public void onSuccess(JSONObject t) {
                inloading = false;
                try {
                    JSONObject data = t.getJSONObject("data");
                    url = data.getString("url");
                    // Starting the next screen and finishing are posted with runOnUiThread, which
                    // runs them immediately when already on the main thread.
                    runOnUiThread(()->{
                        //跳转到webviewActivity网页
                        Intent intent = new Intent(EditWaitingActivity.this, WebViewActivity6.class);
                        intent.putExtra("url",url);
                        intent.putExtra("filename",filename);

                        // The static file and display name are cleared only when isOpen is set,
                        // and the flag is reset in the same step.
                        if(LauncherActivity.isOpen){
                            LauncherActivity.isOpen = false;
                            //抹除文件
                            LauncherActivity.file = null;
                            //抹除文件名
                            LauncherActivity.displayName = null;
                        }

                        startActivity(intent);
                        // Zero enter and exit animations make the switch from this loading screen
                        // to the web view appear instant.
                        overridePendingTransition(0,0);
                        finish();
                    });

                    Log.d(TAG, "url: "+url);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response without data or url closes this screen without opening the
                    // editor.
                    runOnUiThread(() -> finish());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                Log.d(TAG, "onFailure: 请求失败！");
                // On failure the flag is cleared and this screen is closed.
                inloading = false;
                runOnUiThread(() -> finish());
            }
        });
    }
}
