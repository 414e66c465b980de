/*
 * Builds the tool grid on the home screen and runs the tool a tile stands for when it is tapped.
 * Tiles come from three parallel arrays (icon, label, type key) read by adapter position. A tap
 * first checks login, then VIP status. VIP users run the tool directly, while other users are
 * gated by counters or flags kept in FunctionOneModel, and are sent to VipCenterActivity when the
 * gate is closed. A tool runs by raising a static flag on IndexFragment and then either opening an
 * importDialog limited to PDF files or starting an OcrLibs camera capture whose listener uploads
 * the result through FileMgr. Several calls use the static IndexFragment.mActivity instead of the
 * activity passed in, so that field must be set before any tile is tapped.
 */
package com.velritec.pdf.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velritec.pdf.R;
import com.velritec.pdf.VipCenterActivity;
import com.velritec.pdf.WechatLoginActivity;
import com.velritec.pdf.fragments.IndexFragment;
import com.velritec.pdf.mgr.FileMgr;
import com.velritec.pdf.model.FunctionOneModel;
import com.velritec.pdf.model.UserAccountModel;
import com.velritec.pdf.model.UserAuthModel;
import com.velritec.pdf.utils.PermissionUtil;
import com.velritec.pdf.utils.SelectFileUtil;
import com.velritec.pdf.utils.importDialog;
import com.priratra.ocr.OcrLibs;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileToolAdapter extends RecyclerView.Adapter {
    /**
     * Extension groups, lowercase and without the dot. In this class only pdfs is handed to
     * importDialog, wrapped as a one-element String[][] because the dialog takes a list of groups.
     */
    public static String[] docs = new String[]{"doc", "docx", "dot", "dotx"};
    public static String[] xlss = new String[]{"xls", "xlsx", "csv"};
    public static String[] ppts = new String[]{"ppt", "pptx"};
    public static String[] pdfs = new String[]{"pdf"};
    public static String[] img = new String[]{"jpeg", "jpg", "png", "gif"};
    public static String[] txt = new String[]{"txt"};
    public static String[] html = new String[]{"html"};
    /**
     * drawables, text and type are parallel arrays indexed by adapter position. The item count
     * comes from drawables, so text and type must be at least as long, or binding the last rows
     * throws ArrayIndexOutOfBoundsException.
     */
    private final Drawable[] drawables;
    private final String[] text;
    /**
     * Type keys decide what a tap does, for example "ocr", "pdf_merge" or "image_excel". A key
     * matching no branch shows the un_used_function toast.
     */
    private final String[] type;
    private final SelectFileUtil selectFileUtil;
    final Activity activity;
    /**
     * Written only by equalsType and read only by the fallback log lines. Until equalsType finds a
     * match it stays null, and Arrays.toString then logs the text "null".
     */
    private String[] types;
    /**
     * Folder where OCR text results are written. The trailing slash lets a bare file name be
     * appended directly. The folder is not created here; if it does not exist, the FileWriter
     * constructor below throws an IOException, which the catch logs, and no upload happens.
     */
    String filePath;

    /**
     * Keeps the arrays and activity as given, without copying them, so later changes by the caller
     * show up on the next bind.
     */
    public FileToolAdapter(Drawable[] drawables, String[] strings, String[] type, SelectFileUtil selectFileUtil, Activity activity) {
        this.drawables = drawables;
        this.text = strings;
        this.activity = activity;
        this.type = type;
        this.selectFileUtil = selectFileUtil;
        // Resolves to the app's internal files directory plus "/myfiles/". The activity must
        // therefore be non-null here, or construction throws.
        filePath = activity.getFilesDir().getAbsolutePath() + "/myfiles/";
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; passing parent
        // still lets the layout's own layout params apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tool_box, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is created. It holds
        // no cached views, and the toString override only delegates to the superclass.
        return new RecyclerView.ViewHolder(itemView) {
            @NonNull
            @NotNull
            @Override
            public String toString() {
                return super.toString();
            }
        };
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        // Logs the type key for every bind. This also makes a short type array fail here, before
        // any view is touched.
        Log.d("TAG", "onBindViewHolder: " + type[position]);

        // Views are looked up on every bind rather than cached in the holder. Both ids must exist
        // in R.layout.tool_box.
        ImageView imageView = holder.itemView.findViewById(R.id.image);
        TextView textView = holder.itemView.findViewById(R.id.text);
        imageView.setBackground(drawables[position]);
        textView.setText(text[position]);

        // A new listener is set on every bind and replaces the one a recycled view held. The
        // lambda captures this bind's position, and that position picks the type key when the tile
        // is tapped.
        holder.itemView.setOnClickListener(view -> {
            // Login is checked before VIP status. A user who is not logged in only gets the login
            // screen, and no tool or counter is touched.
            UserAuthModel userAuthModel = new UserAuthModel();
            if (!userAuthModel.isLogin(activity)) {//未登录执行
                activity.startActivity(new Intent(activity, WechatLoginActivity.class));
            } else {//登陆执行
                UserAccountModel userAccountModel = new UserAccountModel();
                // VIP users skip every usage gate, so none of the branches below reads or
                // increments FunctionOneModel.
                if (userAccountModel.isVIP(activity)) {//vip执行
                    if ("ocr".equals(type[position])) {
                        PermissionUtil permissionUtil = new PermissionUtil();
                        // Both camera permission and the wider permission set must be granted. If
                        // either is missing, the request below is made instead of starting the
                        // capture.
                        if (permissionUtil.hasCameraPermission(IndexFragment.mActivity)
                                && permissionUtil.hasAllPermissions(IndexFragment.mActivity)) {
                            // The capture is started with the adapter's activity, and the listener
                            // is registered right after. The callbacks below arrive later, outside
                            // this click handler.
                            OcrLibs.startCapture(activity);
                            OcrLibs.setOnTaskListener(new OcrLibs.OnTaskListener() {

                                @Override
                                public void onCaptureEnd(String picdata) {
                                    // The TXT flag is raised before parsing, so it stays set even
                                    // if the JSON below fails and nothing is uploaded.
                                    IndexFragment.setTransformToTXT(true);

                                    JSONArray jsonArray;
                                    Log.e("MainActivity", picdata);
                                    try {
                                        // picdata must be a JSON array whose first object has a
                                        // "picpath" string. An empty array or a missing key throws
                                        // JSONException, which is logged, and the upload is
                                        // skipped.
                                        jsonArray = new JSONArray(picdata);
                                        Log.d("TAG", "onCaptureEnd: " + jsonArray.length());
                                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                                        String picPath = jsonObject.getString("picpath");

                                        File file = new File(picPath);
                                        Log.d("MainActivity", "onCaptureEnd: " + picPath);
                                        FileMgr fileMgr = new FileMgr();
                                        // Uploads the captured image itself, passing its file
                                        // name. The upload result is not checked here.
                                        fileMgr.UploadFile(file, activity, file.getName(), true);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onPreEditEnd(String ocrdata) {
                                    Log.e("MainActivity", ocrdata);
                                    // 将识别结果写入同名 txt 文件后上传
                                    try {
                                        // ocrdata has the same shape as picdata, plus a "result"
                                        // string holding the recognized text.
                                        JSONArray jsonArray = new JSONArray(ocrdata);
                                        Log.d("TAG", "onCaptureEnd: " + jsonArray.length());
                                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                                        String picPath = jsonObject.getString("picpath");
                                        File file1 = new File(picPath);
                                        String result = jsonObject.getString("result");
                                        // Swaps the text after the last dot for "txt", so
                                        // "IMG_01.jpg" becomes "IMG_01.txt". A name with no dot
                                        // gives lastIndexOf -1 and so just "txt".
                                        String name = file1.getName().substring(0, file1.getName().lastIndexOf(".") + 1) + "txt";
                                        // FileWriter replaces any earlier file of the same name,
                                        // because it is not opened in append mode, and it writes
                                        // in the platform default charset.
                                        FileWriter fileWriter = new FileWriter(filePath + name);
                                        fileWriter.write(result);
                                        File file = new File(filePath + name);
                                        // The writer is flushed and closed before the upload
                                        // starts, so the file on disk holds the full text when
                                        // FileMgr reads it.
                                        fileWriter.flush();
                                        fileWriter.close();
                                        // The Word flag is only reached after the text file has
                                        // been written. A JSON or IO failure above leaves it
                                        // unset.
                                        IndexFragment.setTransformToWord(true);
                                        FileMgr fileMgr = new FileMgr();
                                        fileMgr.UploadFile(file, activity, file.getName(), true);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            // Asks for camera and storage access with request code 1, delivered to
                            // IndexFragment.mActivity. Nothing here restarts the tool once the
                            // answer arrives.
                            ActivityCompat.requestPermissions(IndexFragment.mActivity, new String[]{
                                            Manifest.permission.CAMERA,
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    },
                                    1);
                        }
                    } else if ("pdf_merge".equals(type[position])) {
                        // Merge is the only PDF tool given 9 as the third dialog argument; the
                        // single-file PDF tools below pass 1.
                        IndexFragment.setPDF_Merge(true);
                        // The dialog is built with IndexFragment.mActivity, and the local variable
                        // is not used after construction.
                        importDialog importDialog = new importDialog(IndexFragment.mActivity, new String[][]{pdfs}, 9, true);
                    } else if ("pdf_long".equals(type[position])) {
                        // Each PDF tool raises its own IndexFragment flag before the picker opens,
                        // so the flag is already set when a file is chosen.
                        IndexFragment.setTransformToLongImg(true);
                        importDialog importDialog = new importDialog(IndexFragment.mActivity, new String[][]{pdfs}, 1, true);
                    } else if ("pdf_page_img".equals(type[position])) {
                        IndexFragment.setTransformToImg(true);
                        importDialog importDialog = new importDialog(IndexFragment.mActivity, new String[][]{pdfs}, 1, true);
                    } else if ("pdf_en".equals(type[position])) {
                        IndexFragment.setPdf_en(true);
                        importDialog importDialog = new importDialog(IndexFragment.mActivity, new String[][]{pdfs}, 1, true);
                    } else if ("pdf_de".equals(type[position])) {
                        IndexFragment.setPdf_de(true);
                        importDialog importDialog = new importDialog(IndexFragment.mActivity, new String[][]{pdfs}, 1, true);
                    } else if ("pdf_delete".equals(type[position])) {
                        IndexFragment.setPdf_delete(true);
                        importDialog importDialog = new importDialog(IndexFragment.mActivity, new String[][]{pdfs}, 1, true);
                    } else if ("image_word".equals(type[position])) {

                        PermissionUtil permissionUtil = new PermissionUtil();
                        if (permissionUtil.hasCameraPermission(IndexFragment.mActivity)
                                && permissionUtil.hasAllPermissions(IndexFragment.mActivity)) {
                            // Unlike the ocr branch, this capture is started with
                            // IndexFragment.mActivity, and so is the upload below.
                            OcrLibs.startCapture(IndexFragment.mActivity);
                            OcrLibs.setOnTaskListener(new OcrLibs.OnTaskListener() {
                                @Override
                                public void onCaptureEnd(String picdata) {
                                    // The Word flag is raised before parsing, matching the ocr
                                    // branch's order.
                                    IndexFragment.setImage_word(true);
                                    JSONArray jsonArray;
                                    Log.e("MainActivity", picdata);
                                    try {
                                        jsonArray = new JSONArray(picdata);
                                        Log.d("TAG", "onCaptureEnd: " + jsonArray.length());
                                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                                        String picPath = jsonObject.getString("picpath");

                                        File file = new File(picPath);
                                        Log.d("MainActivity", "onCaptureEnd: " + picPath);
                                        FileMgr fileMgr = new FileMgr();
                                        fileMgr.UploadFile(file, IndexFragment.mActivity, file.getName(), true);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // The image-to-Word flow uses only the captured picture. The
                                // recognized-text callback does nothing, so no local text file is
                                // written.
                                @Override
                                public void onPreEditEnd(String ocrdata) {

                                }
                            });
                        } else {
                            ActivityCompat.requestPermissions(IndexFragment.mActivity, new String[]{
                                            Manifest.permission.CAMERA,
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    },
                                    1);
                        }
                    } else if ("image_excel".equals(type[position])) {
                        // Same flow as image_word, but it raises the Excel flag before uploading
                        // the captured picture.
                        PermissionUtil permissionUtil = new PermissionUtil();
                        if (permissionUtil.hasCameraPermission(IndexFragment.mActivity)
                                && permissionUtil.hasAllPermissions(IndexFragment.mActivity)) {
                            OcrLibs.startCapture(IndexFragment.mActivity);
                            OcrLibs.setOnTaskListener(new OcrLibs.OnTaskListener() {
                                @Override
                                public void onCaptureEnd(String picdata) {
                                    IndexFragment.setImage_excel(true);
                                    JSONArray jsonArray;
                                    Log.e("MainActivity", picdata);
                                    try {
                                        jsonArray = new JSONArray(picdata);
                                        Log.d("TAG", "onCaptureEnd: " + jsonArray.length());
                                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                                        String picPath = jsonObject.getString("picpath");

                                        File file = new File(picPath);
                                        Log.d("MainActivity", "onCaptureEnd: " + picPath);
                                        FileMgr fileMgr = new FileMgr();
                                        fileMgr.UploadFile(file, IndexFragment.mActivity, file.getName(), true);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Left empty for the same reason as in image_word: only the
                                // captured picture is uploaded.
                                @Override
                                public void onPreEditEnd(String ocrdata) {

                                }
                            });
                        } else {
                            ActivityCompat.requestPermissions(IndexFragment.mActivity, new String[]{
                                            Manifest.permission.CAMERA,
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    },
                                    1);
                        }
                    } else {
                        // Reached for any VIP tap whose key matches no branch. It logs the last
                        // group equalsType stored and shows a short toast.
                        Log.d("TAG", "onBindViewHolder: " + Arrays.toString(types));
                        Toast.makeText(activity, IndexFragment.mActivity.getString(R.string.un_used_function), Toast.LENGTH_SHORT).show();
                    }
                } else {//非vip执行
                    // Non-VIP path. The OCR and image tools are metered by an integer count, and
                    // the PDF tools by a boolean flag.
                    if (type[position].equals("ocr")) {
                        // The stored count defaults to 0 and is cast to int. Counts 0, 1 and 2 let
                        // the tool run; at 3 or more the user is sent to the VIP center.
                        if ((int) FunctionOneModel.get(IndexFragment.mActivity, "ocr", 0) < 3) {
                            PermissionUtil permissionUtil = new PermissionUtil();
                            if (permissionUtil.hasCameraPermission(IndexFragment.mActivity)
                                    && permissionUtil.hasAllPermissions(IndexFragment.mActivity)) {
                                // Same capture flow as the VIP ocr branch. The only difference is
                                // the usage count bumped in onCaptureEnd.
                                OcrLibs.startCapture(activity);
                                OcrLibs.setOnTaskListener(new OcrLibs.OnTaskListener() {

                                    @Override
                                    public void onCaptureEnd(String picdata) {
                                        IndexFragment.setTransformToTXT(true);

                                        JSONArray jsonArray;
                                        Log.e("MainActivity", picdata);
                                        try {
                                            // The count goes up only when a capture reaches
                                            // onCaptureEnd, and before parsing. A bad JSON reply
                                            // still uses up one try, while a capture that never
                                            // ends costs nothing.
                                            FunctionOneModel.put(activity, "ocr", (int) FunctionOneModel.get(activity, "ocr", 0) + 1);
                                            jsonArray = new JSONArray(picdata);
                                            Log.d("TAG", "onCaptureEnd: " + jsonArray.length());
                                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                                            String picPath = jsonObject.getString("picpath");

                                            File file = new File(picPath);
                                            Log.d("MainActivity", "onCaptureEnd: " + picPath);
                                            FileMgr fileMgr = new FileMgr();
                                            fileMgr.UploadFile(file, activity, file.getName(), true);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onPreEditEnd(String ocrdata) {
                                        // Same as the VIP text path: the result is written to a
                                        // .txt file named after the image, then uploaded. This
                                        // callback does not change the usage count.
                                        Log.e("MainActivity", ocrdata);
                                        // 将识别结果写入同名 txt 文件后上传
                                        try {
                                            JSONArray jsonArray = new JSONArray(ocrdata);
                                            Log.d("TAG", "onCaptureEnd: " + jsonArray.length());
                                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                                            String picPath = jsonObject.getString("picpath");
                                            File file1 = new File(picPath);
                                            String result = jsonObject.getString("result");
                                            // Keeps the name up to and including the last dot and
                                            // appends "txt". For example, "scan.png" becomes
                                            // "scan.txt".
                                            String name = file1.getName().substring(0, file1.getName().lastIndexOf(".") + 1) + "txt";
                                            FileWriter fileWriter = new FileWriter(filePath + name);
                                            fileWriter.write(result);
                                            File file = new File(filePath + name);
                                            fileWriter.flush();
                                            fileWriter.close();
                                            IndexFragment.setTransformToWord(true);
                                            FileMgr fileMgr = new FileMgr();
                                            fileMgr.UploadFile(file, activity, file.getName(), true);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                // Permission request for the metered ocr path. The count is not
                                // touched when access is missing.
                                ActivityCompat.requestPermissions(IndexFragment.mActivity, new String[]{
                                                Manifest.permission.CAMERA,
                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        },
                                        1);
                            }
                        } else {
                            // The free uses are spent, so the VIP center opens instead of the
                            // tool.
                            IndexFragment.mActivity.startActivity(new Intent(IndexFragment.mActivity,
                                    VipCenterActivity.class));
                        }
                    } else if (type[position].equals("pdf_merge")) {
                        // Merge is gated by a stored boolean that defaults to false. While it is
                        // unset, the tile leads to the VIP center.
                        if ((boolean) FunctionOneModel.get(IndexFragment.mActivity, "pdf_merge", false)) {
                            IndexFragment.setPDF_Merge(true);
                            importDialog importDialog = new importDialog(IndexFragment.mActivity, new String[][]{pdfs}, 9, true);
                        } else {
                            IndexFragment.mActivity.startActivity(new Intent(IndexFragment.mActivity,
                                    VipCenterActivity.class));
                        }
                    } else if (type[position].equals("pdf_long")) {
                        // The stored key here is "pdf_long_img", not the tile's type string
                        // "pdf_long", so whatever sets this flag must use that exact key.
                        if ((boolean) FunctionOneModel.get(IndexFragment.mActivity, "pdf_long_img", false)) {
                            IndexFragment.setTransformToLongImg(true);
                            importDialog importDialog = new importDialog(IndexFragment.mActivity, new String[][]{pdfs}, 1, true);
                        } else {
                            IndexFragment.mActivity.startActivity(new Intent(IndexFragment.mActivity,
                                    VipCenterActivity.class));
                        }
                    } else if (type[position].equals("pdf_page_img")) {
                        // The boolean gate and the dialog call match the VIP branch. Only the gate
                        // is added.
                        if ((boolean) FunctionOneModel.get(IndexFragment.mActivity, "pdf_page_img", false)) {
                            IndexFragment.setTransformToImg(true);
                            importDialog importDialog = new importDialog(IndexFragment.mActivity, new String[][]{pdfs}, 1, true);
                        } else {
                            IndexFragment.mActivity.startActivity(new Intent(IndexFragment.mActivity,
                                    VipCenterActivity.class));
                        }
                    } else if (type[position].equals("pdf_en")) {
                        // Encryption is gated by the "pdf_en" flag, which defaults to false.
                        if ((boolean) FunctionOneModel.get(IndexFragment.mActivity, "pdf_en", false)) {
                            IndexFragment.setPdf_en(true);
                            importDialog importDialog = new importDialog(IndexFragment.mActivity, new String[][]{pdfs}, 1, true);
                        } else {
                            IndexFragment.mActivity.startActivity(new Intent(IndexFragment.mActivity,
                                    VipCenterActivity.class));
                        }
                    } else if (type[position].equals("pdf_de")) {
                        // Decryption is gated by the "pdf_de" flag, which defaults to false.
                        if ((boolean) FunctionOneModel.get(IndexFragment.mActivity, "pdf_de", false)) {
                            IndexFragment.setPdf_de(true);
                            importDialog importDialog = new importDialog(IndexFragment.mActivity, new String[][]{pdfs}, 1, true);
                        } else {
                            IndexFragment.mActivity.startActivity(new Intent(IndexFragment.mActivity,
                                    VipCenterActivity.class));
                        }
                    } else if ("pdf_delete".equals(type[position])) {
                        // Page deletion is gated by the "pdf_delete" flag, which defaults to
                        // false.
                        if ((boolean) FunctionOneModel.get(IndexFragment.mActivity, "pdf_delete", false)) {
                            IndexFragment.setPdf_delete(true);
                            importDialog importDialog = new importDialog(IndexFragment.mActivity, new String[][]{pdfs}, 1, true);
                        } else {
                            IndexFragment.mActivity.startActivity(new Intent(IndexFragment.mActivity,
                                    VipCenterActivity.class));
                        }
                    } else if (type[position].equals("image_word")) {
                        // Same three-use limit as ocr, kept under the "image_word" key.
                        if ((int) FunctionOneModel.get(IndexFragment.mActivity, "image_word", 0) < 3) {
                            // The flag is raised before the permission check, so it is set even
                            // when the request below is shown instead of the camera. It is raised
                            // again in onCaptureEnd.
                            IndexFragment.setImage_word(true);
                            PermissionUtil permissionUtil = new PermissionUtil();
                            if (permissionUtil.hasCameraPermission(IndexFragment.mActivity)
                                    && permissionUtil.hasAllPermissions(IndexFragment.mActivity)) {
                                OcrLibs.startCapture(IndexFragment.mActivity);
                                OcrLibs.setOnTaskListener(new OcrLibs.OnTaskListener() {
                                    @Override
                                    public void onCaptureEnd(String picdata) {
                                        IndexFragment.setImage_word(true);
                                        JSONArray jsonArray;
                                        Log.e("MainActivity", picdata);
                                        try {
                                            // One use is counted per finished capture, before the
                                            // JSON is parsed. For example, a stored 2 becomes 3,
                                            // and the next tap opens the VIP center.
                                            FunctionOneModel.put(activity, "image_word", (int) FunctionOneModel.get(activity, "image_word", 0) + 1);
                                            jsonArray = new JSONArray(picdata);
                                            Log.d("TAG", "onCaptureEnd: " + jsonArray.length());
                                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                                            String picPath = jsonObject.getString("picpath");

                                            File file = new File(picPath);
                                            Log.d("MainActivity", "onCaptureEnd: " + picPath);
                                            FileMgr fileMgr = new FileMgr();
                                            fileMgr.UploadFile(file, IndexFragment.mActivity, file.getName(), true);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onPreEditEnd(String ocrdata) {

                                    }
                                });
                            } else {
                                // Permission request for the metered image_word path. The flag set
                                // above stays raised.
                                ActivityCompat.requestPermissions(IndexFragment.mActivity, new String[]{
                                                Manifest.permission.CAMERA,
                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        },
                                        1);
                            }
                        } else {
                            IndexFragment.mActivity.startActivity(new Intent(IndexFragment.mActivity, VipCenterActivity.class));
                        }
                    } else if ("image_excel".equals(type[position])) {
                        // Same three-use limit, kept under the "image_excel" key.
                        if ((int) FunctionOneModel.get(IndexFragment.mActivity, "image_excel", 0) < 3) {
                            // As in image_word, the flag is set before the permission check and
                            // again when the capture ends.
                            IndexFragment.setImage_excel(true);
                            PermissionUtil permissionUtil = new PermissionUtil();
                            if (permissionUtil.hasCameraPermission(IndexFragment.mActivity)
                                    && permissionUtil.hasAllPermissions(IndexFragment.mActivity)) {
                                OcrLibs.startCapture(IndexFragment.mActivity);
                                OcrLibs.setOnTaskListener(new OcrLibs.OnTaskListener() {
                                    @Override
                                    public void onCaptureEnd(String picdata) {
                                        IndexFragment.setImage_excel(true);
                                        JSONArray jsonArray;
                                        Log.e("MainActivity", picdata);
                                        try {
                                            // Counts one use per finished capture, with the same
                                            // before-parse order as the other metered tools.
                                            FunctionOneModel.put(activity, "image_excel", (int) FunctionOneModel.get(activity, "image_excel", 0) + 1);
                                            jsonArray = new JSONArray(picdata);
                                            Log.d("TAG", "onCaptureEnd: " + jsonArray.length());
                                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                                            String picPath = jsonObject.getString("picpath");

                                            File file = new File(picPath);
                                            Log.d("MainActivity", "onCaptureEnd: " + picPath);
                                            FileMgr fileMgr = new FileMgr();
                                            fileMgr.UploadFile(file, IndexFragment.mActivity, file.getName(), true);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onPreEditEnd(String ocrdata) {

                                    }
                                });
                            } else {
                                // Permission request for the metered image_excel path. The usage
                                // count is unchanged.
                                ActivityCompat.requestPermissions(IndexFragment.mActivity, new String[]{
                                                Manifest.permission.CAMERA,
                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        },
                                        1);
                            }
                        } else {
                            // The free uses are spent, so the VIP center opens.
                            IndexFragment.mActivity.startActivity(new Intent(IndexFragment.mActivity,
                                    VipCenterActivity.class));
                        }
                    } else {
                        // Fallback for an unknown key on the non-VIP path. It shows the same toast
                        // as the VIP fallback.
                        Log.d("TAG", "onBindViewHolder: " + Arrays.toString(types));
                        Toast.makeText(activity, IndexFragment.mActivity.getString(R.string.un_used_function), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Stores strings in types if the tile at position has a type key equal to any entry, stopping
     * at the first match. On no match, or an empty array, types keeps its earlier value.
     */
    private void equalsType(String[] strings, int position) {
        for (String s : strings) {
            if (this.type[position].equals(s)) {
                this.types = strings;
                break;
            }
        }
    }

    /**
     * The row count is taken only from drawables. The label and type arrays are assumed to match
     * its length.
     */
    @Override
    public int getItemCount() {
        return drawables.length;
    }
}
