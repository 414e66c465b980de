/*
 * Runs an image-to-Word or image-to-Excel conversion as a remote task and shows its progress in a
 * dialog. The constructor first builds the dialog in showProgress and then submits downloadUrl
 * through MainMgr. A code-0 reply stores the task token and starts a runnable that queries the
 * task once a second until its data field is no longer "null". That value goes to
 * FileMgr.download; the downloaded JSON is read, deleted, walked to a base64 field and written as
 * title plus .docx or .xlsx under files/myfiles, and the result is passed to FileMgr.UploadFile.
 * The token and the static dialog and text view are shared by every callback, so the dialog must
 * exist before any request is sent.
 */
package com.velritec.pdf.utils;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.velritec.androidlibs.HttpUtil;
import com.velritec.pdf.R;
import com.velritec.pdf.fragments.FileFragment;
import com.velritec.pdf.mgr.FileMgr;
import com.velritec.pdf.mgr.MainMgr;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageTransUtil {
    private Activity activity;
    private final String downloadUrl;
    private final String filepath;
    private final String savedir;
    private final String title;
    /**
     * Set by the submit callback and read by each poll; it stays null until the submit reply
     * arrives, which is why polling is started only from that callback.
     */
    private String token;

    /**
     * Created on the thread that builds this object, so both poll runnables run on that thread's
     * looper; it also carries the one-second delay between polls.
     */
    Handler handler = new Handler();

    /**
     * Polls the Excel task. Its result nests one level deeper than the Word one: the top-level
     * "result" string is parsed again, its "result" object is taken, and the base64 text is read
     * from that object's "excel" key.
     */
    Runnable update_thread_Excel = new Runnable() {

        @Override
        public void run() {
            MainMgr.getInstance().queryTaskPDF(token, new HttpUtil.IHttpDataListener() {

                @Override
                public void onSuccess(JSONObject result) {
                    try {
                        // Any other code ends polling, because only the "null" branch below
                        // schedules another run.
                        if (result.getInt("code") == 0) {
                            String url = result.getString("data");
                            Log.d(TAG, "onSuccess: " + url);
                            // Android's org.json getString returns the text "null" for a JSON
                            // null, so a data field that is null or the string "null" both mean
                            // the task is still running.
                            if (!(url.equals("null"))) {
                                FileMgr mgr = new FileMgr();
                                mgr.download(url, savedir, title, true, activity, new FileMgr.OnDownloadListener() {
                                    @Override
                                    public void onDownloadSuccess(String fileName) {
                                        try {
                                            StringBuffer sb = new StringBuffer();
                                            // The downloaded name is resolved against filepath,
                                            // which names the same files/myfiles folder as savedir
                                            // because an activity and its application context
                                            // share one files directory.
                                            try (BufferedReader bufr = new BufferedReader(new FileReader(filepath + fileName))) {
                                                String temp = "";
                                                File tmf = new File(filepath + fileName);
                                                // Deleting while the reader holds the file open
                                                // works on Android's Linux file system: the open
                                                // descriptor still reads every line, and the
                                                // temporary download is gone once parsing ends.
                                                tmf.delete();
                                                while ((temp = bufr.readLine()) != null) {
                                                    sb.append(temp);
                                                }
                                            }
                                            JSONObject jobj = new JSONObject(sb.toString());
                                            // The "result" value is itself JSON text, so it is
                                            // parsed a second time before its own "result" object
                                            // is taken.
                                            JSONObject jobj1 = new JSONObject(jobj.getString("result"));
                                            jobj1 = jobj1.getJSONObject("result");
                                            File f = FileMgr.base64ToFile(jobj1.getString("excel"), filepath + title + ".xlsx");
                                            // A null return becomes an IOException so that the
                                            // shared catch below closes the dialog and shows the
                                            // error toast.
                                            if (f == null) {
                                                throw new IOException("base64ToFile failed");
                                            }
                                            // Closed before the upload is started, so the upload
                                            // runs without this class's progress dialog.
                                            progressDialog.dismiss();
                                            mgr.UploadFile(f, activity, f.getName(), true);

                                        } catch (IOException | JSONException e) {
                                            e.printStackTrace();
                                            progressDialog.dismiss();
                                            new ToastUtil().Toast(activity, activity.getString(R.string.trans_error));
                                        }
                                    }

                                    @Override
                                    public void onDownloading(int progress) {

                                    }

                                    @Override
                                    public void onDownloadFailed() {
                                        // A failed download only closes the dialog; no toast is
                                        // shown.
                                        progressDialog.dismiss();
                                    }
                                });
                                // Sent right after download is called, so the text turns to
                                // trans_end at that point; this also keeps the 120-second check in
                                // showProgress from firing, since that check acts only while
                                // trans_loading is shown.
                                Message msg = new Message();
                                msg.what = 1;
                                handlerStop.sendMessage(msg);
                            } else {
                                // Reschedules this same runnable after 1000 ms. Nothing here
                                // limits how many times, and the 120-second check in showProgress
                                // only closes the dialog.
                                handler.postDelayed(update_thread_Excel, 1000);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // A failed query schedules no further poll.
                @Override
                public void onFailure(Object reasonObj) {
                }
            });
        }
    };


    /**
     * Polls the Word task in the same way as the Excel runnable. Here the parsed top-level
     * "result" string holds a "result" string that is the base64 data itself, which is written as
     * a .docx.
     */
    Runnable update_thread = new Runnable() {

        @Override
        public void run() {
            MainMgr.getInstance().queryTaskPDF(token, new HttpUtil.IHttpDataListener() {

                @Override
                public void onSuccess(JSONObject result) {
                    try {
                        if (result.getInt("code") == 0) {
                            String url = result.getString("data");
                            Log.d(TAG, "onSuccess: " + url);
                            if (!(url.equals("null"))) {
                                FileMgr mgr = new FileMgr();
                                mgr.download(url, savedir, title, true, activity, new FileMgr.OnDownloadListener() {
                                    @Override
                                    public void onDownloadSuccess(String fileName) {
                                        try {
                                            File tmf;
                                            StringBuffer sb = new StringBuffer();
                                            try (BufferedReader bufr = new BufferedReader(new FileReader(filepath + fileName))) {
                                                tmf = new File(filepath + fileName);
                                                // Same delete-while-open order as the Excel path:
                                                // the stream keeps reading the unlinked file.
                                                tmf.delete();
                                                String temp = "";
                                                while ((temp = bufr.readLine()) != null) {
                                                    sb.append(temp);
                                                }
                                            }

                                            JSONObject jobj = new JSONObject(sb.toString());
                                            JSONObject jobj1 = new JSONObject(jobj.getString("result"));
                                            String data = jobj1.getString("result");
                                            File f = FileMgr.base64ToFile(data, filepath + title + ".docx");
                                            if (f == null) {
                                                throw new IOException("base64ToFile failed");
                                            }
                                            progressDialog.dismiss();
                                            mgr.UploadFile(f, activity, f.getName(), true);
                                        } catch (IOException | JSONException e) {
                                            e.printStackTrace();
                                            progressDialog.dismiss();
                                            new ToastUtil().Toast(activity, activity.getString(R.string.trans_error));
                                        }
                                    }

                                    @Override
                                    public void onDownloading(int progress) {

                                    }

                                    @Override
                                    public void onDownloadFailed() {
                                        progressDialog.dismiss();
                                    }
                                });

                                Message msg = new Message();
                                msg.what = 1;
                                handlerStop.sendMessage(msg);
                            } else {
                                handler.postDelayed(update_thread, 1000);
                            }
                        }
                    } catch (JSONException e) {
                        // Unlike the Excel poll, a malformed query reply here also closes the
                        // dialog and shows the error toast.
                        e.printStackTrace();
                        progressDialog.dismiss();
                        new ToastUtil().Toast(activity, activity.getString(R.string.trans_error));
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {
                }
            });
        }
    };

    /**
     * Built with only a callback, so it uses the constructing thread's looper. Message what 1
     * switches the text to trans_end through progressString.post, which runs on the UI thread.
     * Returning false lets the default handleMessage run as well, and in a plain Handler that does
     * nothing.
     */
    final Handler handlerStop = new Handler(message -> {
        if (message.what == 1) {
            progressString.post(() -> progressString.setText(activity.getString(R.string.trans_end)));
        }
        return false;
    });

    /**
     * Static, so each new instance replaces them, and callbacks from any earlier instance then act
     * on the newest dialog and text view.
     */
    public static Dialog progressDialog;
    public static TextView progressString;

    /**
     * showProgress runs before either request so that progressString exists when a reply arrives,
     * and filepath and savedir are assigned before the request is sent. isToWord true picks the
     * .docx task; false picks the .xlsx task.
     */
    public ImageTransUtil(Activity activity, String downloadUrl, String title, boolean isToWord) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
        this.title = title;
        // Closes FileFragment's loading dialog, if one is set, so only this progress dialog
        // remains.
        if (FileFragment.loading != null) {
            FileFragment.loading.dismiss();
        }
        showProgress();
        filepath = activity.getFilesDir().getAbsolutePath() + "/myfiles/";
        savedir = activity.getApplicationContext().getFilesDir().getAbsolutePath() + "/myfiles/";
        if (isToWord) {
            requestToWord();
        } else {
            requestToExcel();
        }
    }

    public void requestToWord() {
        // Submits downloadUrl; the data field of the reply becomes the token that every later poll
        // sends.
        MainMgr.getInstance().requestTaskImgToWord(downloadUrl, new HttpUtil.IHttpDataListener() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    int code = result.getInt("code");
                    if (code == 0) {
                        token = result.getString("data");
                        // Setting trans_loading arms the 120-second check in showProgress, which
                        // acts only while this text is shown.
                        progressString.post(() -> progressString.setText(activity.getString(R.string.trans_loading)));
                        // A zero delay still queues the first poll on the handler's looper instead
                        // of running it inside this callback.
                        handler.postDelayed(update_thread, 0);
                    } else {
                        progressDialog.dismiss();
                        // A non-zero code is handed to ToastMessages along with the activity, and
                        // no polling starts.
                        new ToastMessages(activity, code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Posting to progressString moves the dismissal and the toast onto the UI thread,
                // whatever thread delivers the failure.
                progressString.post(() -> {
                    progressDialog.dismiss();
                    new ToastUtil().Toast(activity, activity.getString(R.string.trans_error));
                });
            }
        });
    }
    /**
     * Same flow as requestToWord, but it submits to the Excel task and starts the Excel poll.
     */
    private void requestToExcel(){
        MainMgr.getInstance().requestTaskImgToExcel(downloadUrl, new HttpUtil.IHttpDataListener() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    int code = result.getInt("code");
                    if (code == 0) {
                        token = result.getString("data");
                        progressString.post(() -> progressString.setText(activity.getString(R.string.trans_loading)));
                        handler.postDelayed(update_thread_Excel, 0);
                    } else {
                        progressDialog.dismiss();
                        new ToastMessages(activity, code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                progressString.post(() -> {
                    progressDialog.dismiss();
                    new ToastUtil().Toast(activity, activity.getString(R.string.trans_error));
                });
            }
        });
    }
    public void showProgress() {
        progressDialog = new Dialog(activity, R.style.BottomDialog);
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.progress, null);
        // Not cancelable, so the back key cannot close it; only the code paths in this class
        // dismiss it.
        progressDialog.setCancelable(false);
        // Posted 120000 ms ahead on the current thread's looper. It closes the dialog with the
        // timeout toast only if the text still equals trans_loading, so once handlerStop has set
        // trans_end the check does nothing.
        new Handler().postDelayed(() -> {
            if (progressString.getText().equals(activity.getString(R.string.trans_loading))) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.trans_timeout), Toast.LENGTH_SHORT).show();
                }
            }

        }, 120000);


        LottieAnimationView animationView = linearLayout.findViewById(R.id.animation_view);
        animationView.playAnimation();
        // Stored in the static field before any request is sent, because every callback posts to
        // it.
        progressString = linearLayout.findViewById(R.id.text);
        progressDialog.setContentView(linearLayout);

        progressDialog.getWindow().setGravity(Gravity.CENTER);
        Window window = progressDialog.getWindow();

        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        window.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.dialog_background));
        // Integer division truncates before the multiplication: a 1080-pixel-wide, 2340-pixel-tall
        // screen gives 1080/7 = 154, times 6 = 924 wide, and 2340/40 = 58, times 19 = 1102 tall.
        window.setLayout(ScreenUtils.getScreenWidth(activity) / 7 * 6, ScreenUtils.getScreenHeight(activity) / 40 * 19);
        //设置对话框大小
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(activity) / 7 * 6;
        // Replaces the height set above with WRAP_CONTENT, so only the 6/7 width survives the
        // setAttributes call.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        progressDialog.show();
    }
}
