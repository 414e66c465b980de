/*
 * Keeps the app's documents in a myfiles folder under the private files directory and moves them
 * to and from remote servers. Downloads stream an HTTP body to disk on OkHttp's worker thread and
 * report progress, success or failure through OnDownloadListener. UploadFile first gets signed
 * form fields from MainMgr, then posts the file as a multipart form; static flags on
 * IndexFragment, which the response handler reads and clears, choose the conversion that follows.
 * The static filepath_old, filepath_new, type_old and type_new fields carry source and result
 * locations from one upload to the next and into the preview intents. The instance fields
 * savefileName and filePath are written by one call and read by a later one, so callers of the
 * shared instance from get() share that state.
 */
package com.velritec.pdf.mgr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velritec.androidlibs.HttpUtil;
import com.velritec.pdf.ImageToPDFActivity;
import com.velritec.pdf.LauncherActivity;
import com.velritec.pdf.MainActivity;
import com.velritec.pdf.PdfDeleteActivity;
import com.velritec.pdf.PreViewActivity;
import com.velritec.pdf.PreViewWaitingActivity;
import com.velritec.pdf.R;
import com.velritec.pdf.WebViewActivity6;
import com.velritec.pdf.fragments.FileFragment;
import com.velritec.pdf.fragments.IndexFragment;
import com.velritec.pdf.model.FileBindModel;
import com.velritec.pdf.model.FunctionOneModel;
import com.velritec.pdf.model.IsNewFileModel;
import com.velritec.pdf.model.UserAuthModel;
import com.velritec.pdf.utils.ImageTransUtil;
import com.velritec.pdf.utils.PDFTool;
import com.velritec.pdf.utils.ToastUtil;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.file.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads reuse the one OkHttpClient held by each instance, while every upload builds its own
 * client with a 10 000 ms read timeout.
 */
public class FileMgr {

    /**
     * Extensions that fixFileExt treats as already present. The test is a case-sensitive endsWith,
     * so "report.PDF" does not match and gets the URL's extension appended.
     */
    private static final String[] EXTS = {
            ".docx", ".doc", ".xlsx", ".csv", ".pptx", ".ppt", ".txt", ".xls", ".pdf"
    };
    private static final String TAG = FileMgr.class.getName();
    /**
     * Created lazily by get(); getFile and nothing else here makes separate short-lived instances
     * just to call copyFile.
     */
    private static FileMgr fileMgr;
    /**
     * URL of the last finished upload: the upload domain followed by the encoded key. The preview
     * intents and both rename dialog buttons send it as "fileurl".
     */
    public static String filepath_new = null;
    /**
     * Source of the current conversion. Most flag branches store a remote URL here, but the TXT
     * branch stores a local myfiles path. When it is non-null, the plain upload handler also
     * passes it as "fileUrl_old".
     */
    public static String filepath_old = null;
    /**
     * Extension of the key from the last plain (isNewfile false) upload, e.g. key
     * "dir/scan5000.pdf" gives "pdf"; it also replaces the extension in the bound file name.
     */
    public static String type_new = null;
    /**
     * Extension of the conversion source key. When it is non-null, a plain upload binds the result
     * name to filepath_old instead of an empty string.
     */
    public static String type_old = null;
    //是否弹出重命名窗口
    private boolean isShowDialog = false;
    /**
     * Its callbacks run on OkHttp's background thread, so listeners must post any UI work
     * themselves.
     */
    private final OkHttpClient okHttpClient;
    /**
     * Seconds since the epoch at construction, as text, e.g. a clock of 1234567 ms gives "1234".
     * fixFileExt appends it to names of new conversions, so every new name built by one instance
     * gets the same suffix.
     */
    private String randprefix;
    /**
     * Hands a name from the five-argument download to the four-argument one. That call reads the
     * field and clears it at once, so a later download without a name falls back to the URL.
     */
    private String savefileName;
    /**
     * Last computed myfiles path, ending in "/". getFileList and UploadFile set it; the TXT branch
     * and the rename dialog read it.
     */
    private String filePath;

    /**
     * Each instance gets its own seconds suffix and its own HTTP client.
     */
    public FileMgr() {
        randprefix = String.valueOf((int) (new Date().getTime() * 0.001));
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param base64Code 编码后的字串
     * @param savePath   文件路径  包含文件名
     */
    public static File base64ToFile(String base64Code, String savePath) {
        // Only IOException is caught and turned into a null result; the decoded bytes are first
        // held in memory in full.
        File file = null;
        file = new File(savePath);
        FileOutputStream out = null;
        try {
            // Base64.DEFAULT ignores line breaks in the input, so wrapped encodings decode the
            // same as single-line ones.
            byte[] bytes = Base64.decode(base64Code, Base64.DEFAULT);
            ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
            // The decoded array is already complete, so the 1024-byte buffer only limits the size
            // of each write.
            byte[] buffer = new byte[1024];
            // Creates or truncates the target; if the parent directory is missing this throws and
            // the method returns null.
            out = new FileOutputStream(file);

            int byteread = 0;
            while ((byteread = stream.read(buffer)) != -1) {
                out.write(buffer, 0, byteread);
            }

            return file;

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing in finally releases the file whether or not the copy loop finished.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /*
     * 获取已下载文件
     * */
    public List<String> getFileList(Context context) {
        // Returns bare file names, not paths, newest first; subdirectories are skipped.
        List<String> strings = new ArrayList<>();
        // Writing the shared filePath field here is a side effect that later UploadFile-related
        // code may rely on.
        filePath = context.getFilesDir().getAbsolutePath() + "/myfiles/";
        File file = new File(filePath);
        // A missing folder gives null, not an empty list, so callers must check for null before
        // iterating.
        if (!file.exists() || !file.isDirectory()) {
            return null;
        }
        File[] fileArray = file.listFiles();
        /*
         * 根据文件修改日期排序，由近到远
         * filearray.lastModified()获取文件修改日期
         * */
        Arrays.sort(fileArray, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                // Newest first: if o1 is newer its time difference is positive and it sorts first,
                // e.g. times 200 and 100 give -1. Comparing the sign of the long difference avoids
                // the overflow a cast to int could cause.
                return o1.lastModified() - o2.lastModified() > 0 ? -1 : o1.lastModified() - o2.lastModified() == 0 ? 0 : 1;
            }

            @Override
            public boolean equals(Object obj) {
                return true;
            }
        });
        // Sorting runs over every entry, and the isFile filter applies only afterwards, so
        // directories never reach the list.
        for (File f : fileArray) {
            if (f.isFile()) {
                strings.add(f.getName());
            }
        }
        return strings;
    }

    /**
     * Lazy accessor without locking; every caller shares the same savefileName and filePath
     * fields.
     */
    public static FileMgr get() {
        if (fileMgr == null) {
            fileMgr = new FileMgr();
        }
        return fileMgr;
    }

    /**
     * @param url               下载连接
     * @param saveDir           储存下载文件的目录
     * @param savefileName      文件名
     * @param isNewTransformPDF 是否为重复转换  true -> 新创建
     * @param listener          下载监听
     */
    public void download(final String url, final String saveDir, String savefileName, boolean isNewTransformPDF, Context context, final OnDownloadListener listener) {
        // Stores the fixed name for the next call to the four-argument download, which consumes
        // it.
        this.savefileName = fixFileExt(savefileName, url, isNewTransformPDF);
        download(url, saveDir, context, listener);
    }

    /**
     * @param url      下载连接
     * @param saveDir  储存下载文件的目录
     * @param listener 下载监听
     */
    public void download(final String url, final String saveDir, Context context, final OnDownloadListener listener) {
        // Copies the name into a local and clears the field before enqueuing, so the callback uses
        // this call's name even if another download sets the field meanwhile.
        final String savefileName = this.savefileName;
        this.savefileName = null;
        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once; the listener hears about the result only later, from OkHttp's
        // thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //储存下载文件的目录
                byte[] buf = new byte[8192];
                // isExistDir runs before the try block, so an IOException from it is not handled
                // by the catch below.
                String savePath = isExistDir(saveDir);
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = Objects.requireNonNull(response.body()).byteStream();
                    // A non-2xx status becomes an exception so the catch reports onDownloadFailed;
                    // the body stream opened just above is still closed in finally.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    // contentLength is -1 when the server sends no length, and the progress
                    // formula then reports 0.
                    long total = Objects.requireNonNull(response.body()).contentLength();

                    //确定文件名
                    String realFileName = savefileName == null ? getNameFromUrl(url, context) : savefileName;

                    // With no saved name, the file is named by getNameFromUrl from the last URL
                    // path segment.
                    File file = new File(savePath, realFileName);
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percent of bytes read so far, e.g. 4096 of 16384 gives 25. The listener
                        // is called after every read, not only when the percentage changes.
                        int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
                        //下载中
                        listener.onDownloading(progress);
                    }
                    fos.flush();
                    //下载完成，并返回保存的文件名
                    listener.onDownloadSuccess(realFileName);
                } catch (Exception e) {
                    // Every exception ends here, including the HTTP status one and a null body
                    // from requireNonNull, and the listener is told the download failed.
                    e.printStackTrace();
                    listener.onDownloadFailed();
                } finally {

                    // Each stream is closed in its own try, so an error closing one does not stop
                    // the other from closing.
                    if (is != null) try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (fos != null) try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * @param url      下载连接
     * @param saveDir  储存下载文件的目录
     * @param listener 下载监听
     */
    public void download(final String url, String fileName, final String saveDir, Context context, final OnDownloadListener listener) {
        // Same flow as the four-argument overload, but the name comes from the fileName parameter
        // and shared state is neither read nor cleared. Both overloads take three Strings first,
        // url before fileName here and saveDir in second place there, so a swapped argument still
        // compiles.
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //储存下载文件的目录
                byte[] buf = new byte[8192];
                String savePath = isExistDir(saveDir);
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = Objects.requireNonNull(response.body()).byteStream();
                    // A non-2xx status is turned into onDownloadFailed through the catch, as in
                    // the overload above.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    long total = Objects.requireNonNull(response.body()).contentLength();

                    //确定文件名
                    String realFileName = fileName == null ? getNameFromUrl(url, context) : fileName;

                    File file = new File(savePath, realFileName);
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
                        //下载中
                        listener.onDownloading(progress);
                    }
                    // The success callback passes the name actually used, which is the URL-derived
                    // one when fileName is null.
                    fos.flush();
                    //下载完成，并返回保存的文件名
                    listener.onDownloadSuccess(realFileName);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onDownloadFailed();
                } finally {

                    if (is != null) try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (fos != null) try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * mkdirs returns false both when the directory already exists and when it cannot be made. In
     * that case createNewFile does nothing for an existing path, and the absolute path is returned
     * without checking that it is a directory.
     */
    private String isExistDir(String saveDir) throws IOException {
        //下载位置
        File downloadFile = new File(saveDir);
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        String savePath = downloadFile.getAbsolutePath();
        return savePath;
    }

    /**
     * Deletes by bare name inside myfiles; delete's boolean result is not looked at, so a missing
     * file gives no error.
     */
    public void deleteFile(Context context, String filename) {
        String path = context.getFilesDir().getAbsolutePath() + "/myfiles/" + filename;
        File file = new File(path);
        file.delete();
    }

    /**
     * Returns the name unchanged if it ends in an EXTS entry. Otherwise it appends the URL's
     * extension, with randprefix first for new files. For example, "report" with a URL ending
     * "/a.xlsx" and randprefix "1234" gives "report1234.xlsx" when isnewfile is true and
     * "report.xlsx" when it is false. A null filename throws.
     */
    public String fixFileExt(final String filename, final String url, boolean isnewfile) {
        for (int i = 0; i < EXTS.length; i++) {
            if (filename.endsWith(EXTS[i])) {
                return filename;
            }
        }
        //不存在后缀时取url中的后缀
        String ext = getExtFromUrl(url);
        // For new files, randprefix sits between the base name and the dot, so it keeps a new
        // conversion's name apart from the plain name built in the line below.
        if (isnewfile)
            return filename + randprefix + "." + ext;
        return filename + "." + ext;
    }

    /** Closes the loading dialogs on the UI thread and tells the user that the upload failed. */
    private static void showUploadFailure(Activity activity) {
        // The three dialogs are static and may belong to other screens; each one that is set gets
        // dismissed, whichever screen started the upload.
        activity.runOnUiThread(() -> {
            if (PDFTool.progressDialog != null) {
                PDFTool.progressDialog.dismiss();
            }
            if (IndexFragment.progressDialog != null) {
                IndexFragment.progressDialog.dismiss();
            }
            if (FileFragment.loading != null) {
                FileFragment.loading.dismiss();
            }
            new ToastUtil().Toast(activity, activity.getString(R.string.network_error));
        });
    }

    /**
     * Uploads in two steps: MainMgr supplies policy, signature, access id, key directory and
     * domain, then the file is posted to that domain. With isNewfile true the file is a conversion
     * source, and the IndexFragment flags pick the follow-up. With false it is a finished result:
     * it is bound in FileBindModel, then offered for rename or opened in PreViewWaitingActivity.
     */
    public void UploadFile(File file, Activity activity, String downLoadName, boolean isNewfile) {
        // Refreshes the shared filePath; the TXT branch builds its local copy path from it.
        filePath = activity.getFilesDir().getAbsolutePath() + "/myfiles/";
        // Files over 104857600 bytes (100 × 1024 × 1024) stop here before any request. The dialog
        // is dismissed directly, which assumes the caller is on the UI thread.
        if (file.length() > 104857600) {
            if (PDFTool.progressDialog != null) {
                PDFTool.progressDialog.dismiss();
            }
            ToastUtil toastUtil = new ToastUtil();
            toastUtil.Toast(activity, IndexFragment.mActivity.getString(R.string.file_sizeout_100M));
            return;
        }
        FileInfo fileInfo = FileUtil.getFileInfo(Uri.fromFile(file));
        String filename = fileInfo.fullName;
        // The current milliseconds go between base name and extension, e.g. "a.pdf" at 5000 ms
        // becomes "a5000.pdf", so repeated uploads of one file get distinct keys.
        String uploadName = fileInfo.fileName + System.currentTimeMillis() + "." + fileInfo.fileExt;
        UserAuthModel authModel = new UserAuthModel();
        // The user id is read once here and passed to every PDFTool constructor in the conversion
        // branches.
        String uid = authModel.getUid(activity);

        // Every later step, including the actual file post, runs inside this listener's onSuccess.
        MainMgr.getInstance().getUploadArguments(new HttpUtil.IHttpDataListener() {
            @Override
            public void onSuccess(JSONObject json) {
                try {
                    int code = json.getInt("code");
                    // Only code 0 goes on to upload; any other code skips straight to the log line
                    // at the end of the try.
                    if (code == 0) {
                        JSONObject res = json.getJSONObject("data");
                        String policy = res.getString("policy");
                        String signature = res.getString("signature");
                        String accessid = res.getString("accessid");
                        // The object key is the server-given directory plus uploadName; its
                        // extension later becomes type_old or type_new.
                        String key = res.getString("dir") + uploadName;
                        String domain = res.getString("domain");

                        // A fresh client per upload, rebuilt below with a 10 000 ms read timeout;
                        // the instance's shared client is not used.
                        OkHttpClient client = new OkHttpClient();
                        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
                        //创建RequestBody以及MediaType

                        RequestBody fileBody = RequestBody.create(MediaType.parse("application/*"), file);

                        // Both branches send the same four signed fields. They differ in the file
                        // part's name, uploadName here and the original full name below, and in
                        // what the response handler does.
                        if (isNewfile) {
                            requestBody.addFormDataPart("policy", policy);
                            requestBody.addFormDataPart("OSSAccesskeyId", accessid);
                            requestBody.addFormDataPart("signature", signature);
                            requestBody.addFormDataPart("key", key);
                            requestBody.addFormDataPart("file", uploadName, fileBody);
                            Request request = new Request.Builder().url(domain).post(requestBody.build()).build();
                            client = client.newBuilder().readTimeout(10000, TimeUnit.MILLISECONDS).build();
                            // On the OkHttp thread, each branch below does its UI work through
                            // runOnUiThread, apart from the Pdf_delete branch.
                            client.newCall(request).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    e.printStackTrace();
                                    Log.i("lfq", "onFailure");
                                    showUploadFailure(activity);
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    Log.d(TAG, "onSuccess: 准备上传");
                                    // While LauncherActivity reports open, the same file is
                                    // uploaded again as a finished result instead of being
                                    // converted.
                                    if (LauncherActivity.isOpen) {
                                        UploadFile(file, activity, downLoadName, false);
                                        return;
                                    }
                                    // A pending rename in PreViewActivity stops every follow-up
                                    // here, including the dialog dismissal further down.
                                    if (PreViewActivity.isUpdateName) {
                                        Log.d(TAG, "isUpdateName: " + filename);
                                        return;
                                    }
                                    if (response.isSuccessful()) {
                                        // Drops only the last extension, e.g. "doc.v2.pdf" gives
                                        // "doc.v2"; downLoadName must contain a dot, or
                                        // substring(0, -1) throws.
                                        String preName = downLoadName.substring(0, downLoadName.lastIndexOf("."));
                                        // The flags are tested in this fixed order, and only the
                                        // first one that is set is acted on and cleared; any
                                        // others stay set for a later upload.
                                        if (IndexFragment.TransformToPDF) {
                                            IndexFragment.TransformToPDF = false;
                                            // The public source URL is the domain followed by the
                                            // key encoded by AppClient.encodeField, and it is also
                                            // kept as filepath_old.
                                            String fileUrl = filepath_old = domain + AppClient.encodeField(key);
                                            // The key's extension, e.g. "dir/a5000.docx" gives
                                            // "docx".
                                            type_old = key.substring(key.lastIndexOf(".") + 1);
                                            // The constructor call is the only use of the PDFTool
                                            // instance; the boolean true and type_old select the
                                            // to-PDF constructor.
                                            activity.runOnUiThread(() -> {
                                                PDFTool pdfTool = new PDFTool(activity, fileUrl, preName, uid, true, type_old);
                                            });
                                        } else if (IndexFragment.PDFToTransform != null) {
                                            // The target format is copied into a local before the
                                            // static is cleared, so the UI-thread lambda still
                                            // sees it.
                                            String pdftarget = IndexFragment.PDFToTransform;
                                            IndexFragment.PDFToTransform = null;
                                            String fileUrl = filepath_old = domain + AppClient.encodeField(key);
                                            type_old = key.substring(key.lastIndexOf(".") + 1);
                                            activity.runOnUiThread(() -> {
                                                PDFTool pdfTool = new PDFTool(activity, fileUrl, preName, uid, false, pdftarget);
                                            });

                                        } else if (IndexFragment.TransformToImg) {
                                            // The image branch resets the "pdf_img" and
                                            // "pdf_page_img" entries; its "1" argument, against
                                            // "2" in the long-image branch, is the only difference
                                            // between the two PDFTool calls.
                                            FunctionOneModel.put(IndexFragment.mActivity, "pdf_img", false);
                                            FunctionOneModel.put(IndexFragment.mActivity, "pdf_page_img", false);
                                            String fileUrl = domain + AppClient.encodeField(key);
                                            IndexFragment.TransformToImg = false;
                                            filepath_old = fileUrl;
                                            activity.runOnUiThread(() -> {
                                                PDFTool pdfTool = new PDFTool(activity, fileUrl, preName, uid, "pdf", "1", filepath_old);
                                            });
                                        } else if (IndexFragment.TransformToHtml) {
                                            FunctionOneModel.put(IndexFragment.mActivity, "pdf_html", false);
                                            String fileUrl = domain + AppClient.encodeField(key);
                                            IndexFragment.TransformToHtml = false;
                                            filepath_old = fileUrl;
                                            type_old = key.substring(key.lastIndexOf(".") + 1);
                                            activity.runOnUiThread(() -> {
                                                PDFTool pdfTool = new PDFTool(activity, fileUrl, preName, uid, filepath_old);
                                            });
                                        } else if (IndexFragment.TransformToLongImg) {
                                            FunctionOneModel.put(IndexFragment.mActivity, "pdf_long_img", false);
                                            String fileUrl = domain + AppClient.encodeField(key);
                                            IndexFragment.TransformToLongImg = false;
                                            filepath_old = fileUrl;
                                            type_old = key.substring(key.lastIndexOf(".") + 1);
                                            activity.runOnUiThread(() -> {
                                                PDFTool pdfTool = new PDFTool(activity, fileUrl, preName, uid, "pdf", "2", filepath_old);
                                            });
                                        } else if (IndexFragment.TransformToWord) {
                                            IndexFragment.TransformToWord = false;
                                            // Unlike the other PDFTool branches, this one does not
                                            // update filepath_old, so the value left by an earlier
                                            // upload is passed on.
                                            String fileUrl = domain + AppClient.encodeField(key);
                                            activity.runOnUiThread(() -> {
                                                PDFTool pdfTool = new PDFTool(activity, fileUrl, preName, uid, filepath_old, true);
                                            });
                                        } else if (IndexFragment.Image_excel) {
                                            String fileUrl = domain + AppClient.encodeField(key);
                                            IndexFragment.Image_excel = false;
                                            activity.runOnUiThread(() -> {
                                                // ImageTransUtil's last argument picks the output:
                                                // false for the Excel flag, true for the Word flag
                                                // below.
                                                ImageTransUtil imageTransUtil = new ImageTransUtil(activity, fileUrl, preName, false);
                                            });
                                        } else if (IndexFragment.Image_word) {
                                            String fileUrl = domain + AppClient.encodeField(key);
                                            IndexFragment.Image_word = false;
                                            activity.runOnUiThread(() -> {
                                                ImageTransUtil imageTransUtil = new ImageTransUtil(activity, fileUrl, preName, true);
                                            });
                                        } else if (IndexFragment.Pdf_delete) {
                                            IndexFragment.Pdf_delete = false;
                                            // Opens the page-deletion screen with the local file
                                            // path rather than the uploaded URL.
                                            Intent intent = new Intent(IndexFragment.mActivity, PdfDeleteActivity.class);
                                            intent.putExtra("file_path", file.getPath());
                                            IndexFragment.mActivity.startActivity(intent);
                                        } else if (IndexFragment.TransformToTXT) {
                                            FunctionOneModel.put(IndexFragment.mActivity, "pdf_txt", false);
                                            String fileUrl = domain + AppClient.encodeField(key);
                                            IndexFragment.TransformToTXT = false;
                                            // filepath_old becomes the local myfiles path. When
                                            // IsWords is set the file is taken to be there
                                            // already; otherwise copyFile puts a copy there first.
                                            filepath_old = (IndexFragment.IsWords ? new File(filePath + file.getName()) : copyFile(file, filePath + file.getName())).getAbsolutePath();
                                            type_old = key.substring(key.lastIndexOf(".") + 1);
                                            activity.runOnUiThread(() -> {
                                                PDFTool pdfTool = new PDFTool(activity, fileUrl, preName, uid, filepath_old, file.getAbsolutePath());
                                            });
                                        } else {
                                            // With no flag set, the upload is treated as finished
                                            // and uploaded again with isNewfile false, passing the
                                            // full name as downLoadName. The rename dialog is
                                            // requested except on ImageToPDFActivity;
                                            // WebViewActivity6 skips the re-upload and only closes
                                            // the progress dialog.
                                            if (!(activity instanceof WebViewActivity6)) {
                                                isShowDialog = true;
                                                if (activity instanceof ImageToPDFActivity) {
                                                    isShowDialog = false;
                                                }
                                                UploadFile(file, activity, filename, false);
                                            }
                                            activity.runOnUiThread(() -> {
                                                if (PDFTool.progressDialog != null) {
                                                    PDFTool.progressDialog.dismiss();
                                                }
                                            });
                                        }

                                        // On MainActivity only one loading indicator is closed:
                                        // IndexFragment's if it is set, otherwise FileFragment's.
                                        activity.runOnUiThread(() -> {
                                            if (activity instanceof MainActivity) {
                                                if (IndexFragment.progressDialog != null) {
                                                    IndexFragment.progressDialog.dismiss();
                                                } else if (FileFragment.loading != null) {
                                                    FileFragment.loading.dismiss();
                                                }
                                            }
                                        });
                                    } else {
                                        // The error body is read only for the log; string()
                                        // consumes it.
                                        String message = response.message();
                                        Log.i("lfq", message + " error : body " + Objects.requireNonNull(response.body()).string());
                                        showUploadFailure(activity);
                                    }
                                }
                            });
                        } else {
                            // Plain upload of a finished file: the file part keeps its original
                            // full name while the object key still uses the timestamped
                            // uploadName.
                            requestBody.addFormDataPart("policy", policy);
                            requestBody.addFormDataPart("OSSAccesskeyId", accessid);
                            requestBody.addFormDataPart("signature", signature);
                            requestBody.addFormDataPart("key", key);
                            requestBody.addFormDataPart("file", filename, fileBody);
                            Request request = new Request.Builder().url(domain).post(requestBody.build()).build();
                            client = client.newBuilder().readTimeout(10000, TimeUnit.MILLISECONDS).build();
                            client.newCall(request).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    e.printStackTrace();
                                    ToastUtil toastUtil = new ToastUtil();
                                    toastUtil.Toast(activity, IndexFragment.mActivity.getString(R.string.network_error));
                                }

                                @Override
                                public void onResponse(Call call, Response response) {
                                    // The body is never read, so the response is closed at once;
                                    // every response, whatever its status, continues through the
                                    // steps below.
                                    response.close();
                                    if (FileFragment.loading != null) {
                                        FileFragment.loading.dismiss();
                                    }
                                    // LauncherActivity is finished here; the final check below
                                    // finishes every other screen apart from MainActivity and
                                    // ImageToPDFActivity.
                                    if (activity instanceof LauncherActivity) {
                                        activity.finish();
                                    }
                                    type_new = key.substring(key.lastIndexOf(".") + 1);
                                    FileBindModel fileBindModel = new FileBindModel(activity);
                                    // The original name with its extension replaced by the key's,
                                    // e.g. "scan.jpg" with a key ending ".pdf" gives "scan.pdf";
                                    // IsNewFileModel records it under that name plus "new".
                                    String bindName = filename.substring(0, filename.lastIndexOf(".") + 1) + type_new;
                                    // With a conversion source recorded, the binding points at
                                    // filepath_old. Otherwise an empty binding is added only if
                                    // filename has none yet, and the check uses filename while the
                                    // entry is stored under bindName.
                                    if (type_old != null) {
                                        fileBindModel.addFileBindModel(bindName, filepath_old);
                                        new IsNewFileModel(IndexFragment.mActivity).addFileBindModel(bindName + "new", true);
                                    } else if (!FileBindModel.contains(activity, filename)) {
                                        fileBindModel.addFileBindModel(bindName, "");
                                        new IsNewFileModel(IndexFragment.mActivity).addFileBindModel(bindName + "new", true);
                                    }
                                    Log.d(TAG, "type_new: " + type_new);
                                    filepath_new = domain + AppClient.encodeField(key);
                                    // isShowDialog is reset before use so only the upload that set
                                    // it shows the dialog; the dialog is posted to the main looper
                                    // because this runs on OkHttp's thread.
                                    if (isShowDialog) {
                                        isShowDialog = false;
                                        String preName = filename.substring(0, filename.lastIndexOf("."));
                                        Handler handler = new Handler(Looper.getMainLooper());
                                        handler.post(() -> {
                                            filePath = activity.getFilesDir().getAbsolutePath() + "/myfiles/";
                                            showDialog(preName, file, filename, filePath);
                                        });
                                    } else {
                                        if (activity instanceof ImageToPDFActivity) {
                                            if (ImageToPDFActivity.loading != null) {
                                                ImageToPDFActivity.loading.dismiss();
                                                FunctionOneModel.put(IndexFragment.mActivity, "img_pdf", false);
                                            }
                                        }
                                        // The preview gets the result URL, the source when known
                                        // and the display name; overridePendingTransition(0, 0)
                                        // turns off the switch animation.
                                        Intent intent = new Intent(activity, PreViewWaitingActivity.class);
                                        intent.putExtra("fileurl", filepath_new);
                                        if (filepath_old != null) {
                                            intent.putExtra("fileUrl_old", filepath_old);
                                        }
                                        intent.putExtra("filename", filename);

                                        activity.startActivity(intent);
                                        activity.overridePendingTransition(0, 0);
                                    }
                                    // MainActivity and ImageToPDFActivity stay open; any other
                                    // screen closes once the result is handled.
                                    if (!(activity instanceof MainActivity) && !(activity instanceof ImageToPDFActivity)) {
                                        activity.finish();
                                    }
                                }
                            });
                        }
                    }
                    // Logged for every reply that parses, including ones with a nonzero code.
                    Log.d(TAG, json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object msg) {
                // A failed argument request reaches the same dismiss-and-toast path as a failed
                // file post.
                showUploadFailure(activity);
            }
        });
    }


    /**
     * Turns a picked Uri into a File and puts a copy in myfiles. A file: Uri is looked up in
     * MediaStore images; a content: Uri uses its DATA column, or, when that is null, its bytes are
     * streamed into myfiles under its DISPLAY_NAME. Any other scheme returns null.
     */
    public static File getFile(Uri uri, Context context) {
        File file = null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            // The encoded path is decoded so escaped characters such as spaces match the stored
            // DATA values.
            String path = uri.getEncodedPath();
            if (null != path) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                // Builds the selection "(DATA=?)" with the decoded path as its only argument, so
                // the path is never pasted into the query text.
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA}, buff.toString(), new String[]{path}, null);
                int index = 0;
                // If several rows match, the last one wins; with no match path keeps the decoded
                // Uri path and index stays 0.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    // set image path
                    path = cur.getString(cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                }
                cur.close();
                // A found id only produces a log line; the returned file still comes from path.
                if (index != 0) {
                    Uri uri_temp = Uri.parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + uri_temp);
                }
            }
            if (null != path) {
                file = new File(path);
                String filePath = context.getApplicationContext().getFilesDir().getAbsolutePath() + "/myfiles/";
                // The copy into myfiles is made, but the original file, not the copy, is what gets
                // returned.
                new FileMgr().copyFile(file, filePath + file.getName());
            }
        } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] urls = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, urls, null, null, null);
            String pathImage = null;
            // When the provider gives no DATA value, the code below streams the content instead of
            // using a path.
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                pathImage = cursor.getString(columnIndex);
            }
            cursor.close();
            if (pathImage == null) {
                Cursor cursor2 = context.getContentResolver()
                        .query(uri, null, null, null, null);
                cursor2.moveToFirst();
                try {
                    InputStream inputStream = context.getContentResolver().openInputStream(uri); //获取输入流
                    String filePath = context.getApplicationContext().getFilesDir().getAbsolutePath() + "/myfiles/";
                    // Only the last segment of DISPLAY_NAME is kept, e.g. "a/b.pdf" gives "b.pdf",
                    // so the copy stays directly inside myfiles.
                    file = new File(filePath, new File(cursor2
                            .getString(cursor2
                                    .getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME))).getName());//获取文件名和类型
                    cursor2.close();

                    // An existing file with the same name is not recreated here but is overwritten
                    // by the stream below.
                    if (!file.exists()) {  //创建对应的本地文件
                        // mkdir, not mkdirs, is enough because it only has to add myfiles under
                        // the files directory.
                        file.getParentFile().mkdir();
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    FileOutputStream fout = new FileOutputStream(file);
                    int readCount;
                    byte[] buffer = new byte[2048];
                    while ((readCount = inputStream.read(buffer)) != -1) {
                        fout.write(buffer, 0, readCount);
                    }
                    fout.close();
                    inputStream.close();
                } catch (IOException e) {
                    // Any read or write error returns null instead of a partly written file.
                    e.printStackTrace();
                    return null;
                }
            } else {
                file = new File(pathImage);
                String filePath = context.getApplicationContext().getFilesDir().getAbsolutePath() + "/myfiles/";
                new FileMgr().copyFile(file, filePath + file.getName());
            }
        }
        return file;
    }

    /**
     * Copies byte for byte in 2048-byte chunks, creating the parent one level deep and overwriting
     * an existing target. It returns the new File, or null on any IOException, including a missing
     * source.
     */
    public File copyFile(File oldfile, String newPath) {
        try {
            InputStream inputStream = new FileInputStream(oldfile);
            File file = new File(newPath);
            // Creating the empty file first is needed only for the getParentFile().mkdir() call;
            // FileOutputStream below would create it anyway.
            if (!file.exists()) {  //创建对应的本地文件
                file.getParentFile().mkdir();
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            FileOutputStream fout = new FileOutputStream(file);
            int readCount;
            byte[] buffer = new byte[2048];
            while ((readCount = inputStream.read(buffer)) != -1) {
                fout.write(buffer, 0, readCount);
            }
            fout.close();
            inputStream.close();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Offers to rename a just-uploaded local file before previewing it. Both buttons open
     * PreViewWaitingActivity with filepath_new; Save also moves the FileBindModel entry and
     * renames the file on disk. Everything is built on IndexFragment.mActivity, so the method must
     * run on the main thread while that activity exists.
     */
    public void showDialog(String preName, File file, String finalFilename, String filepath) {
        View view = LayoutInflater.from(IndexFragment.mActivity).inflate(R.layout.rename_dialog, null, false);
        AlertDialog alertDialog = new AlertDialog.Builder(IndexFragment.mActivity).setView(view).create();
        // The dialog cannot be cancelled, so it closes only through one of its two buttons.
        alertDialog.setCancelable(false);
        TextView editText = (TextView) view.findViewById(R.id.filename_edit);
        TextView titleview = (TextView) view.findViewById(R.id.title);
        titleview.setText(IndexFragment.mActivity.getString(R.string.dialog_rename_title));
        editText.setText(preName);
        //取消
        view.findViewById(R.id.disagree).setOnClickListener(v -> {
            Intent intent = new Intent(IndexFragment.mActivity, PreViewWaitingActivity.class);
            intent.putExtra("fileurl", filepath_new);
            intent.putExtra("filename", finalFilename);
            IndexFragment.mActivity.startActivity(intent);
            IndexFragment.mActivity.overridePendingTransition(0, 0);
            alertDialog.dismiss();
        });
        //保存
        view.findViewById(R.id.agree).setOnClickListener(v -> {
            // The typed base plus the old extension, e.g. "notes" and "scan.pdf" give "notes.pdf";
            // an empty field yields ".pdf".
            String newfilename = editText.getText().toString() + finalFilename.substring(finalFilename.lastIndexOf("."));
            String newfilepath = filepath + newfilename;
            // The binding value moves from the old name's key to the new one before the file
            // itself is renamed.
            String content = (String) FileBindModel.get(IndexFragment.mActivity, finalFilename, "");
            FileBindModel.remove(IndexFragment.mActivity, finalFilename);
            FileBindModel.put(IndexFragment.mActivity, newfilename, content);
            newfilename = "".equals(newfilename) ? finalFilename : newfilename;
            // The target is built from filepath, not from file's own directory, so file is
            // expected to sit in filepath already.
            file.renameTo(new File(newfilepath));
            Intent intent = new Intent(IndexFragment.mActivity, PreViewWaitingActivity.class);
            intent.putExtra("fileurl", filepath_new);
            intent.putExtra("filename", newfilename);
            IndexFragment.mActivity.startActivity(intent);
            alertDialog.dismiss();
        });
        alertDialog.show();
        // The background is set after show(), once the dialog's window has been created.
        alertDialog.getWindow().setBackgroundDrawable(IndexFragment.mActivity.getResources().getDrawable(R.drawable.dialog_background));
    }


    /**
     * Picks the unit by 1024 steps and prints two decimals through "#.00", e.g. 1536 gives
     * "1.50KB", 512 gives "512.00B" and 0 gives "0B".
     */
    public static String FormatFileSize(long Size) {
        DecimalFormat df = new DecimalFormat("#.00");//自定义规则
        if (Size == 0) {
            return "0B";
        } else if (Size < 1024) {
            return df.format((double) Size) + "B";
        } else if (Size < 1024 * 1024) {
            return df.format((double) Size / 1024) + "KB";
        } else if (Size < 1024 * 1024 * 1024) {
            return df.format((double) Size / (1024 * 1024)) + "MB";
        } else {
            return df.format((double) Size / (1024 * 1024 * 1024)) + "GB";
        }
    }

    /**
     * Formats as month-day hour:minute with no year, in the device's default time zone; a missing
     * file has lastModified 0, which prints the epoch.
     */
    public static String FileLastModified(File file) {
        long timeStamp = file.lastModified();
        Date date = new Date(timeStamp);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        String time = sdf.format(date);
        return time;
    }

    /**
     * @return 获取SD卡根路经
     */

    public static String getSDCardPath() {
        //外部存储路径
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        // The returned path ends with File.separator, so a file name can be appended directly.
        Log.d(TAG, "getSDCardPath:" + path);
        return path;
    }

    /**
     * @param url 下载url
     * @return 返回文件名称
     */
    public static String getNameFromUrl(String url, Context context) {
        // Removes the "&download" and "filename=" markers and every "%20" before decoding, then
        // returns the text between the last "/" and the first "?", e.g. "host/files/My%20Doc.pdf"
        // gives "MyDoc.pdf". Because "%20" is removed first, encoded spaces disappear instead of
        // becoming spaces.
        if (url.contains("&download"))
            url = url.replace("&download","");
        if (url.contains("filename="))
            url = url.replace("filename=","");
        if (url.contains("%20"))
            url = url.replace("%20","");
        try {
            // URLDecoder also turns "+" into a space; a malformed escape throws
            // IllegalArgumentException, which this catch does not handle.
            url = URLDecoder.decode(url,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int queryIndex = url.indexOf("?");
        // If the first "?" comes before the last "/", the start index passes the end index and
        // substring throws.
        return url.substring(url.lastIndexOf("/") + 1, queryIndex < 0 ? url.length() : queryIndex).replace("%20","");
    }

    /**
     * @param url 下载url
     * @return 返回文件拓展名
     */
    public static String getExtFromUrl(String url) {
        // Takes everything after the last dot, and any result containing "html" becomes "html",
        // e.g. "page.html?x=1" gives "html". The query is not removed otherwise, so "a.pdf?x=1"
        // gives "pdf?x=1"; a URL with no dot is returned whole.
        if (url.substring(url.lastIndexOf(".") + 1).contains("html")) {
            return "html";
        } else {
            return url.substring(url.lastIndexOf(".") + 1);
        }
    }

    /**
     * 下载回调函数
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(String saveFileName);

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
