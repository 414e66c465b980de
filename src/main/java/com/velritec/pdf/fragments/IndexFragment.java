/*
 * Drives the app's home screen. Each tool tile first checks login, then either VIP status or a
 * stored one-time allowance. It then records the chosen conversion in a set of static mode flags
 * and opens a file import dialog. The picked file comes back through onActivityResult, which reads
 * those flags to merge, encrypt or decrypt the PDF, or just upload it through FileMgr. The screen
 * also shows a two-page banner advanced by a Timer, and a list of the six most recently modified
 * saved files. onAttach must run before onCreateView, because nearly every method reads the static
 * mActivity it sets. The static progressDialog and progressString are also shared with other
 * classes.
 */
package com.velritec.pdf.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.DigitsKeyListener;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.velritec.androidlibs.AppUtil;
import com.velritec.pdf.MainActivity;
import com.velritec.pdf.R;
import com.velritec.pdf.VipCenterActivity;
import com.velritec.pdf.WechatLoginActivity;
import com.velritec.pdf.adapter.BannerAdapter;
import com.velritec.pdf.adapter.FileRecycleViewAdapter;
import com.velritec.pdf.dialog.EnDeCodeDialog;
import com.velritec.pdf.mgr.FileMgr;
import com.velritec.pdf.model.FileBindModel;
import com.velritec.pdf.model.FunctionOneModel;
import com.velritec.pdf.model.UserAccountModel;
import com.velritec.pdf.model.UserAuthModel;
import com.velritec.pdf.utils.PermissionUtil;
import com.velritec.pdf.utils.ScaleTransformer;
import com.velritec.pdf.utils.ScreenUtils;
import com.velritec.pdf.utils.SelectFileUtil;
import com.velritec.pdf.utils.importDialog;
import base.BaseActivity;
import com.tom_roush.pdfbox.multipdf.PDFMergerUtility;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import com.youth.banner.listener.OnBannerListener;

import droidninja.filepicker.models.sort.StorageTypes;
import droidninja.filepicker.utils.FilePickerPermission;
import droidninja.filepicker.utils.StorageTool;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the banner's click listener. It keeps the conversion mode in static fields so that code
 * outside this instance can read it after the picker returns.
 */
public class IndexFragment extends Fragment implements OnBannerListener {
    /**
     * Host activity, assigned in onAttach. It is static so that showProgress and other static
     * callers can build dialogs without a fragment instance.
     */
    public static BaseActivity mActivity;
    private View view;
    private ViewPager viewPager;
    /**
     * Two banner images. The dot indicator in initView is written for exactly two pages, so adding
     * a third image would also need more dots and a different parity rule.
     */
    private final int[] mDrawables = new int[]{R.mipmap.banner1, R.mipmap.banner2};
    private Timer timer;
    /**
     * Set to true by onPageScrolled and to false by onPageScrollStateChanged. The timer task skips
     * its regular page advance while this is true.
     */
    private boolean Down;
    /**
     * Replaced by a new Dialog on every showProgress call, and dismissed here as well as from
     * FileFragment-related paths. Any code that dismisses it needs a prior showProgress call, or
     * the field will be null.
     */
    public static Dialog progressDialog;
    public static TextView progressString;
    private String uid;
    private boolean isLogin;
    /**
     * Boxed Boolean that is unboxed by the !isVip checks in the click listeners. It is refreshed
     * in onCreateView and again in onResume.
     */
    private Boolean isVip;
    private UserAccountModel userAccountModel;
    private UserAuthModel userAuthModel;
    /**
     * Only updated in onCreateView and onResume. A permission granted from the dialog opened by
     * getPermissions is therefore not seen until the fragment resumes.
     */
    private boolean isGetPermission;
    private PermissionUtil permissionUtil;

    /**
     * Selects the "loading" progress text instead of the "uploading" text. Only the loading text
     * triggers the 30-second timeout in showProgress.
     */
    public static boolean isTransform = false;

    private SelectFileUtil selectFileUtil;

    /**
     * Conversion mode flags. Every setter below calls clearTransOption first, so going through the
     * setters leaves at most one mode active at a time.
     */
    public static boolean TransformToPDF = false;

    public static boolean TransformToImg = false;

    public static boolean TransformToHtml = false;

    public static boolean TransformToLongImg = false;

    public static boolean TransformToWord = false;

    // 合并文件
    public static boolean PDF_Merge = false;

    public static boolean TransformToTXT = false;

    //PDF加密
    public static boolean Pdf_en = false;
    //PDF解密
    public static boolean Pdf_de = false;

    public static boolean Pdf_delete = false;

    /**
     * clearTransOption does not reset this flag, so it keeps its value across mode changes.
     */
    public static boolean IsWords = false;
    /**
     * Target extension for exporting from PDF: "docx", "xlsx" or "pptx", as set by the tiles. It
     * is null whenever another mode has been chosen through a setter.
     */
    public static String PDFToTransform = null;

    public static boolean Image_word = false;
    public static boolean Image_excel = false;

    /**
     * Resets every mode flag and PDFToTransform. It leaves IsWords and isTransform as they are.
     */
    public static void clearTransOption() {
        TransformToPDF = false;
        TransformToImg = false;
        TransformToHtml = false;
        TransformToLongImg = false;
        TransformToWord = false;
        PDF_Merge = false;
        TransformToTXT = false;
        Pdf_en = false;
        Pdf_de = false;
        Pdf_delete = false;
        PDFToTransform = null;
        Image_word = false;
        Image_excel = false;
    }

    /**
     * Like each setter below, this clears all modes and then sets only its own. Calling
     * setTransformToPDF(true) after setPdf_en(true), for example, leaves only TransformToPDF true.
     */
    public static void setTransformToPDF(boolean transformToPDF) {
        clearTransOption();
        TransformToPDF = transformToPDF;
    }

    public static void setTransformToImg(boolean transformToImg) {
        clearTransOption();
        TransformToImg = transformToImg;
    }

    public static void setTransformToHtml(boolean transformToHtml) {
        clearTransOption();
        TransformToHtml = transformToHtml;
    }

    public static void setTransformToLongImg(boolean transformToLongImg) {
        clearTransOption();
        TransformToLongImg = transformToLongImg;
    }

    public static void setTransformToWord(boolean transformToWord) {
        clearTransOption();
        TransformToWord = transformToWord;
    }

    public static void setPDF_Merge(boolean PDF_Merge) {
        clearTransOption();
        IndexFragment.PDF_Merge = PDF_Merge;
    }

    public static void setTransformToTXT(boolean transformToTXT) {
        clearTransOption();
        TransformToTXT = transformToTXT;
    }

    public static void setPdf_en(boolean pdf_en) {
        clearTransOption();
        Pdf_en = pdf_en;
    }

    public static void setPdf_de(boolean pdf_de) {
        clearTransOption();
        Pdf_de = pdf_de;
    }

    public static void setPdf_delete(boolean pdf_delete) {
        clearTransOption();
        Pdf_delete = pdf_delete;
    }

    public static void setImage_word(boolean image_word) {
        clearTransOption();
        Image_word = image_word;
    }

    public static void setImage_excel(boolean image_excel) {
        clearTransOption();
        Image_excel = image_excel;
    }

    /**
     * Clears all boolean modes and then stores the extension. After the PDF to Word tile, for
     * instance, PDFToTransform is "docx" and every flag is false.
     */
    public static void setPDFToTransform(String PDFToTransform) {
        clearTransOption();
        IndexFragment.PDFToTransform = PDFToTransform;
    }

    /**
     * Extension groups for the picker. Each is wrapped as a one-element String[][] when passed to
     * importDialog, so a tile accepts exactly one group.
     */
    String[] docs = {"doc", "docx", "dot", "dotx"};
    String[] xlss = {"xls", "xlsx", "csv"};
    String[] ppts = {"ppt", "pptx"};
    String[] pdfs = {"pdf"};
    String[] txts = {"txt"};


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * The key under which the support library's FragmentActivity stores its saved fragments inside
     * a state Bundle.
     */
    private static final String BUNDLE_FRAGMENTS_KEY =
            "android:support:fragments";

    /**
     * Removes the entry under BUNDLE_FRAGMENTS_KEY from this fragment's saved state whenever
     * clearFragmentsTag returns true, which it does in this class.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (clearFragmentsTag()) {
            outState.remove(BUNDLE_FRAGMENTS_KEY);
        }
    }

    /**
     * Reads the login state, VIP state and permission state once for the click gates, then wires
     * the listeners and builds the banner and file list. It needs mActivity from onAttach, because
     * every model call here receives it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_index, container, false);
        userAccountModel = new UserAccountModel();
        userAuthModel = new UserAuthModel();
        uid = userAuthModel.getUid(mActivity);
        isLogin = new UserAuthModel().isLogin(mActivity);
        permissionUtil = new PermissionUtil();
        isGetPermission = permissionUtil.hasAllPermissions(mActivity);
        isVip = new UserAccountModel().isVIP(mActivity);
        selectFileUtil = new SelectFileUtil(mActivity);
        setViewListener();
        initView();
        return view;
    }

    /**
     * Every conversion tile follows the same gate. A user who is not logged in goes to the login
     * screen. A VIP user gets the mode set and the import dialog at once. A logged-in non-VIP user
     * is let through only if FunctionOneModel holds true under the tile's key (default false);
     * otherwise they are sent to VipCenterActivity.
     */
    public void setViewListener() {
        view.findViewById(R.id.pdf_to_word).setOnClickListener(view -> {
            if (!isLogin) {
                // 跳转登录界面
                startActivity(new Intent(mActivity, WechatLoginActivity.class));
            } else {
                if (!isVip) {
                    // The stored value comes back as an Object and is cast to Boolean. The false
                    // default means a key that was never written sends the user to the VIP screen.
                    Boolean pdf_word = (Boolean) FunctionOneModel.get(mActivity, "pdf_word", false);
                    if (pdf_word) {
                        // The mode must be set before the dialog opens, because the picked file
                        // arrives later in onActivityResult, which reads the static flags rather
                        // than anything passed along with the dialog.
                        setPDFToTransform("docx");
                        new importDialog(mActivity, new String[][]{pdfs}, 1, true);
                    } else {
                        mActivity.startActivity(new Intent(mActivity, VipCenterActivity.class));
                    }
                } else {
                    setPDFToTransform("docx");
                    new importDialog(mActivity, new String[][]{pdfs}, 1, true);
                }
            }
        });
        view.findViewById(R.id.pdf_to_excel).setOnClickListener(view -> {
            if (!isLogin) {
                // 跳转登录界面
                startActivity(new Intent(mActivity, WechatLoginActivity.class));
            } else {
                if (!isVip) {
                    Boolean pdf_excel = (Boolean) FunctionOneModel.get(mActivity, "pdf_excel", false);
                    if (pdf_excel) {
                        setPDFToTransform("xlsx");
                        new importDialog(mActivity, new String[][]{pdfs}, 1, true);
                    } else {
                        mActivity.startActivity(new Intent(mActivity, VipCenterActivity.class));
                    }
                } else {
                    setPDFToTransform("xlsx");
                    new importDialog(mActivity, new String[][]{pdfs}, 1, true);
                }
            }
        });
        view.findViewById(R.id.pdf_to_ppt).setOnClickListener(view -> {
            if (!isLogin) {
                // 跳转登录界面
                startActivity(new Intent(mActivity, WechatLoginActivity.class));
            } else {
                if (!isVip) {
                    Boolean pdf_ppt = (Boolean) FunctionOneModel.get(mActivity, "pdf_ppt", false);
                    if (pdf_ppt) {
                        setPDFToTransform("pptx");
                        new importDialog(mActivity, new String[][]{pdfs}, 1, true);
                    } else {
                        mActivity.startActivity(new Intent(mActivity, VipCenterActivity.class));
                    }
                } else {
                    setPDFToTransform("pptx");
                    new importDialog(mActivity, new String[][]{pdfs}, 1, true);
                }
            }
        });

        // All four "to PDF" tiles set the same TransformToPDF mode. They differ only in the
        // allowance key checked and the extension group offered: ppts, xlss, docs or txts.
        view.findViewById(R.id.ppt_to_pdf).setOnClickListener(view -> {
            if (!isLogin) {
                // 跳转登录界面
                startActivity(new Intent(mActivity, WechatLoginActivity.class));
            } else {
                if (!isVip) {
                    Boolean ppt_pdf = (Boolean) FunctionOneModel.get(mActivity, "ppt_pdf", false);
                    if (ppt_pdf) {
                        setTransformToPDF(true);
                        new importDialog(mActivity, new String[][]{ppts}, 1, true);
                    } else {
                        mActivity.startActivity(new Intent(mActivity, VipCenterActivity.class));
                    }
                } else {
                    setTransformToPDF(true);
                    new importDialog(mActivity, new String[][]{ppts}, 1, true);
                }
            }
        });

        view.findViewById(R.id.excel_to_pdf).setOnClickListener(view -> {
            if (!isLogin) {
                // 跳转登录界面
                startActivity(new Intent(mActivity, WechatLoginActivity.class));
            } else {
                if (!isVip) {
                    Boolean excel_pdf = (Boolean) FunctionOneModel.get(mActivity, "excel_pdf", false);
                    if (excel_pdf) {
                        setTransformToPDF(true);
                        new importDialog(mActivity, new String[][]{xlss}, 1, true);
                    } else {
                        mActivity.startActivity(new Intent(mActivity, VipCenterActivity.class));
                    }
                } else {
                    setTransformToPDF(true);
                    new importDialog(mActivity, new String[][]{xlss}, 1, true);
                }
            }
        });

        view.findViewById(R.id.word_to_pdf).setOnClickListener(view -> {
            if (!isLogin) {
                // 跳转登录界面
                startActivity(new Intent(mActivity, WechatLoginActivity.class));
            } else {
                if (!isVip) {
                    Boolean word_pdf = (Boolean) FunctionOneModel.get(mActivity, "word_pdf", false);
                    if (word_pdf) {
                        setTransformToPDF(true);
                        new importDialog(mActivity, new String[][]{docs}, 1, true);
                    } else {
                        mActivity.startActivity(new Intent(mActivity, VipCenterActivity.class));
                    }
                } else {
                    setTransformToPDF(true);
                    new importDialog(mActivity, new String[][]{docs}, 1, true);
                }
            }
        });

        view.findViewById(R.id.txt_to_pdf).setOnClickListener(view -> {
            if (!isLogin) {
                // 跳转登录界面
                startActivity(new Intent(mActivity, WechatLoginActivity.class));
            } else {
                if (!isVip) {
                    Boolean txt_pdf = (Boolean) FunctionOneModel.get(mActivity, "txt_pdf", false);
                    if (txt_pdf) {
                        setTransformToPDF(true);
                        new importDialog(mActivity, new String[][]{txts}, 1, true);
                    } else {
                        mActivity.startActivity(new Intent(mActivity, VipCenterActivity.class));
                    }
                } else {
                    setTransformToPDF(true);
                    new importDialog(mActivity, new String[][]{txts}, 1, true);
                }
            }
        });

        // getPermissions only shows the system request and returns at once. The check that follows
        // therefore uses the permission state from the last onCreateView or onResume, so the VIP
        // screen opens only if both storage permissions were already held then.
        view.findViewById(R.id.vip_button).setOnClickListener(view -> {
            Intent intent = new Intent(mActivity, VipCenterActivity.class);
            if (!isLogin) {
                // 跳转登录界面
                startActivity(new Intent(mActivity, WechatLoginActivity.class));
            } else {
                getPermissions();
                if (isGetPermission) {
                    startActivity(intent);
                }

            }
        });
        // Both entries open MainActivity, first setting its static isToApp flag so that the new
        // activity can read it when it starts.
        view.findViewById(R.id.app).setOnClickListener(view -> {
            Intent intent = new Intent(mActivity, MainActivity.class);
            MainActivity.isToApp = true;
            mActivity.startActivity(intent);
        });
        view.findViewById(R.id.to_app).setOnClickListener(view -> {
            Intent intent = new Intent(mActivity, MainActivity.class);
            MainActivity.isToApp = true;
            mActivity.startActivity(intent);
        });
    }

    /**
     * 隐藏开通会员功能
     */
    void uiToggle() {
        // On a Google Play build, AppUtil.isGooglePlay returns true and the VIP button and the ad
        // container are removed from the layout (GONE). Otherwise both are left as they are.
        Boolean isgooglePlay = AppUtil.isGooglePlay();
        if (isgooglePlay) {
            view.findViewById(R.id.vip_button).setVisibility(View.GONE);
            view.findViewById(R.id.adcontainer).setVisibility(View.GONE);
        }
    }

    /**
     * FilePickerPermission gets the first look at every result. When it consumes one, the document
     * picker is reopened with SelectFileUtil.type and the handler stops. Otherwise code 234
     * handles picked documents, 233 handles picked photos, and any other code goes on to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        //选择文件
        if (FilePickerPermission.onActivityResult(mActivity, requestCode, resultCode, data)) {
            selectFileUtil.onPickDoc(StorageTypes.SPECIAL, SelectFileUtil.type, 1);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }
        // A null Intent is treated as a cancel. Only the encrypt and decrypt modes are cleared
        // here; any other mode stays set for the next pick.
        if (data == null) {
            // 取消操作
            Pdf_en = false;
            Pdf_de = false;
        }

        FileMgr mgr = new FileMgr();
        // 储存路径
        String fileSavePath = mActivity.getFilesDir().getAbsolutePath() + "/myfiles/";
        switch (requestCode) {

            //选择文档
            case 234:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The picker returns a list under "SELECTED_DOCS". The merge branch uses every
                    // entry, and all other branches use only the first.
                    ArrayList<Uri> docPaths = data.getParcelableArrayListExtra("SELECTED_DOCS");
                    if (!docPaths.isEmpty()) {
                        Log.d("ContentValues", "onActivityResult: " + docPaths.size());
                        Uri doc = docPaths.get(0);
                        String fileRealNameFromUri = StorageTool.getFileRealNameFromUri(getContext(), doc);

                        // pdf合并
                        if (PDF_Merge) {
                            // The mode flag and the stored "pdf_merge" allowance are both cleared
                            // before merging starts, so the allowance is used up even if the merge
                            // fails below.
                            PDF_Merge = false;
                            FunctionOneModel.put(mActivity, "pdf_merge", false);
                            try {
                                PDFMergerUtility mergerUtility = new PDFMergerUtility();
                                // The output name appends the current time in milliseconds and
                                // ".pdf" to the picked file's full name. A picked "a.pdf" at time
                                // 12345 would give "a.pdf12345.pdf".
                                String file_name = fileRealNameFromUri + System.currentTimeMillis() + ".pdf";
                                mergerUtility.setDestinationFileName(fileSavePath + file_name);
                                // 判断文件是否加密
                                Boolean issend_flag = false;
                                for (int o = 0; o < docPaths.size(); o++) {
                                    File is_en = FileMgr.getFile(docPaths.get(o), mActivity);
                                    if (is_en != null) {
                                        try {
                                            // PDFBox's load throws when a password is needed to
                                            // open the file. This is how protected inputs reach
                                            // the catch block instead of isEncrypted.
                                            PDDocument load = PDDocument.load(is_en);
                                            boolean encrypted = load.isEncrypted();
                                            load.close();
                                            if (!encrypted) {
                                                mergerUtility.addSource(is_en);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            issend_flag = true;
                                        }
                                    }
                                }
                                if (issend_flag) {
                                    Toast.makeText(mActivity, getString(R.string.file_projected), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                mergerUtility.mergeDocuments(null);
                                final File file = new File(fileSavePath + file_name);
                                mgr.UploadFile(file, mActivity, file_name, true);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The merge path returns here whether the merge and upload succeeded
                            // or hit an IOException, so the single-file handling below never runs
                            // for a merge.
                            return;
                        }
                        File file = FileMgr.getFile(doc, mActivity);

                        // When FileMgr cannot resolve the Uri, the Uri's text is tried as a plain
                        // path. If that is not an existing regular file, the isFile check below
                        // stops with a "no files found" toast.
                        if (file == null) {
                            file = new File(doc.toString());
                        }
                        if (!file.isFile()) {
                            Toast.makeText(mActivity, getString(R.string.no_files_found), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The progress dialog is created before the mode checks. Each early return
                        // below dismisses it first, except those that hand over to a dialog which
                        // dismisses it itself.
                        showProgress();
                        if (isTransform) {
                            progressString.setText(getString(R.string.loading));
                        } else {
                            progressString.setText(getString(R.string.uploading));
                        }
                        // Encryption requires a file that opens without a password. A load failure
                        // is taken to mean the file is already protected, and the handler stops.
                        // On success the stored "pdf_en" allowance is used up and the password
                        // dialog is shown.
                        if (Pdf_en) {
                            try {
                                PDDocument load = PDDocument.load(file);
                                load.isEncrypted();
                                load.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                                Toast.makeText(mActivity, getString(R.string.file_projected), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            FunctionOneModel.put(mActivity, "pdf_en", false);
                            showDialog(mActivity, file, fileSavePath, file.getName(), getString(R.string.pdf_en));
                        } else if (Pdf_de) {
                            try {
                                PDDocument load = PDDocument.load(file);
                                load.isEncrypted();
                                load.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                                FunctionOneModel.put(mActivity, "pdf_de", false);
                                showDialog(mActivity, file, fileSavePath, file.getName(), getString(R.string.pdf_de));
                                return;
                            }
                            progressDialog.dismiss();
                            Toast.makeText(mActivity, getString(R.string.file_unprojected), Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // In any other mode, a name containing ".pdf" anywhere is test-opened.
                            // A file that fails to open is passed to the password prompt, which
                            // decrypts and then uploads it. Everything else is uploaded directly.
                            if (file.getName().contains(".pdf")) {
                                try {
                                    PDDocument load = PDDocument.load(file);
                                    load.isEncrypted();
                                    load.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Whichever progress indicator is present gets dismissed, with
                                    // FileFragment's loading dialog used as the fallback when this
                                    // class's dialog is null.
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    } else if (FileFragment.loading != null) {
                                        FileFragment.loading.dismiss();
                                    }
                                    showEnDecodeDialog(file);
                                    return;
                                }
                            }
                            mgr.UploadFile(file, mActivity, file.getName(), true);
                        }
                    }
                }
                return;
            //选择图片
            case 233:
                // Photos follow the document flow with no merge, encrypt or decrypt handling. Only
                // the first entry of "SELECTED_PHOTOS" is used.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<Uri> photoPaths = data.getParcelableArrayListExtra("SELECTED_PHOTOS");
                    if (!photoPaths.isEmpty()) {
                        // 选择的图片
                        Uri photo = photoPaths.get(0);
                        File file = FileMgr.getFile(photo, mActivity);
                        if (file == null) {
                            file = new File(photo.toString());
                        }
                        if (!file.isFile()) {
                            Toast.makeText(mActivity, getString(R.string.no_files_found), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String fileNameAll = file.getName();
                        // 文件名
                        String fileName = fileNameAll.lastIndexOf(".") >= 0 ? fileNameAll.substring(0, fileNameAll.lastIndexOf(".")) : fileNameAll;

                        showProgress();

                        if (isTransform) {
                            progressString.setText(getString(R.string.loading));
                        } else {
                            progressString.setText(getString(R.string.uploading));
                        }
                        if (file.getName().contains(".pdf")) {
                            try {
                                PDDocument load = PDDocument.load(file);
                                load.isEncrypted();
                                load.close();
                            } catch (Exception e) {

                                e.printStackTrace();
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                } else if (FileFragment.loading != null) {
                                    FileFragment.loading.dismiss();
                                }
                                showEnDecodeDialog(file);
                                return;
                            }
                        }
                        mgr.UploadFile(file, mActivity, file.getName(), true);
                    }
                }
                return;
        }
        // Only results whose codes are neither 234 nor 233, and that the picker permission helper
        // did not consume, reach the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 输入密码解密pdf后上传
     */
    private void showEnDecodeDialog(final File file) {
        File file1 = mActivity.getApplicationContext().getFilesDir();
        //路径
        String path = file1.getAbsolutePath() + "/myfiles/";
        new EnDeCodeDialog().show(mActivity, new EnDeCodeDialog.EnDeCodeDialogCallback() {
            @Override
            public void confirm(final String editText) {
                try {
                    PDDocument pdDocument = PDDocument.load(file, editText);
                    try {
                        pdDocument.setAllSecurityToBeRemoved(true);
                        // The document is closed in the finally block even if saving fails.
                        // Because the upload comes after the try-finally, it runs only when the
                        // load and save both succeeded.
                        FileRecycleViewAdapter.saveOver(pdDocument, path + file.getName());
                    } finally {
                        pdDocument.close();
                    }
                    FileMgr mgr = new FileMgr();
                    mgr.UploadFile(new File(path + file.getName()), mActivity, file.getName(), true);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(mActivity, getString(R.string.password_error), Toast.LENGTH_SHORT).show();
                    showEnDecodeDialog(file);
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * PDF加密解密
     */
    public void showDialog(final Activity context, final File file, final String path, final String filename, String title) {
        progressDialog.dismiss();
        View renameView = LayoutInflater.from(context).inflate(R.layout.rename_dialog, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(renameView).create();
        dialog.setCancelable(false);
        TextView title_text = renameView.findViewById(R.id.filename_edit);
        TextView title_t = renameView.findViewById(R.id.title);
        title_t.setText(title);
        title_text.setHint(getString(R.string.dialog_en_decode_edit_hint));
        // Limits input to the 26 lowercase letters, the 26 uppercase letters and the 10 digits, 62
        // characters in all, so passwords cannot contain spaces or symbols.
        NumberKeyListener encode = DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
        title_text.setKeyListener(encode);
        final FileMgr mgr = new FileMgr();
        renameView.findViewById(R.id.disagree).setOnClickListener(view -> {
            Pdf_en = false;
            Pdf_de = false;
            dialog.dismiss();
        });

        renameView.findViewById(R.id.agree).setOnClickListener(view -> {
            if (Pdf_en) {
                try {
                    // The mode flag is cleared before any work is done, so a failed load or save
                    // still ends encryption mode. In that case the exception is only logged and
                    // the dialog closes.
                    Pdf_en = false;
                    String ownerPassword = title_text.getText().toString();
                    PDDocument document = PDDocument.load(file);
                    try {
                        AccessPermission accessPermission = new AccessPermission();
                        // The typed text becomes both the owner and the user password.
                        // AccessPermission is left at its defaults.
                        StandardProtectionPolicy standardProtectionPolicy = new StandardProtectionPolicy(ownerPassword, title_text.getText().toString(), accessPermission);
                        // Requests a 128-bit key. The same AccessPermission object is passed to
                        // the constructor and again to setPermissions, so the file's permissions
                        // are its default values.
                        standardProtectionPolicy.setEncryptionKeyLength(128);
                        standardProtectionPolicy.setPermissions(accessPermission);
                        document.protect(standardProtectionPolicy);
                        FileRecycleViewAdapter.saveOver(document, path + filename);
                    } finally {
                        document.close();
                    }
                    // Uploads the protected copy from the internal folder, under the original
                    // file's name.
                    mgr.UploadFile(new File(path + filename), context, file.getName(), true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (Pdf_de) {
                try {
                    Pdf_de = false;
                    // A wrong password makes load throw an IOException. The user sees a
                    // password-error toast, but unlike showEnDecodeDialog the prompt does not
                    // reopen.
                    PDDocument pdDocument = PDDocument.load(file, title_text.getText().toString());
                    try {
                        pdDocument.setAllSecurityToBeRemoved(true);
                        FileRecycleViewAdapter.saveOver(pdDocument, path + filename);
                    } finally {
                        pdDocument.close();
                    }
                    mgr.UploadFile(new File(path + filename), context, file.getName(), true);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, getString(R.string.password_error), Toast.LENGTH_SHORT).show();
                }
            }
            // Runs after either branch, including failures, so one tap on agree always closes the
            // prompt.
            dialog.dismiss();
        });

        dialog.show();
        dialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_background));
    }

    /**
     * Builds a new non-cancelable bottom-style dialog with a Lottie animation and stores it and
     * its label in the static fields, replacing whatever they held. It needs mActivity to be set
     * and must run on a thread with a Looper, because the Handler below binds to the calling
     * thread.
     */
    public static void showProgress() {
        progressDialog = new Dialog(mActivity, R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.progress, null);
        progressDialog.setCancelable(false);
        LottieAnimationView lottieAnimationView = root.findViewById(R.id.animation_view);
        lottieAnimationView.playAnimation();
        progressString = root.findViewById(R.id.text);

        // After 30 seconds, if the label still shows the "loading" text and this dialog is still
        // showing, the dialog is closed and a network-error toast appears. A dialog whose text
        // says "uploading" never times out here.
        new Handler().postDelayed(() -> {
            if (progressString.getText().equals(mActivity.getString(R.string.loading))) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    Toast.makeText(mActivity.getApplicationContext(), mActivity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }
        }, 30000);

        progressDialog.setContentView(root);
        Window dialogWindow = progressDialog.getWindow();
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialogWindow.setGravity(Gravity.CENTER);
        Drawable background = mActivity.getResources().getDrawable(R.drawable.dialog_background);
        dialogWindow.setBackgroundDrawable(background);
        // Integer division runs before multiplication. On a 1080 × 2340 screen, the width is
        // 1080/7 = 154, times 6 = 924, and the height is 2340/40 = 58, times 19 = 1102. The
        // attributes set below then replace that height with WRAP_CONTENT.
        dialogWindow.setLayout(ScreenUtils.getScreenWidth(mActivity) / 7 * 6, ScreenUtils.getScreenHeight(mActivity) / 40 * 19);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils.getScreenWidth(mActivity) / 7 * 6; // 设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp);
        progressDialog.show();
    }

    /**
     * Asks for storage read and write access with request code 1. The grant is noticed only when
     * onResume next calls hasAllPermissions.
     */
    public void getPermissions() {
        ActivityCompat.requestPermissions(mActivity, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, 1);
    }

    /**
     * Sets up the banner, a timer that advances it, and a page listener that tracks drag state and
     * updates the two indicator dots. It then fills the recent-files list and applies the Google
     * Play visibility toggle.
     */
    public void initView() {
        viewPager = view.findViewById(R.id.viewPager);

        viewPager.setAdapter(new BannerAdapter(getContext(), mDrawables));
        ((BannerAdapter) viewPager.getAdapter()).setOnBannerListener(this);
        final View[] dot = {view.findViewById(R.id.dot1), view.findViewById(R.id.dot2)};
        viewPager.setPageMargin(20);
        viewPager.setOffscreenPageLimit(5);
        // Starts at a large even index, leaving thousands of pages on either side for swiping.
        // Because the page listener is added only afterwards, this first selection does not update
        // the dots.
        viewPager.setCurrentItem(9998);
        viewPager.setPageTransformer(true, new ScaleTransformer());


        //定时任务，定时切换图片
        timer = new Timer();
        // Runs on the Timer's own thread, so it only reads the current item there and posts the
        // actual page change to the UI thread. On the first run, tick forces one advance even if
        // Down is true. The regular advance that follows may post a second change in that same
        // run.
        TimerTask timerTask = new TimerTask() {
            int tick = 0; // 第一次滚动到2页

            @Override
            public void run() {
                try {
                    if (mActivity != null) {
                        if (tick == 0) {
                            int current = viewPager.getCurrentItem() + 1;
                            mActivity.runOnUiThread(() -> viewPager.setCurrentItem(current));
                            tick++;
                        }
                        if (!Down) {
                            int current = viewPager.getCurrentItem() + 1;
                            mActivity.runOnUiThread(() -> viewPager.setCurrentItem(current));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // First run after 500 ms, then every 8000 ms: at 0.5 s, 8.5 s, 16.5 s, and so on, until
        // onDestroy cancels the timer.
        timer.schedule(timerTask, 500, 8000);

        //图片下面的圆点，用来指示当前所在页面位置
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Called for every scroll, including the ones the timer triggers, so Down is
                // briefly true during automatic moves as well.
                setDown(true);
            }

            @Override
            public void onPageSelected(int i) {
                try {
                    // Odd positions light the first dot and even positions light the second,
                    // matching the two-image banner.
                    if (i % 2 == 1) {
                        dot[0].setBackground(getResources().getDrawable(R.drawable.dot_white));
                        dot[1].setBackground(getResources().getDrawable(R.drawable.dot));
                    } else {
                        dot[1].setBackground(getResources().getDrawable(R.drawable.dot_white));
                        dot[0].setBackground(getResources().getDrawable(R.drawable.dot));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Any change of scroll state, including a return to idle, clears Down, so the
                // timer starts advancing again after a drag.
                setDown(false);
            }
        });

        initFileList();

        uiToggle();
    }

    /**
     * Collects the saved file names known to FileBindModel and looks up each one's modification
     * time in the internal "/myfiles/" folder. It sorts newest first and shows at most six names.
     * With no names at all, the "no data" view replaces the list.
     */
    private void initFileList() {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        final List<String> temp_file_list = new ArrayList<>();

        LinkedHashMap<String, String> fileAll = new FileBindModel(mActivity).getFileAll();
        for (Map.Entry<String, String> name : fileAll.entrySet()) {
            temp_file_list.add(name.getKey());
        }
        String temp_fileSavePath = mActivity.getFilesDir().getAbsolutePath() + "/myfiles/";
        LinkedHashMap<String, Long> linkedHashMap = new LinkedHashMap<>();
        for (int i = 0; i < temp_file_list.size(); i++) {
            File file = new File(temp_fileSavePath + temp_file_list.get(i));
            // File.lastModified returns 0 for a file that does not exist, so names with no file on
            // disk sort to the end.
            Long timeL = file.lastModified();
            linkedHashMap.put(temp_file_list.get(i), timeL);
        }
        temp_file_list.clear();
        List<Map.Entry<String, Long>> entryList = new ArrayList<>(linkedHashMap.entrySet());
        Comparator<Map.Entry<String, Long>> valueComparator = new Comparator<Map.Entry<String, Long>>() {
            @Override
            public int compare(Map.Entry<String, Long> o1, Map.Entry<String, Long> o2) {
                // Reversed comparison gives descending order: a time of 300 sorts before a time of
                // 200.
                return o2.getValue().compareTo(o1.getValue());// 从大到小
            }
        };
        Collections.sort(entryList, valueComparator);
        for (Map.Entry<String, Long> s : entryList) {
            temp_file_list.add(s.getKey());
        }

        List<String> file_list = new ArrayList<>();
        if (temp_file_list.size() == 0) {
            view.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.no_data).setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        int i = 0;
        // 只显示前6个
        for (String s : temp_file_list) {
            // i is incremented once per added name, so the loop adds names at i = 0 through 5, six
            // in total, and stops before the seventh.
            if (i > 5) {
                break;
            }
            i++;
            file_list.add(s);
        }
        recyclerView.setAdapter(new FileRecycleViewAdapter(file_list, mActivity, false));
    }


    /**
     * Written from the ViewPager callbacks on the UI thread and read by the timer task on the
     * Timer thread.
     */
    public void setDown(boolean down) {
        Down = down;
    }

    /**
     * Destroying this fragment also finishes its host activity. The timer is cancelled so that the
     * task stops posting page changes.
     */
    @Override
    public void onDestroy() {
        // 结束所在的Activity
        mActivity.finish();
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login, VIP and permission state are read again on each resume. This lets the tile gates
        // reflect changes made on the login, VIP or system permission screens. The recent-files
        // list is rebuilt too.
        uid = userAuthModel.getUid(mActivity);
        isLogin = userAuthModel.isLogin(mActivity);
        isVip = userAccountModel.isVIP(mActivity);
        userAccountModel.isVIP(mActivity);
        initFileList();
        isGetPermission = permissionUtil.hasAllPermissions(mActivity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; any other Context fails this cast. Because the field is
        // static, the most recently attached host replaces any earlier one.
        mActivity = (BaseActivity) context;
    }

    @Override
    public void OnBannerClick(Object data, int position) {

    }

    /**
     * Decides whether onSaveInstanceState removes the saved-fragments entry. It returns true here,
     * and a subclass can override it to keep that entry.
     */
    protected boolean clearFragmentsTag() {
        return true;
    }
}
