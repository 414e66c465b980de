/*
 * Runs one remote file conversion per instance and shows its progress in a shared dialog. Each
 * constructor closes any open loading dialog, builds that dialog through showProgress, then
 * submits downloadUrl to the MainMgr request picked by the constructor: HTML, text recognition,
 * image, Word, PPT-style or to-PDF. A successful submit stores the returned job key in id or token
 * and starts the matching Runnable on handler, which repolls until the job reports done and
 * updates the static progressString meanwhile. The result is then downloaded under files/myfiles
 * and shared when isExport is set, uploaded through FileMgr, handed to the OCR result screen, or
 * zipped and offered for renaming.
 */
package com.velritec.pdf.utils;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.leo618.zip.IZipCallback;
import com.leo618.zip.ZipManager;
import com.velritec.androidlibs.HttpUtil;
import com.velritec.pdf.PreViewWaitingActivity;
import com.velritec.pdf.R;
import com.velritec.pdf.fragments.FileFragment;
import com.velritec.pdf.fragments.IndexFragment;
import com.velritec.pdf.mgr.FileMgr;
import com.velritec.pdf.mgr.MainMgr;
import com.velritec.pdf.model.FileBindModel;
import com.velritec.pdf.model.FunctionOneModel;
import com.velritec.pdf.model.IsNewFileModel;
import com.priratra.ocr.OcrLibs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PDFTool {
    /**
     * Base name for every download and for the zip built in downloadImg, for example title "scan"
     * gives scan0.jpg and scan.zip.
     */
    private final String title;
    private final String downloadUrl;
    /**
     * filepath and savedir resolve to the same files/myfiles/ directory. savedir is passed to
     * FileMgr as the download target, and filepath is joined with the returned file name to open
     * or locate the result.
     */
    private final String filepath;
    private final String savedir;
    private Activity activity;
    /**
     * Set only by the text-recognition constructor; it is written as "picpath" into the JSON
     * handed to the OCR result screen.
     */
    private String img_cache_path;
    /**
     * Job key returned by the to-PDF submit. It is read only by update_thread_PDF, while every
     * other poller reads token.
     */
    private String id;
    private String token;
    private final String uid;
    /**
     * Source extension, compared by exact match against the lists below. It is also sent to the
     * PPT-style and image requests.
     */
    private String type;
    private boolean isToPDF;
    private boolean isToWord;
    /**
     * Static and shared by all instances. When true, the share-or-upload steps open a share
     * chooser for the result instead of uploading it, then set it back to false.
     */
    public static boolean isExport = false;
    /**
     * Extension groups that requestTask uses to pick which FunctionOneModel flag to clear.
     * Matching is case-sensitive.
     */
    String docs[] = {"doc", "docx", "dot", "dotx"};
    String xlss[] = {"xls", "xlsx", "csv"};
    String ppts[] = {"ppt", "pptx"};
    String pdfs[] = {"pdf"};
    String img[] = {"jpeg", "jpg", "png", "gif"};
    String txt[] = {"txt"};
    String html[] = {"html"};
    /**
     * The static dialog and text view are replaced by every showProgress call, so they belong to
     * the newest PDFTool. All callbacks of older instances then update or dismiss that newest
     * dialog.
     */
    public static Dialog progressDialog;
    public static TextView progressString;
    /**
     * Set by the first three constructors and forwarded as the "fileUrl_old" extra when showDialog
     * opens the preview screen.
     */
    private String fileUrl_old;

    /**
     * Built with the looper of the thread that creates this object. It runs the polling runnables,
     * so each network reply reschedules the next poll on that looper.
     */
    Handler handler = new Handler();

    /** Closes the progress dialog on the UI thread and tells the user that the conversion failed. */
    private void postTransError() {
        progressString.post(() -> {
            progressDialog.dismiss();
            new ToastUtil().Toast(activity, IndexFragment.mActivity.getString(R.string.trans_error));
        });
    }

    /**
     * Starts an HTML conversion. It clears the "pdf_html" flag before submitting.
     */
    public PDFTool(Activity activity, String downloadUrl, String title, String uid, String fileUrl_old) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
        this.fileUrl_old=fileUrl_old;
        this.title = title;
        this.uid = uid;
        // Every constructor closes the fragment's loading dialog before opening its own, so only
        // one dialog is on screen.
        if (FileFragment.loading != null) FileFragment.loading.dismiss();
        // Must run before the request is submitted, because the request callbacks post to
        // progressString and dismiss progressDialog, and both are created here.
        showProgress();
        filepath = activity.getFilesDir().getAbsolutePath() + "/myfiles/";
        savedir = activity.getApplicationContext().getFilesDir().getAbsolutePath() + "/myfiles/";
        FunctionOneModel.put(IndexFragment.mActivity, "pdf_html", false);
        requestTaskHTML();
    }

    /**
     * Starts a text-recognition job. img_cache_path is kept for the OCR result JSON built in
     * update_thread_TXT.
     */
    public PDFTool(Activity activity, String downloadUrl, String title, String uid, String fileUrl_old, String img_cache_path) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
        this.fileUrl_old=fileUrl_old;
        this.img_cache_path = img_cache_path;
        this.title = title;
        this.uid = uid;
        if (FileFragment.loading != null) FileFragment.loading.dismiss();
        showProgress();
        filepath = activity.getFilesDir().getAbsolutePath() + "/myfiles/";
        savedir = activity.getApplicationContext().getFilesDir().getAbsolutePath() + "/myfiles/";
        requestTaskTXT();
    }

    /**
     * Starts a conversion to images in the format outType. The result is polled by
     * update_thread_Img and fetched by downloadImg.
     */
    public PDFTool(Activity activity, String downloadUrl, String title, String uid, String type, String outType, String fileUrl_old) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
        this.fileUrl_old=fileUrl_old;
        this.title = title;
        this.uid = uid;
        this.type = type;
        if (FileFragment.loading != null) FileFragment.loading.dismiss();
        showProgress();
        filepath = activity.getFilesDir().getAbsolutePath() + "/myfiles/";
        savedir = activity.getApplicationContext().getFilesDir().getAbsolutePath() + "/myfiles/";
        requestTask(outType);
    }

    /**
     * Always takes the non-PDF branch of requestTask, because isToPDF is false. isToWord then
     * chooses between the Word request and the PPT-style request.
     */
    public PDFTool(Activity activity, String downloadUrl, String title, String uid, String type, boolean isToWord) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
        this.title = title;
        this.uid = uid;
        isToPDF = false;
        this.isToWord = isToWord;
        this.type = type;
        if (FileFragment.loading != null) FileFragment.loading.dismiss();
        showProgress();
        filepath = activity.getFilesDir().getAbsolutePath() + "/myfiles/";
        savedir = activity.getApplicationContext().getFilesDir().getAbsolutePath() + "/myfiles/";
        requestTask();
    }

    /**
     * With isToPDF true, submits a to-PDF job. With false, isToWord keeps its default false, so
     * the request falls to the PPT-style branch.
     */
    public PDFTool(Activity activity, String downloadUrl, String title, String uid, boolean isToPDF, String type) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
        this.title = title;
        this.uid = uid;
        this.isToPDF = isToPDF;

        this.type = type;
        if (FileFragment.loading != null) FileFragment.loading.dismiss();
        showProgress();
        filepath = activity.getFilesDir().getAbsolutePath() + "/myfiles/";
        savedir = activity.getApplicationContext().getFilesDir().getAbsolutePath() + "/myfiles/";
        requestTask();
    }

    /**
     * First clears the stored FunctionOneModel flag for the source category, then submits. Each
     * branch writes false only when the stored value is true, so afterwards the matching flag is
     * false. A type outside every list changes no flag, and the request is still sent.
     */
    private void requestTask() {
        // The category checks run in order: documents, sheets, slides, text, then images. The
        // first list that holds type decides which flag is cleared.
        if (isToPDF) {
            if (equalsType(docs, type)) {
                if ((boolean) FunctionOneModel.get(IndexFragment.mActivity, "word_pdf", false)) {
                    FunctionOneModel.put(IndexFragment.mActivity, "word_pdf", false);
                }
            } else {
                if (equalsType(xlss, type)) {
                    if ((boolean) FunctionOneModel.get(IndexFragment.mActivity, "excel_pdf", false)) {
                        FunctionOneModel.put(IndexFragment.mActivity, "excel_pdf", false);
                    }
                } else {
                    if (equalsType(ppts, type)) {
                        if ((boolean) FunctionOneModel.get(IndexFragment.mActivity, "ppt_pdf", false)) {
                            FunctionOneModel.put(IndexFragment.mActivity, "ppt_pdf", false);
                        }
                    } else {
                        if (equalsType(txt, type)) {
                            if ((boolean) FunctionOneModel.get(IndexFragment.mActivity, "txt_pdf", false)) {
                                FunctionOneModel.put(IndexFragment.mActivity, "txt_pdf", false);
                            }
                        } else {
                            if (equalsType(img, type)) {
                                if ((boolean) FunctionOneModel.get(IndexFragment.mActivity, "img_pdf", false)) {
                                    FunctionOneModel.put(IndexFragment.mActivity, "img_pdf", false);
                                }
                            }
                        }
                    }
                }
            }


            // On success, "data" is the job id itself, unlike the PPT-style replies that nest the
            // token under data.result.
            MainMgr.getInstance().requestTaskToPDF(downloadUrl, new HttpUtil.IHttpDataListener() {
                @Override
                public void onSuccess(JSONObject t) {
                    try {
                        int code = t.getInt("code");
                        // The job id is read only once code is zero.

                        if (code == 0) {
                            id = t.getString("data");
                            // Setting the text to trans_loading also arms the two-minute check in
                            // showProgress, which compares the text against this exact string.
                            progressString.post(() -> progressString.setText(IndexFragment.mActivity.getString(R.string.trans_loading)));
                            // A zero delay still queues the first poll on handler's looper instead
                            // of running it inside this network callback.
                            handler.postDelayed(update_thread_PDF, 0);
                        } else {
                            // A non-zero code ends the job here. ToastMessages turns the code into
                            // the message shown to the user.
                            progressDialog.dismiss();
                            new ToastMessages(activity, code);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {
                    postTransError();
                }
            });
        } else {


            // Flags in the non-PDF direction. An image type clears "pdf_html" and a text type
            // clears "pdf_txt".
            if (equalsType(docs, type)) {

                if ((boolean) FunctionOneModel.get(IndexFragment.mActivity, "pdf_word", false)) {
                    FunctionOneModel.put(IndexFragment.mActivity, "pdf_word", false);
                }
            } else {
                if (equalsType(xlss, type)) {
                    if ((boolean) FunctionOneModel.get(IndexFragment.mActivity, "pdf_excel", false)) {
                        FunctionOneModel.put(IndexFragment.mActivity, "pdf_excel", false);
                    }
                } else {
                    if (equalsType(ppts, type)) {
                        if ((boolean) FunctionOneModel.get(IndexFragment.mActivity, "pdf_ppt", false)) {
                            FunctionOneModel.put(IndexFragment.mActivity, "pdf_ppt", false);

                        }
                    } else {
                        if (equalsType(img, type)) {

                            if ((boolean) FunctionOneModel.get(IndexFragment.mActivity, "pdf_html", false)) {
                                FunctionOneModel.put(IndexFragment.mActivity, "pdf_html", false);

                            }
                        } else {
                            if (equalsType(txt, type)) {
                                if ((boolean) FunctionOneModel.get(IndexFragment.mActivity, "pdf_txt", false)) {
                                    FunctionOneModel.put(IndexFragment.mActivity, "pdf_txt", false);
                                }
                            }
                        }
                    }
                }
            }

            if (isToWord) {
                // The Word submit returns its token as the plain "data" string, which
                // update_thread_Word then polls.
                MainMgr.getInstance().requestTaskToWord(downloadUrl, new HttpUtil.IHttpDataListener() {
                    @Override
                    public void onSuccess(JSONObject t) {
                        try {
                            int code = t.getInt("code");
                            if (code == 0) {
                                token = t.getString("data");
                                progressString.post(() -> progressString.setText(IndexFragment.mActivity.getString(R.string.trans_loading)));
                                handler.postDelayed(update_thread_Word, 0);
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
                        postTransError();
                    }
                });

            } else {
                // The PPT-style submit also sends type and returns the token nested at
                // data.result.token.
                MainMgr.getInstance().requestTaskToPPT(downloadUrl, type, new HttpUtil.IHttpDataListener() {
                    @Override
                    public void onSuccess(JSONObject t) {
                        try {
                            int code = t.getInt("code");
                            if (code == 0) {
                                JSONObject data = t.getJSONObject("data").getJSONObject("result");
                                token = data.getString("token");
                                progressString.post(() -> progressString.setText(IndexFragment.mActivity.getString(R.string.trans_loading)));
                                handler.postDelayed(update_thread_PPT, 0);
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
                        postTransError();
                    }
                });
            }
        }
    }

    /**
     * Exact, case-sensitive match against any list passed in, so "PDF" does not match "pdf". The
     * parameter name docs is used for every list. type must not be null, because equals is called
     * on it.
     */
    private boolean equalsType(String[] docs, String type) {
        for (String s : docs) {
            if (type.equals(s)) return true;
        }
        return false;
    }

    /**
     * Image conversion: the token comes from data.result.token, and polling continues in
     * update_thread_Img.
     */
    private void requestTask(String outType) {
        MainMgr.getInstance().requestTaskToImg(downloadUrl, type, outType, new HttpUtil.IHttpDataListener() {
            @Override
            public void onSuccess(JSONObject t) {
                try {
                    int code = t.getInt("code");
                    if (code == 0) {
                        JSONObject data = t.getJSONObject("data").getJSONObject("result");
                        token = data.getString("token");
                        progressString.post(() -> progressString.setText(IndexFragment.mActivity.getString(R.string.trans_loading)));
                        handler.postDelayed(update_thread_Img, 0);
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
                postTransError();
            }
        });
    }

    /**
     * The text-recognition submit returns its token as the plain "data" string.
     */
    private void requestTaskTXT() {
        MainMgr.getInstance().requestTaskToTXT(downloadUrl, new HttpUtil.IHttpDataListener() {
            @Override
            public void onSuccess(JSONObject t) {
                try {
                    int code = t.getInt("code");
                    if (code == 0) {
                        token = t.getString("data");
                        progressString.post(() -> progressString.setText(IndexFragment.mActivity.getString(R.string.trans_loading)));
                        handler.postDelayed(update_thread_TXT, 0);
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
                postTransError();
            }
        });
    }

    /**
     * The HTML submit nests its token at data.result.token, like the PPT-style and image submits.
     */
    private void requestTaskHTML() {
        MainMgr.getInstance().requestTaskToHTML(downloadUrl, new HttpUtil.IHttpDataListener() {
            @Override
            public void onSuccess(JSONObject t) {
                try {
                    int code = t.getInt("code");
                    if (code == 0) {
                        JSONObject data = t.getJSONObject("data").getJSONObject("result");
                        token = data.getString("token");
                        progressString.post(() -> progressString.setText(IndexFragment.mActivity.getString(R.string.trans_loading)));
                        handler.postDelayed(update_thread_HTML, 0);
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
                postTransError();
            }
        });
    }

    /**
     * Polls queryTaskPDF with id once per second while "data" is the text "null"; org.json's
     * getString turns a JSON null into that string. A non-zero code or a failed request ends
     * polling with the conversion error.
     */
    Runnable update_thread_PDF = new Runnable() {
        @Override
        public void run() {
            MainMgr.getInstance().queryTaskPDF(id, new HttpUtil.IHttpDataListener() {
                @Override
                public void onSuccess(JSONObject t) {
                    try {
                        int code = t.getInt("code");
                        if (code == 0) {
                            // getString gives "null" as text while the job is unfinished, and a
                            // download URL once it is done.
                            String data = t.getString("data");
                            Log.d(TAG, "onSuccess: " + data);
                            if (!data.equals("null")) {

                                // The reply to getPDFUrl is not read; only its success lets the
                                // download of data start.
                                MainMgr.getInstance().getPDFUrl(data, new HttpUtil.IHttpDataListener() {
                                    @Override
                                    public void onSuccess(JSONObject t) {
                                        FileMgr fileMgr = new FileMgr();

                                        // This first download is a small reply file, not the PDF.
                                        // Its first line holds the link to the real result.
                                        fileMgr.download(data, savedir, title, true, activity, new FileMgr.OnDownloadListener() {
                                            @Override
                                            public void onDownloadSuccess(String fileName) {
                                                try {
                                                    BufferedReader br = new BufferedReader(new FileReader(filepath + fileName));
                                                    String str = br.readLine();
                                                    br.close();
                                                    File file = new File(filepath + fileName);

                                                    // The reply file is deleted once its first line is
                                                    // in str, because only the link is needed.
                                                    file.delete();
                                                    if (str.contains("http")) {
                                                        String fileurl = str.substring(str.indexOf("http"), str.lastIndexOf("pdf") + 3);

                                                        fileMgr.download(fileurl, savedir, title, true, activity, new FileMgr.OnDownloadListener() {
                                                            @Override
                                                            public void onDownloadSuccess(String fileName) {


                                                                String path = filepath + fileName;
                                                                File file = new File(path);
                                                                // When exporting, the file is shared as a content
                                                                // URI from FileProvider with a generic application
                                                                // type through a chooser. Otherwise FileMgr uploads
                                                                // it.
                                                                if (isExport) {
                                                                    Intent share = new Intent(Intent.ACTION_SEND);
                                                                    Uri Uri = FileProvider.getUriForFile(activity, "com.velritec.pdf.fileProvider", file);

                                                                    share.setType("application/*");
                                                                    share.putExtra(Intent.EXTRA_STREAM, Uri);

                                                                    Intent title = Intent.createChooser(share, IndexFragment.mActivity.getString(R.string.file_edit_share));

                                                                    activity.startActivity(title);
                                                                    progressDialog.dismiss();
                                                                    isExport = false;
                                                                } else {
                                                                    new FileMgr().UploadFile(file, activity, fileName, true);
                                                                }


                                                            }

                                                            @Override
                                                            public void onDownloading(int downloadProgress) {
                                                                // Shows the percent until 100, then the downloaded
                                                                // text.
                                                                if (downloadProgress != 100) {
                                                                    progressString.post(() -> progressString.setText(IndexFragment.mActivity.getString(R.string.downloading) + downloadProgress + "%"));

                                                                } else {

                                                                    progressString.post(() -> progressString.setText(IndexFragment.mActivity.getString(R.string.downloaded)));
                                                                }
                                                            }

                                                            @Override
                                                            public void onDownloadFailed() {
                                                                progressDialog.dismiss();
                                                            }
                                                        });

                                                    } else {
                                                        progressDialog.dismiss();
                                                        new ToastUtil().Toast(activity, IndexFragment.mActivity.getString(R.string.trans_error));
                                                    }

                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onDownloading(int downloadProgress) {
                                            }

                                            @Override
                                            public void onDownloadFailed() {
                                                progressDialog.dismiss();
                                            }
                                        });

                                    }

                                    @Override
                                    public void onFailure(Object reasonObj) {
                                        postTransError();
                                    }
                                });

                                // Marks the job as finished as soon as the server reports it done,
                                // before the downloads started above complete. Later download
                                // progress text replaces it.
                                Message message = new Message();
                                message.what = 1;
                                handlerStop.sendMessage(message);
                            } else {
                                // Still "null", so the same runnable is queued again one second
                                // later.
                                handler.postDelayed(update_thread_PDF, 1000);
                            }
                        } else {
                            postTransError();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {
                    postTransError();
                }
            });
        }
    };
    /**
     * Polls every 1.5 seconds while "data" is the text "null"; a non-zero code ends polling with the
     * conversion error.
     * The downloaded file holds the recognition reply rather than a link.
     */
    Runnable update_thread_TXT = new Runnable() {
        @Override
        public void run() {
            MainMgr.getInstance().queryTaskPDF(token, new HttpUtil.IHttpDataListener() {
                @Override
                public void onSuccess(JSONObject t) {
                    try {
                        int ErrorCode = t.getInt("code");
                        // data is read before the code is checked. Code 0 with a real value
                        // downloads, any non-zero code fails, and code 0 with "null" repolls.
                        String data = t.getString("data");
                        if (ErrorCode == 0 && !data.equals("null")) {
                            FileMgr fileMgr = new FileMgr();
                            fileMgr.download(data, savedir, title, true, PDFTool.this.activity, new FileMgr.OnDownloadListener() {
                                @Override
                                public void onDownloadSuccess(String fileName) {
                                    try {
                                        BufferedReader bufferedReader = new BufferedReader(new FileReader(filepath + fileName));
                                        String str = bufferedReader.readLine();
                                        bufferedReader.close();
                                        File file = new File(filepath + fileName);

                                        // A reply holding "error_code" anywhere on its first line
                                        // counts as a failed recognition.
                                        if (!str.contains("error_code")) {

                                            JSONObject jsonObject = new JSONObject(str);
                                            // "result" is itself a JSON string, so it is parsed a
                                            // second time below.
                                            String s = jsonObject.getString("result");

                                            JSONObject jsonObject2 = new JSONObject(s);
                                            JSONArray s1 = jsonObject2.getJSONArray("paragraphs_result");
                                            JSONArray s2 = jsonObject2.getJSONArray("words_result");
                                            int length = s1.length();
                                            StringBuilder stringBuilder = new StringBuilder();
                                            // Each paragraph lists indexes into words_result, and
                                            // each indexed line is added followed by a newline.
                                            // For example, paragraphs [[0,1],[2]] over words a, b,
                                            // c give "a\nb\nc\n".
                                            for (int i = 0; i < length; i++) {
                                                JSONArray jsonObject1 = s1.getJSONObject(i).getJSONArray("words_result_idx");
                                                int length1 = jsonObject1.length();
                                                for (int j = 0; j < length1; j++) {
                                                    stringBuilder.append(s2.getJSONObject(jsonObject1.getInt(j)).getString("words") + "\n");
                                                }
                                            }
                                            // Builds a one-element array {indent:false, picpath,
                                            // result} whose JSON text is passed to the OCR result
                                            // screen.
                                            JSONObject jsonObject1 = new JSONObject();
                                            jsonObject1.put("indent", false);
                                            jsonObject1.put("picpath", img_cache_path);
                                            jsonObject1.put("result", stringBuilder.toString());
                                            JSONArray jsonArray = new JSONArray();
                                            jsonArray.put(jsonObject1);
                                            String path = jsonArray.toString();
                                            Log.d(TAG, "onDownloadSuccess: " + path);
                                            // IsWords is cleared as soon as it is read, so it
                                            // applies to one job only. The text then goes to a
                                            // .txt file instead of the OCR screen.
                                            if (IndexFragment.IsWords) {
                                                IndexFragment.IsWords = false;
                                                // Keeps the name through its last dot and adds
                                                // "txt", so scan.json becomes scan.txt. A name with
                                                // no dot becomes just "txt".
                                                String name = file.getName().substring(0, file.getName().lastIndexOf(".") + 1) + "txt";
                                                FileWriter fileWriter = new FileWriter(filepath + name);
                                                fileWriter.write(stringBuilder.toString());
                                                File f = new File(filepath + name);
                                                // The writer is flushed and closed before the
                                                // upload, so the uploaded file holds the whole text.
                                                fileWriter.flush();
                                                fileWriter.close();
                                                // Set before the upload starts, so the upload can
                                                // tell this text came from a to-Word request.
                                                IndexFragment.TransformToWord = true;
                                                new FileMgr().UploadFile(f, IndexFragment.mActivity, f.getName(), true);
                                            } else {

                                                OcrLibs.startOCRResult(activity, path);
                                            }

                                            Log.d(TAG, "onDownloadSuccess: " + stringBuilder.toString());
                                            progressDialog.dismiss();
                                        } else {
                                            progressDialog.dismiss();
                                            new ToastUtil().Toast(PDFTool.this.activity, IndexFragment.mActivity.getString(R.string.trans_error));
                                        }
                                    } catch (IOException | JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onDownloading(int downloadProgress) {
                                }

                                @Override
                                public void onDownloadFailed() {
                                    progressDialog.dismiss();
                                }
                            });
                        } else if (ErrorCode != 0) {
                            postTransError();
                        } else {
                            handler.postDelayed(update_thread_TXT, 1500);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {
                    postTransError();
                }
            });
        }
    };
    /**
     * Polls queryTaskPPT with token. It repolls once per second while status is not "Done"; a
     * non-zero code ends polling with the conversion error.
     */
    Runnable update_thread_Img = new Runnable() {
        @Override
        public void run() {
            MainMgr.getInstance().queryTaskPPT(token, new HttpUtil.IHttpDataListener() {
                @Override
                public void onSuccess(JSONObject t) {
                    try {
                        int code = t.getInt("code");
                        if (code == 0) {
                            JSONObject data = t.getJSONObject("data");
                            JSONObject result = data.getJSONObject("result");
                            String status = result.getString("status");
                            Log.d(TAG, "update_thread_Img: " + data);
                            // When done, the result lists all image URLs and their count, and
                            // downloadImg fetches them one by one starting at index 0.
                            if (status.equals("Done")) {
                                JSONArray fileurl = result.getJSONArray("imageurls");

                                int count = result.getInt("count");
                                downloadImg(fileurl, 0, count);

                                Message message = new Message();
                                message.what = 1;
                                handlerStop.sendMessage(message);
                            } else {

                                // progress arrives as a fraction string. It is scaled and
                                // truncated, so "0.456" shows as 45%.
                                int Progress = (int) (Float.parseFloat(result.getString("progress")) * 100);
                                progressString.post(() -> progressString.setText(IndexFragment.mActivity.getString(R.string.transloading) + Progress + "%"));
                                handler.postDelayed(update_thread_Img, 1000);
                            }
                        } else {
                            postTransError();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onFailure(Object reasonObj) {
                    postTransError();
                }
            });
        }
    };
    /**
     * Created on the constructing thread's looper. Message what=1 sets the finished text.
     * Returning false lets Handler.handleMessage run as well.
     */
    final Handler handlerStop = new Handler(message -> {
        if (message.what == 1) {
            progressString.post(() -> progressString.setText(IndexFragment.mActivity.getString(R.string.trans_end)));
        }
        return false;
    });
    /**
     * Collects every image file this instance downloads, so the zip step gets all of them in
     * download order.
     */
    private final ArrayList<File> Img = new ArrayList<>();

    /**
     * Downloads the images one at a time: the next index starts only from the success callback of
     * the current one. With title "a" and count 3, the files are a0.jpg, a1.jpg and a2.jpg. A
     * single image is named a.jpg.
     */
    private void downloadImg(JSONArray fileurl, int i, int count) {
        FileMgr fileMgr = new FileMgr();
        try {

            String fileName = title + i + ".jpg";
            if (count == 1) fileName = title + ".jpg";
            // Uses the download overload that takes the target file name explicitly, unlike the
            // other result downloads.
            fileMgr.download(fileurl.getString(i), fileName, filepath, activity, new FileMgr.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(String fileName) {

                    String path = filepath + fileName;
                    File file = new File(path);
                    Img.add(file);
                    Log.d(TAG, "onDownloadSuccess: " + fileName);

                    // After the last image, all collected files are zipped into title.zip, even
                    // when count is 1.
                    if (i + 1 < count) {
                        downloadImg(fileurl, i + 1, count);
                    } else {
                        // onFinish posts to the main looper, so the dialog and preview work there
                        // run on the main thread.
                        Handler handler = new Handler(Looper.getMainLooper());
                        ZipManager.zip(Img, filepath + title + ".zip", new IZipCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onFinish(boolean success) {
                                handler.post(() -> {
                                    // With one image, the jpg is offered instead of the zip.
                                    // fileName here is the name FileMgr returned for that
                                    // download.
                                    if (count == 1) {
                                        progressDialog.dismiss();
                                        FileMgr.type_new = "jpg";
                                        // The binding value joins FileMgr.filepath_old and the
                                        // count, for example "filepath_old:" + old + "count:1".
                                        // The same count text is passed on as the preview's
                                        // fileurl.
                                        new FileBindModel(activity).addFileBindModel(fileName, "filepath_old:" + FileMgr.filepath_old + "count:" + count);
                                        new IsNewFileModel(activity).addFileBindModel(fileName + "new", true);
                                        showDialog(activity, title, new File(filepath + fileName), fileName, filepath, "count:" + count);
                                    } else {
                                        progressDialog.dismiss();
                                        // Several images are offered as title.zip and bound under
                                        // that name.
                                        new FileBindModel(activity).addFileBindModel(title + ".zip", "filepath_old:" + FileMgr.filepath_old + "count:" + count);
                                        new IsNewFileModel(activity).addFileBindModel(title + ".zipnew", true);
                                        showDialog(activity, title, new File(filepath + title + ".zip"), title + ".zip", filepath, "count:" + count);
                                    }
                                });
                            }

                            @Override
                            public void onProgress(int percentDone) {
                            }
                        });
                    }
                }

                @Override
                public void onDownloading(int downloadProgress) {

                    // Every image except the last shows its position and percent, for example "1/3
                    // 40%" for the first of three. The last image shows the downloaded text at any
                    // percent.
                    if (i + 1 < count) {
                        if (downloadProgress != 100) {
                            progressString.post(() -> progressString.setText(IndexFragment.mActivity.getString(R.string.downloading) + (i + 1) + "/" + count + "   " + downloadProgress + "%"));
                        }
                    } else {
                        progressString.post(() -> progressString.setText(IndexFragment.mActivity.getString(R.string.downloaded)));
                    }
                }

                @Override
                public void onDownloadFailed() {
                    // A failed image ends the chain, so later indexes are not fetched and no zip
                    // is made.
                    progressDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Polls queryTaskPPT with token once per second until status is "Done", showing the progress
     * fraction as a percent meanwhile. The finished fileurl is downloaded directly, then shared
     * when isExport is set or uploaded otherwise. A non-zero code or a failed request ends polling
     * with the conversion error.
     */
    Runnable update_thread_PPT = new Runnable() {
        @Override
        public void run() {
            MainMgr.getInstance().queryTaskPPT(token, new HttpUtil.IHttpDataListener() {
                @Override
                public void onSuccess(JSONObject t) {
                    try {
                        int code = t.getInt("code");
                        if (code == 0) {
                            JSONObject data = t.getJSONObject("data");
                            JSONObject result = data.getJSONObject("result");
                            String status = result.getString("status");
                            Log.d(TAG, "onSuccess: " + data);
                            if (status.equals("Done")) {
                                String fileurl = result.getString("fileurl");
                                FileMgr fileMgr = new FileMgr();
                                fileMgr.download(fileurl, savedir, title, true, activity, new FileMgr.OnDownloadListener() {
                                    @Override
                                    public void onDownloadSuccess(String fileName) {
                                        String path = filepath + fileName;
                                        File file = new File(path);
                                        if (isExport) {
                                            Intent share = new Intent(Intent.ACTION_SEND);
                                            Uri Uri = FileProvider.getUriForFile(activity, "com.velritec.pdf.fileProvider", file);

                                            share.setType("application/*");
                                            share.putExtra(Intent.EXTRA_STREAM, Uri);

                                            Intent title = Intent.createChooser(share, IndexFragment.mActivity.getString(R.string.file_edit_share));

                                            activity.startActivity(title);
                                            progressDialog.dismiss();
                                            isExport = false;
                                        } else {
                                            new FileMgr().UploadFile(file, activity, fileName, true);
                                        }


                                    }

                                    @Override
                                    public void onDownloading(int downloadProgress) {
                                        if (downloadProgress != 100) {
                                            progressString.post(() -> progressString.setText(IndexFragment.mActivity.getString(R.string.downloading) + downloadProgress + "%"));

                                        } else {

                                            progressString.post(() -> progressString.setText(IndexFragment.mActivity.getString(R.string.downloaded)));
                                        }
                                    }

                                    @Override
                                    public void onDownloadFailed() {
                                        progressDialog.dismiss();
                                    }
                                });
                                // Sent once the job is done, while the download above is still
                                // running.
                                Message message = new Message();
                                message.what = 1;
                                handlerStop.sendMessage(message);

                            } else {

                                // Same scaling as the image poll: "0.3" becomes 30%.
                                int Progress = (int) (Float.parseFloat(result.getString("progress")) * 100);
                                progressString.post(() -> progressString.setText(IndexFragment.mActivity.getString(R.string.transloading) + Progress + "%"));
                                handler.postDelayed(update_thread_PPT, 1000);
                            }
                        } else {
                            postTransError();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onFailure(Object reasonObj) {
                    postTransError();
                }
            });
        }
    };
    /**
     * Follows the to-PDF polling path, but uses token and cuts the link at the last "docx".
     * Polling repeats each second while "data" is "null", and a non-zero code ends it with the
     * conversion error.
     */
    Runnable update_thread_Word = new Runnable() {
        @Override
        public void run() {
            MainMgr.getInstance().queryTaskPDF(token, new HttpUtil.IHttpDataListener() {
                @Override
                public void onSuccess(JSONObject t) {
                    try {
                        int code = t.getInt("code");
                        if (code == 0) {
                            String data = t.getString("data");
                            Log.d(TAG, "onSuccess: " + data);
                            if (!data.equals("null")) {

                                MainMgr.getInstance().getPDFUrl(data, new HttpUtil.IHttpDataListener() {
                                    @Override
                                    public void onSuccess(JSONObject t) {
                                        FileMgr fileMgr = new FileMgr();

                                        fileMgr.download(data, savedir, title, true, activity, new FileMgr.OnDownloadListener() {
                                            @Override
                                            public void onDownloadSuccess(String fileName) {
                                                try {
                                                    BufferedReader br = new BufferedReader(new FileReader(filepath + fileName));
                                                    // The first line of the downloaded reply holds the
                                                    // link to the finished document.
                                                    String str = br.readLine();
                                                    br.close();
                                                    File file = new File(filepath + fileName);

                                                    file.delete();
                                                    if (str.contains("http")) {
                                                        String fileurl = str.substring(str.indexOf("http"), str.lastIndexOf("docx") + 4);

                                                        fileMgr.download(fileurl, savedir, title, true, activity, new FileMgr.OnDownloadListener() {
                                                            @Override
                                                            public void onDownloadSuccess(String fileName) {

                                                                String path = filepath + fileName;
                                                                File file = new File(path);
                                                                if (isExport) {
                                                                    Intent share = new Intent(Intent.ACTION_SEND);
                                                                    Uri Uri = FileProvider.getUriForFile(activity, "com.velritec.pdf.fileProvider", file);

                                                                    share.setType("application/*");
                                                                    share.putExtra(Intent.EXTRA_STREAM, Uri);

                                                                    Intent title = Intent.createChooser(share, IndexFragment.mActivity.getString(R.string.file_edit_share));

                                                                    activity.startActivity(title);
                                                                    progressDialog.dismiss();
                                                                    isExport = false;
                                                                } else {
                                                                    new FileMgr().UploadFile(file, activity, fileName, true);
                                                                }


                                                            }

                                                            @Override
                                                            public void onDownloading(int downloadProgress) {
                                                                if (downloadProgress != 100) {
                                                                    progressString.post(() -> progressString.setText(IndexFragment.mActivity.getString(R.string.downloading) + downloadProgress + "%"));

                                                                } else {

                                                                    progressString.post(() -> progressString.setText(IndexFragment.mActivity.getString(R.string.downloaded)));
                                                                }
                                                            }

                                                            @Override
                                                            public void onDownloadFailed() {
                                                                progressDialog.dismiss();
                                                            }
                                                        });

                                                    } else {
                                                        progressDialog.dismiss();
                                                        new ToastUtil().Toast(activity, IndexFragment.mActivity.getString(R.string.trans_error));
                                                    }

                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onDownloading(int downloadProgress) {
                                            }

                                            @Override
                                            public void onDownloadFailed() {
                                                progressDialog.dismiss();
                                            }
                                        });

                                    }

                                    @Override
                                    public void onFailure(Object reasonObj) {
                                        postTransError();
                                    }
                                });

                                Message message = new Message();
                                message.what = 1;
                                handlerStop.sendMessage(message);
                            } else {
                                handler.postDelayed(update_thread_Word, 1000);
                            }
                        } else {
                            postTransError();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {
                    postTransError();
                }
            });
        }
    };
    /**
     * Polls queryTaskHTMl with token, once per second until status is "Done"; a non-zero code
     * ends polling with the conversion error. The finished fileurl is then shared or uploaded
     * like the PPT result.
     */
    Runnable update_thread_HTML = new Runnable() {
        @Override
        public void run() {
            MainMgr.getInstance().queryTaskHTMl(token, new HttpUtil.IHttpDataListener() {
                @Override
                public void onSuccess(JSONObject t) {
                    try {
                        int code = t.getInt("code");
                        if (code == 0) {
                            JSONObject data = t.getJSONObject("data");
                            JSONObject result = data.getJSONObject("result");
                            String status = result.getString("status");
                            Log.d(TAG, "onSuccess: " + data);
                            if (status.equals("Done")) {
                                String fileurl = result.getString("fileurl");
                                FileMgr fileMgr = new FileMgr();
                                fileMgr.download(fileurl, savedir, title, true, activity, new FileMgr.OnDownloadListener() {
                                    @Override
                                    public void onDownloadSuccess(String fileName) {
                                        // Shows the downloaded text as soon as the file arrives,
                                        // before the share-or-upload step.
                                        progressString.post(() -> progressString.setText(IndexFragment.mActivity.getString(R.string.downloaded)));
                                        String path = filepath + fileName;
                                        File file = new File(path);
                                        Log.d(TAG, "onDownloadSuccess: " + fileName);
                                        if (isExport) {
                                            Intent share = new Intent(Intent.ACTION_SEND);
                                            Uri Uri = FileProvider.getUriForFile(activity, "com.velritec.pdf.fileProvider", file);

                                            share.setType("application/*");
                                            share.putExtra(Intent.EXTRA_STREAM, Uri);

                                            Intent title = Intent.createChooser(share, IndexFragment.mActivity.getString(R.string.file_edit_share));

                                            activity.startActivity(title);
                                            progressDialog.dismiss();
                                            isExport = false;
                                        } else {
                                            new FileMgr().UploadFile(file, activity, fileName, true);
                                        }


                                    }

                                    @Override
                                    public void onDownloading(int downloadProgress) {
                                        if (downloadProgress != 100) {
                                            // While downloading, no percent is shown, only the
                                            // downloading text.
                                            progressString.post(() -> progressString.setText(IndexFragment.mActivity.getString(R.string.downloading)));
                                        } else {
                                            progressString.post(() -> progressString.setText(IndexFragment.mActivity.getString(R.string.downloaded)));
                                        }
                                    }

                                    @Override
                                    public void onDownloadFailed() {
                                        progressDialog.dismiss();
                                    }
                                });
                                Message message = new Message();
                                message.what = 1;
                                handlerStop.sendMessage(message);

                            } else {

                                handler.postDelayed(update_thread_HTML, 1000);
                            }
                        } else {
                            postTransError();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onFailure(Object reasonObj) {
                    postTransError();
                }
            });
        }
    };

    /**
     * Offers to rename a finished image or zip before opening PreViewWaitingActivity. fileurl
     * carries the "count:N" text from downloadImg. The dialog cannot be cancelled, so the user
     * must choose one of the two buttons.
     */
    private void showDialog(Activity mActivity, String oldName, File file, String filename, String filepath, String fileurl) {
        LayoutInflater content = LayoutInflater.from(mActivity);
        View rootView = content.inflate(R.layout.rename_dialog, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(mActivity).setView(rootView).create();
        dialog.setCancelable(false);
        TextView textView = rootView.findViewById(R.id.filename_edit);
        textView.setText(oldName);
        // Keeps the current name and opens the preview with no transition animation.
        rootView.findViewById(R.id.disagree).setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, PreViewWaitingActivity.class);
            intent.putExtra("fileurl", fileurl);
            intent.putExtra("filename", filename);
            intent.putExtra("fileUrl_old", fileUrl_old);
            mActivity.startActivity(intent);
            mActivity.overridePendingTransition(0, 0);
            dialog.dismiss();
        });
        rootView.findViewById(R.id.agree).setOnClickListener(v -> {
            // Joins the typed name with the original extension, so "report" with scan.zip becomes
            // report.zip. filename must contain a dot, which holds for the .jpg and .zip names
            // used here.
            String newStr = textView.getText().toString() + filename.substring(filename.lastIndexOf("."));
            // An empty field keeps the original file name.
            if ("".equals(textView.getText().toString())) newStr = filename;
            String desFile = filepath + newStr;
            file.renameTo(new File(desFile));

            Intent intent = new Intent(mActivity, PreViewWaitingActivity.class);
            intent.putExtra("fileurl", fileurl);
            intent.putExtra("fileUrl_old", fileUrl_old);
            intent.putExtra("filename", newStr);
            mActivity.startActivity(intent);

            dialog.dismiss();
        });

        dialog.show();
        dialog.getWindow().setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.dialog_background));
    }

    /**
     * Closes any fragment dialog first, then builds the static progressDialog and progressString
     * that every request callback updates. It uses IndexFragment.mActivity, not this.activity, as
     * the context.
     */
    public void showProgress() {

        if (IndexFragment.progressDialog != null) {
            IndexFragment.progressDialog.dismiss();
        } else if (FileFragment.loading != null) FileFragment.loading.dismiss();
        progressDialog = new Dialog(IndexFragment.mActivity, R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(IndexFragment.mActivity).inflate(R.layout.progress, null);
        progressDialog.setCancelable(false);
        // Give up if the task is still waiting to start after two minutes
        new Handler().postDelayed(() -> {
            // Fires only while the text is still exactly trans_loading. The PPT-style and image
            // polls replace it with a percent, while the PDF, Word, text and HTML polls leave it
            // unchanged until done. The lambda reads the static fields when it runs, so it checks
            // whichever dialog is current then.
            if (progressString.getText().equals(IndexFragment.mActivity.getString(R.string.trans_loading)) && progressDialog.isShowing()) {
                progressDialog.dismiss();
                Toast.makeText(IndexFragment.mActivity.getApplicationContext(), IndexFragment.mActivity.getString(R.string.trans_error), Toast.LENGTH_SHORT).show();
            }
        }, 120000);
        LottieAnimationView animationView = (LottieAnimationView) root.findViewById(R.id.animation_view);
        animationView.playAnimation();
        // Assigned here, before any request is sent, so callbacks never post to a view from an
        // earlier dialog of this instance.
        progressString = (TextView) root.findViewById(R.id.text);

        progressDialog.setContentView(root);
        progressDialog.getWindow().setGravity(Gravity.CENTER);
        Window dialogWindow = progressDialog.getWindow();
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);

        dialogWindow.setBackgroundDrawable(IndexFragment.mActivity.getResources().getDrawable(R.drawable.dialog_background));
        // Integer division sizes the window. A 1080-pixel width gives 1080/7*6 = 924, and a
        // 2400-pixel height gives 2400/40*19 = 1140.
        dialogWindow.setLayout(ScreenUtils.getScreenWidth(IndexFragment.mActivity) / 7 * 6, ScreenUtils.getScreenHeight(IndexFragment.mActivity) / 40 * 19);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(IndexFragment.mActivity) / 7 * 6;
        // Replaces the height just set with WRAP_CONTENT while keeping the 6/7 width, and centers
        // the window horizontally.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp);
        progressDialog.show();
    }
}
