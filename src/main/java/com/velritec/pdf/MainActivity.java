/*
 * Hosts the app's four bottom tabs and routes the results of its file and photo pickers into a PDF
 * merge, password encryption, password removal or a plain upload through FileMgr. onCreate styles
 * the status bar, reads the uid, selects the home tab (which creates IndexFragment), runs the
 * first-launch consent check and then asks MainMgr whether a newer build exists. Much of the flow
 * depends on static state shared with other classes. The IndexFragment flags Pdf_en, Pdf_de,
 * PDF_Merge and isTransform decide what a picked file is used for, and the shared progress dialogs
 * are dismissed here when work starts or fails. Consent answers and the permission outcome are
 * saved as DataUtil setting notes, which firstInCheck and onResume read back.
 */
package com.velritec.pdf;

import static android.content.ContentValues.TAG;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.velritec.androidlibs.AppUtil;
import com.velritec.androidlibs.HttpUtil;
import com.velritec.pdf.adapter.FileRecycleViewAdapter;
import com.velritec.pdf.dialog.EnDeCodeDialog;
import com.velritec.pdf.fragments.AppFragment;
import com.velritec.pdf.fragments.FileFragment;
import com.velritec.pdf.fragments.IndexFragment;
import com.velritec.pdf.fragments.MyFragment;
import com.velritec.pdf.mgr.Constants;
import com.velritec.pdf.mgr.FileMgr;
import com.velritec.pdf.mgr.MainMgr;
import com.velritec.pdf.model.FunctionOneModel;
import com.velritec.pdf.model.UserAccountModel;
import com.velritec.pdf.model.UserAuthModel;
import com.velritec.pdf.utils.DataUtil;
import com.velritec.pdf.utils.PDFTool;
import com.velritec.pdf.utils.ScreenUtils;
import com.velritec.pdf.utils.SelectFileUtil;
import com.velritec.pdf.utils.StatusBarUtil;
import com.velritec.pdf.utils.ToastMessages;
import base.BaseActivity;
import com.priratra.globallibs.updater.GlobalUpdater;
import com.tom_roush.pdfbox.multipdf.PDFMergerUtility;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import com.umeng.analytics.MobclickAgent;

import droidninja.filepicker.models.sort.StorageTypes;
import droidninja.filepicker.utils.FilePickerPermission;
import droidninja.filepicker.utils.StorageTool;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single activity behind the bottom navigation; the four tab fragments live in R.id.home_container
 * and are switched by hiding and showing rather than replacing.
 */
public class MainActivity extends BaseActivity {

    /**
     * One button per tab; setSelected clears their selected state while the RadioGroup tracks
     * which one is checked.
     */
    private RadioButton mRadioButtonHome, radio_button_file,radio_button_app,radio_button_my;
    /**
     * Each fragment stays null until its tab is first chosen, then is kept and reused;
     * hideAllFragment relies on these null checks.
     */
    private IndexFragment indexFragment;
    private FileFragment fileFragment;
    private AppFragment appFragment;
    private MyFragment myFragment;
    /**
     * Extension lists handed to the document picker by switchType; for example the "doc" key
     * yields the four Word extensions below.
     */
    String[] docs={"doc", "docx","dot","dotx"};
    String[] xlss={"xls","xlsx","csv"};
    String[] ppts={"ppt","pptx"};
    String[] pdfs={"pdf"};
    String[] img={"jpeg","jpg", "png", "gif"};
    String[] txt={"txt"};
    String[] html={"html"};

    /**
     * Set by other code to ask for a tab switch; onResume acts on at most one of them and resets
     * it, and isToFile wins when both are true.
     */
    public static boolean isToFile, isToApp;
    private StatusBarUtil statusBarUtil;
    /**
     * Created by showImport for photo imports and dismissed in onPause and onStop.
     */
    private Dialog importDialog;
    /**
     * Copies of the two consent notes; a null value means the note was never saved, which makes
     * firstInCheck show the consent flow again.
     */
    private String isFirstInit1;
    private String isFirstInit2;
    /**
     * Read in onCreate and read again on every onPause so it follows any login change made on
     * other screens.
     */
    private String uid;
    private LinearLayout view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initView checks the home tab and so creates indexFragment before any
        // picker result can reach onActivityResult, and the consent dialog then opens over that
        // tab.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        statusBarUtil = new StatusBarUtil(this);
        Objects.requireNonNull(statusBarUtil);
        statusBarUtil.setStatusBarTextColor(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        statusBarUtil.setStatusBarHeight();

        // Cached user id taken from the stored auth model.
        uid = new UserAuthModel().getUid(this);

        initView();

        // Shows the consent dialogs on first launch, or until both consent notes have been saved.
        firstInCheck();

        // The update check runs on every create, independent of the consent answer.
        updateApk();
    }

    /**
     * 自动更新
     */
    private void updateApk() {
        // The build number is compared below with Integer.parseInt, so it has to be a plain
        // decimal string; only JSONException is caught in the callback.
        String version= AppUtil.getBuildNum();
        String appchannel= AppUtil.getAppChannel();
        // Expected reply: a "code" field, then data.is_sh and data.new_version.android, an array
        // holding version code, download url, change log and a fourth entry.
        MainMgr.getInstance().updateApk(version, new HttpUtil.IHttpDataListener() {
            @Override
            public void onSuccess(JSONObject data) {
                try {
                    // A code of 0 means success; any other value is passed to ToastMessages, which
                    // shows the matching message.
                    int code = data.getInt("code");
                    if (code == 0) {
                        JSONObject obj = data.getJSONObject("data");
                        JSONObject newVersion = obj.getJSONObject("new_version");
                        // is_sh is stored as the text "true" or "false" through String.valueOf for
                        // other screens to read.
                        boolean is_sh=obj.getBoolean("is_sh");
                        new UserAccountModel().setIs_sh(MainActivity.this, String.valueOf(is_sh));
                        JSONArray jsonArray = newVersion.getJSONArray("android");
                        int version_code = jsonArray.getInt(0);
                        String url = jsonArray.getString(1);
                        String change_log = jsonArray.getString(2);
                        // The fourth element is read but not used; the read still throws
                        // JSONException if the array has fewer than four entries, which skips the
                        // update prompt.
                        jsonArray.getString(3);
                        Log.d(TAG, "onSuccess: "+version);
                        // Example: a local build "105" and a server code of 106 give 105 < 106, so
                        // GlobalUpdater downloads from the url and shows the change log; equal or
                        // older builds do nothing.
                        if (Integer.parseInt(version)<version_code){
                            GlobalUpdater.getInstance().goUpdate(MainActivity.this, url,change_log,appchannel);
                        }

                    } else {
                        new ToastMessages(getApplicationContext(), code);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, so the user sees nothing.
                    e.printStackTrace();
                }
            }

            // Network failures are ignored, so the update check quietly does nothing.
            @Override
            public void onFailure(Object msg) {

            }
        });

    }

    /**
     * Both notes are read from their own setting files; they are written with the value "0" once
     * the user answers the dialogs.
     */
    private void firstInCheck() {
        isFirstInit1 = DataUtil.getSettingNote(this, "isFirstInit1", "isFirstInit1");
        isFirstInit2 = DataUtil.getSettingNote(this, "isFirstInit2", "isFirstInit2");
        if (isFirstInit1 == null || isFirstInit2 == null) {
            showDialog();
        }
    }

    private void showDialog() {
        // Google Play builds skip both consent dialogs and go straight to the storage permission
        // request.
        if (AppUtil.isGooglePlay()){
            requestPermission();
        }else {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            // Not cancelable, so the user must press agree or disagree to leave the dialog.
            dialog.setCancelable(false);
            View view = createDialogView(dialog);
            dialog.setView(view);
            dialog.show();

            Window window = dialog.getWindow();
            // The decor background is cleared so only the rounded dialog_background drawable
            // shows.
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_background));

            // Integer division runs before the multiply: a 1080×2340 screen gives 1080/7=154,
            // ×6=924 wide and 2340/40=58, ×19=1102 high; the height is then replaced by
            // WRAP_CONTENT below.
            window.setLayout(ScreenUtils.getScreenWidth(this) / 7 * 6, ScreenUtils.getScreenHeight(this) / 40 * 19);
            // These attributes are read after setLayout, so the width is set again and the height
            // is switched to wrap the content.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = ScreenUtils.getScreenWidth(this) / 7 * 6;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER_HORIZONTAL;
            window.setAttributes(params);
        }
    }

    /**
     * Builds the policy text with two tappable ranges that open YinsiWebViewActivity, and wires
     * the agree and disagree buttons that save the consent notes.
     */
    private View createDialogView(AlertDialog dialog) {
        String text = getString(R.string.dialog_policy_text2);
        SpannableStringBuilder styleText1 = new SpannableStringBuilder();

        styleText1.append(text);
        // The first "《" marks the user-agreement link; the span covers exactly 6 characters from
        // it, so the string resource must keep that length, and a missing bracket (-1) makes
        // setSpan throw.
        int i = text.indexOf("《");
        ClickableSpan userSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent1 = new Intent(MainActivity.this, YinsiWebViewActivity.class);
                intent1.putExtra("url", Constants.YONGHUXIEYI);
                intent1.putExtra("title", getString(R.string.user_agreement));
                startActivity(intent1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.policy));
                ds.setUnderlineText(false);
            }
        };
        // Flag 0 is passed as the span flags, so default inclusive behaviour applies; the text is
        // not edited afterwards, so that has no effect.
        styleText1.setSpan(userSpan, i, i + 6, 0);
        // The last "《" marks the privacy link; if the text had only one bracket, both spans would
        // cover the same 6 characters.
        int z = text.lastIndexOf("《");
        ClickableSpan policySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent1 = new Intent(MainActivity.this, YinsiWebViewActivity.class);
                intent1.putExtra("url", Constants.PRIVACYLINK);
                intent1.putExtra("title", getString(R.string.privacy_policy));
                startActivity(intent1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.policy));
                ds.setUnderlineText(false);
            }
        };
        styleText1.setSpan(policySpan, z, z + 6, 0);

        View view = LayoutInflater.from(this).inflate(R.layout.yonghuxieyi, null, false);
        TextView show = view.findViewById(R.id.yonghu);
        show.setText(text);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the links
        // would be styled but inert.
        show.setMovementMethod(LinkMovementMethod.getInstance());
        // This replaces the plain text set just above with the spanned version.
        show.setText(styleText1, TextView.BufferType.SPANNABLE);
        // On the "huawei" channel, refusing closes the activity, so the dialog returns on the next
        // launch; elsewhere both notes are saved and the app continues without analytics init.
        view.findViewById(R.id.disagree).setOnClickListener(v -> {
            if (AppUtil.getAppChannel().equals("huawei")){
                finish();
            }else{
                // Saving both notes stops firstInCheck from showing the dialogs again.
                Map<String, String> noteMap2 = new ArrayMap<>();
                noteMap2.put("isFirstInit2", "0");
                DataUtil.saveSettingNote(this, "isFirstInit2", noteMap2);
                Map<String, String> noteMap1 = new ArrayMap<>();
                noteMap1.put("isFirstInit1", "0");
                DataUtil.saveSettingNote(this, "isFirstInit1", noteMap1);
                dialog.dismiss();
            }
        });

        // Agreeing saves only isFirstInit2; isFirstInit1 is saved by either button of the
        // permission dialog that opens next.
        view.findViewById(R.id.agree).setOnClickListener(v -> {
            Map<String, String> noteMap2 = new ArrayMap<>();
            noteMap2.put("isFirstInit2", "0");
            DataUtil.saveSettingNote(this, "isFirstInit2", noteMap2);
            // The second dialog is built before this one is dismissed; building it also
            // initialises analytics, see createDialog1View.
            showDialog1();
            dialog.dismiss();
            // The "uminit" note records the agreement so analytics can be initialised on later
            // launches.
            Map<String, String> uminit = new ArrayMap<>();
            uminit.put("uminit", "1");
            DataUtil.saveSettingNote(this, "uminit", uminit);
        });
        return view;
    }

    /**
     * Second step of the consent flow; it uses the same 6/7 screen width as showDialog but only
     * wraps its height, with a bottom-sheet animation.
     */
    private void showDialog1() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        View view = createDialog1View(dialog);
        dialog.setView(view);
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_background));
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth(this) / 7 * 6;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // Uses the bottomSheet_animation style to animate the window.
        params.windowAnimations = R.style.bottomSheet_animation;
        window.setAttributes(params);
    }

    /**
     * Builds the permission notice view; both of its buttons close the dialog after saving
     * isFirstInit1.
     */
    private View createDialog1View(AlertDialog dialog) {
        // Analytics starts as soon as this view is built, which happens only after the user agreed
        // in the first dialog; from then on onResume and onPause report to MobclickAgent.
        Constants.isUM_init=true;
        AppUtil.initUM();

        View view = LayoutInflater.from(this).inflate(R.layout.quanxian, null, false);
        TextView show = view.findViewById(R.id.yonghu);
        String text = getString(R.string.dialog_permission_text1);
        SpannableString styleText = new SpannableString(text);
        // Bolds from the last "您" up to, but not including, the last "："; the resource text must
        // contain both with "您" first, or setSpan throws.
        int i = text.lastIndexOf("您");
        int z= text.lastIndexOf("：");
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        styleText.setSpan(span, i, z, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        show.setText(styleText);
        // Declining and agreeing save the same note and close the dialog; neither requests a
        // permission here.
        view.findViewById(R.id.disagree).setOnClickListener(v -> {
            Map<String, String> noteMap1 = new ArrayMap<>();
            noteMap1.put("isFirstInit1", "0");
            DataUtil.saveSettingNote(this, "isFirstInit1", noteMap1);
            dialog.dismiss();
        });

        view.findViewById(R.id.agree).setOnClickListener(v -> {
                Map<String, String> noteMap1 = new ArrayMap<>();
                noteMap1.put("isFirstInit1", "0");
                DataUtil.saveSettingNote(this, "isFirstInit1", noteMap1);
                dialog.dismiss();
        });
        return view;
    }

    /**
     * Request code 1 is shared with the file tab's request; both results arrive in
     * onRequestPermissionsResult.
     */
    void requestPermission() {
        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    /**
     * Clears the selected state (which drives selector drawables) on all four buttons before the
     * chosen button is checked.
     */
    private void setSelected() {
        mRadioButtonHome.setSelected(false);
        radio_button_file.setSelected(false);
        radio_button_app.setSelected(false);
        radio_button_my.setSelected(false);
    }

    /**
     * Each existing fragment is hidden in the caller's transaction, so the one shown afterwards is
     * the only visible tab.
     */
    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        if (indexFragment != null) {
            fragmentTransaction.hide(indexFragment);
        }
        if (fileFragment != null) {
            fragmentTransaction.hide(fileFragment);
        }
        if (appFragment != null) {
            fragmentTransaction.hide(appFragment);
        }
        if (myFragment != null) {
            fragmentTransaction.hide(myFragment);
        }
    }

    private void initView() {
        RadioGroup mRadioGroup = findViewById(R.id.radio_group_button);
        mRadioButtonHome = findViewById(R.id.radio_button_index);
        radio_button_file = findViewById(R.id.radio_button_file);
        radio_button_app=findViewById(R.id.radio_button_app);
        radio_button_my=findViewById(R.id.radio_button_my);

        // One transaction per tab change: hide every fragment, then add the chosen one on first
        // use or show it again, and commit once at the end.
        mRadioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            FragmentManager mFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            hideAllFragment(fragmentTransaction);
            switch (i) {
                case R.id.radio_button_index:
                    setSelected();
                    // This button is already the checked one when the listener runs, so the call
                    // does not change the group's selection.
                    mRadioButtonHome.setChecked(true);
                    if (indexFragment == null) {
                        indexFragment = new IndexFragment();
                        // The fragment field is set at once even though the commit takes effect
                        // later, so later calls see a non-null reference.
                        fragmentTransaction.add(R.id.home_container, indexFragment);
                    } else {
                        if (!indexFragment.isVisible()) {
                            fragmentTransaction.show(indexFragment);
                        }
                    }
                    break;

                case R.id.radio_button_file:
                    setSelected();
                    radio_button_file.setChecked(true);
                    if (fileFragment == null) {
                        fileFragment = new FileFragment();
                        fragmentTransaction.add(R.id.home_container, fileFragment);
                    } else {
                        if (!fileFragment.isVisible()) {
                            fragmentTransaction.show(fileFragment);
                        }
                    }
                    // Storage access is requested each time the file tab is opened; the result
                    // goes through onRequestPermissionsResult with code 1.
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    break;

                case R.id.radio_button_app:
                    setSelected();
                    radio_button_app.setChecked(true);
                    if (appFragment == null) {
                        appFragment = new AppFragment();
                        fragmentTransaction.add(R.id.home_container, appFragment);
                    } else {
                        if (!appFragment.isVisible()) {
                            fragmentTransaction.show(appFragment);
                        }
                    }
                    break;
                case R.id.radio_button_my:
                    setSelected();
                    radio_button_my.setChecked(true);
                    if (myFragment == null) {
                        myFragment = new MyFragment();
                        fragmentTransaction.add(R.id.home_container, myFragment);
                    } else {
                        if (!myFragment.isVisible()) {
                            fragmentTransaction.show(myFragment);
                        }
                    }
                    break;

                default:
                    break;
            }
            // A single commit covers both the hides and the add or show.
            fragmentTransaction.commit();
        });

        // Checking the home button fires the listener above, which creates and adds indexFragment;
        // onActivityResult later calls into that instance.
        mRadioButtonHome.setChecked(true);
        // Must run after the buttons are found, since it hides the "my" tab for Google Play
        // builds.
        uiToggle();
    }

    /**
     * On the home tab Back closes the activity; on any other tab it returns to the home tab.
     */
    @Override
    public void onBackPressed() {
        if (mRadioButtonHome.isChecked()) {
            finish();
        }
        mRadioButtonHome.setChecked(true);
    }

    /**
     * Picker results are sorted by request code: 234 for documents, 233 for photos, and any other
     * code goes through the generic path, which is also forwarded to indexFragment.
     */
    @Override
    public  void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A true result means the picker's storage-permission screen returned; the document picker
        // reopens with the last type and a limit of one file.
        if (FilePickerPermission.onActivityResult(this, requestCode, resultCode, data)) {
            new SelectFileUtil(this).onPickDoc(StorageTypes.SPECIAL, SelectFileUtil.type,1);
            if (IndexFragment.progressDialog != null) {
                IndexFragment.progressDialog.dismiss();
            }
        } else {
            // A null intent means the user backed out, so the encrypt and decrypt modes are
            // cleared and the next pick is not treated as one of them.
            if (data == null) {
                IndexFragment.Pdf_en = false;
                IndexFragment.Pdf_de = false;
            }
            // Every flow below ends in UploadFile on this manager or on the showDialog path.
            FileMgr mgr = new FileMgr();
            File file;
            // Working folder for merged, encrypted and imported copies inside app storage; the
            // trailing slash lets file names be appended directly.
            String myfilesDir = getFilesDir().getAbsolutePath() + "/myfiles/";
            // Document picker results carry Uris under "SELECTED_DOCS"; the first Uri names the
            // output and is the only file used outside merge mode.
            if (requestCode == 234) {
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<Uri> docPaths = data.getParcelableArrayListExtra("SELECTED_DOCS");
                    // An empty selection falls through to the return below and does nothing.
                    if (!docPaths.isEmpty()) {
                        Uri uri = docPaths.get(0);
                        String name = StorageTool.getFileRealNameFromUri(this, uri);
                        // The merge flag is cleared in memory and in FunctionOneModel before
                        // merging, so a failure does not leave merge mode switched on.
                        if (IndexFragment.PDF_Merge) {
                            IndexFragment.PDF_Merge = false;
                            FunctionOneModel.put(this, "pdf_merge", false);
                            try {
                                PDFMergerUtility PDFmerger = new PDFMergerUtility();
                                // The output keeps the first file's full name and adds the current
                                // millis, e.g. "a.pdf" becomes "a.pdf<millis>.pdf".
                                String newName = name + System.currentTimeMillis() + ".pdf";
                                PDFmerger.setDestinationFileName(myfilesDir + newName);
                                boolean showEn = false;
                                // Each picked file is test-loaded: unencrypted ones are added,
                                // encrypted ones that still open are skipped, and any load failure
                                // (such as a needed password) stops the merge after the loop.
                                for (int j = 0; j < docPaths.size(); j++) {
                                    file = FileMgr.getFile(docPaths.get(j), this);
                                    if (file != null) {
                                        try {
                                            // Loaded only to check encryption; closed straight
                                            // away because the merger reads the file again itself.
                                            PDDocument loadEn = PDDocument.load(file);
                                            if (!loadEn.isEncrypted()) {
                                                PDFmerger.addSource(file);
                                            }
                                            loadEn.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            showEn = true;
                                        }
                                    }
                                }
                                // One unreadable or protected file cancels the whole merge with a
                                // toast and no output.
                                if (showEn) {
                                    Toast.makeText(this, getString(R.string.file_projected), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Null selects the library's default memory setting; the result is
                                // written to the destination name set above.
                                PDFmerger.mergeDocuments(null);
                                File pdffile = new File(myfilesDir + newName);
                                // The merged file is uploaded under its generated name.
                                mgr.UploadFile(pdffile, this, newName, true);
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(this, "合并失败", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // getFile can return null for some Uris; the fallback treats the Uri
                            // text as a path, and the isFile check rejects it if nothing exists
                            // there.
                            file = FileMgr.getFile(uri, this);
                            if (file == null) {
                                file = new File(uri.toString());
                            }
                            if (!file.isFile()) {
                                Toast.makeText(this, getString(R.string.no_files_found), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The shared progress dialog says loading during a format transform
                            // and uploading otherwise.
                            IndexFragment.showProgress();
                            if (IndexFragment.isTransform) {
                                IndexFragment.progressString.setText(getString(R.string.loading));
                            } else {
                                IndexFragment.progressString.setText(getString(R.string.uploading));
                            }
                            // Encrypt mode: a file that cannot be opened without a password is
                            // reported as already protected; otherwise the password dialog is
                            // shown.
                            if (IndexFragment.Pdf_en) {
                                try {
                                    PDDocument loadEn = PDDocument.load(file);
                                    loadEn.isEncrypted();
                                    loadEn.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    IndexFragment.progressDialog.dismiss();
                                    Toast.makeText(this, getString(R.string.file_projected), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Clears the stored encrypt marker now that the password dialog
                                // takes over.
                                FunctionOneModel.put(this, "pdf_en", false);
                                showDialog(this, file, myfilesDir, file.getName(), getString(R.string.pdf_en));
                            } else if (IndexFragment.Pdf_de) {
                                // Decrypt mode is the inverse: a load failure means a password is
                                // needed, so the password dialog opens; a file that opens freely
                                // is reported as not protected.
                                try {
                                    PDDocument loadEn = PDDocument.load(file);
                                    loadEn.isEncrypted();
                                    loadEn.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    FunctionOneModel.put(this, "pdf_de", false);
                                    showDialog(this, file, myfilesDir, file.getName(), getString(R.string.pdf_de));
                                    return;
                                }
                                // The file opened without a password, so there is nothing to
                                // remove; the progress closes and the flow stops.
                                IndexFragment.progressDialog.dismiss();
                                Toast.makeText(this, getString(R.string.file_unprojected), Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                // Plain upload: any name containing ".pdf" (also "x.pdf.txt") is
                                // test-loaded, and a file that needs a password is unlocked
                                // through showEnDecodeDialog before upload.
                                if (file.getName().contains(".pdf")) {
                                    try {
                                        PDDocument loadEn = PDDocument.load(file);
                                        loadEn.isEncrypted();
                                        loadEn.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // Whichever progress UI was started for this pick is
                                        // closed before the password prompt appears.
                                        if (IndexFragment.progressDialog != null) {
                                            IndexFragment.progressDialog.dismiss();
                                        } else if (FileFragment.loading != null) {
                                            FileFragment.loading.dismiss();
                                        }
                                        showEnDecodeDialog(file);
                                        return;
                                    }
                                }
                                // Files that open freely, and all non-PDF names, are uploaded as
                                // picked.
                                mgr.UploadFile(file, this, file.getName(), true);
                            }
                        }
                    }
                }
                // Returning here keeps document results away from the generic path and from
                // indexFragment.
                return;
            } else if (requestCode == 233) {
                // Photo picker results carry Uris under "SELECTED_PHOTOS"; only the first photo is
                // imported.
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<Uri> photoPaths = data.getParcelableArrayListExtra("SELECTED_PHOTOS");
                    if (!photoPaths.isEmpty()) {
                        // The import progress dialog is closed later by onPause or onStop, not in
                        // this method.
                        showImport();
                        Uri uri = photoPaths.get(0);
                        file = FileMgr.getFile(uri, this);
                        if (file == null) {
                            file = new File(uri.toString());
                        }
                        if (!file.isFile()) {
                            Toast.makeText(this, getString(R.string.no_files_found), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A copy is kept in the working folder under the same name, while the
                        // upload reads the original file.
                        new FileMgr().copyFile(file, myfilesDir + file.getName());
                        mgr.UploadFile(file, this, file.getName(), true);
                    }
                }
                // Same early return as for documents.
                return;
            }
            // Generic path: a non-empty "name" extra updates the profile name view; otherwise the
            // intent's data Uri is treated as a picked file.
            if (resultCode == RESULT_OK) {
                assert data != null;
                // getStringExtra is called twice; both calls return the same value.
                if (data.getStringExtra("name") != null && !data.getStringExtra("name").equals("")) {
                    String name = data.getStringExtra("name");
                    TextView name_Text = findViewById(R.id.my_name);
                    name_Text.setText(name);
                } else {
                    // Shows the shared progress before the file checks below, and each failing
                    // check or branch closes it.
                    IndexFragment.showProgress();
                    Log.d(TAG, "onActivityResult: " + data.getData());
                    Uri uri = data.getData();
                    file = FileMgr.getFile(uri, this);
                    if (file == null) {
                        file = new File(uri.toString());
                    }
                    if (!file.isFile()) {
                        Toast.makeText(this, getString(R.string.no_files_found), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The password check runs before the mode checks, so a protected PDF goes to
                    // showEnDecodeDialog even when the encrypt or decrypt mode is set.
                    if (file.getName().contains(".pdf")) {
                        try {
                            PDDocument loadEn = PDDocument.load(file);
                            loadEn.isEncrypted();
                            loadEn.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (IndexFragment.progressDialog != null) {
                                IndexFragment.progressDialog.dismiss();
                            } else if (FileFragment.loading != null) {
                                FileFragment.loading.dismiss();
                            }
                            showEnDecodeDialog(file);
                            return;
                        }
                    }
                    // Same encrypt and decrypt handling as the document path above.
                    if (IndexFragment.Pdf_en) {
                        try {
                            PDDocument loadEn = PDDocument.load(file);
                            loadEn.isEncrypted();
                            loadEn.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            IndexFragment.progressDialog.dismiss();
                            Toast.makeText(this, getString(R.string.file_projected), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        FunctionOneModel.put(this, "pdf_en", false);
                        showDialog(this, file, myfilesDir, file.getName(), getString(R.string.pdf_en));
                    } else if (IndexFragment.Pdf_de) {
                        try {
                            PDDocument loadEn = PDDocument.load(file);
                            loadEn.isEncrypted();
                            loadEn.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            FunctionOneModel.put(this, "pdf_de", false);
                            showDialog(this, file, myfilesDir, file.getName(), getString(R.string.pdf_de));
                            return;
                        }
                        IndexFragment.progressDialog.dismiss();
                        Toast.makeText(this, getString(R.string.file_unprojected), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        mgr.UploadFile(file, this, file.getName(), true);
                    }
                }
            }
            // Every result that reaches here, canceled ones included, is passed to indexFragment,
            // which initView created.
            indexFragment.onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Asks for a PDF's password, then saves an unlocked copy to the working folder under the same
     * name and uploads it; a wrong password shows a toast and opens the prompt again, and cancel
     * does nothing.
     */
    private void showEnDecodeDialog(File file){
        String myfilesDir = getApplicationContext().getFilesDir().getAbsolutePath() + "/myfiles/";
        new EnDeCodeDialog().show(this,
                new EnDeCodeDialog.EnDeCodeDialogCallback() {
                    @Override
                    public void confirm(String pwd) {
                        try {
                            PDDocument document = PDDocument.load(file,pwd);
                            document.setAllSecurityToBeRemoved(true);
                            File file1 = new File(myfilesDir + file.getName());
                            // mkdir creates a single missing folder level; the empty file is then
                            // overwritten by saveOver.
                            if (!file1.exists()) {
                                file1.getParentFile().mkdir();
                                try {
                                    file1.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // All security is cleared before saving, so the copy opens without a
                            // password.
                            FileRecycleViewAdapter.saveOver(document, file1.getPath());
                            File de_file = new File(myfilesDir + file.getName());
                            new FileMgr().UploadFile(de_file, MainActivity.this, file.getName(), true);
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                            Toast.makeText(MainActivity.this, getString(R.string.password_error), Toast.LENGTH_SHORT).show();
                            // Reopens the prompt on failure, so the user can retry until they
                            // cancel.
                            showEnDecodeDialog(file);
                        }

                    }

                    @Override
                    public void cancel() {
                    }
                });
    }

    /**
     * The title text is for display only; which action runs is decided by IndexFragment.Pdf_en and
     * Pdf_de when agree is pressed. The shared progress dialog is dismissed first.
     */
    public void showDialog(Activity mActivity, File file, String
            filePath, String fileName, String show) {
        IndexFragment.progressDialog.dismiss();
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.rename_dialog, null, false);
        AlertDialog builder = new AlertDialog.Builder(mActivity)
                .setView(inflate)
                .create();
        builder.setCancelable(false);
        TextView filename_edit = inflate.findViewById(R.id.filename_edit);
        TextView title = inflate.findViewById(R.id.title);
        title.setText(show);
        filename_edit.setHint(getString(R.string.dialog_en_decode_edit_hint));
        // Only ASCII letters and digits can be typed, so the password can contain no spaces or
        // symbols.
        filename_edit.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        FileMgr mgr = new FileMgr();
        // Cancel clears both modes so the next pick is a plain upload.
        inflate.findViewById(R.id.disagree).setOnClickListener(v -> {
            IndexFragment.Pdf_en = false;
            IndexFragment.Pdf_de = false;
            builder.dismiss();
        });
        inflate.findViewById(R.id.agree).setOnClickListener(v -> {
            // Each mode flag is cleared before its work, so a failure does not leave the mode
            // switched on for the next pick.
            if (IndexFragment.Pdf_en) {
                try {
                    IndexFragment.Pdf_en = false;
                    PDDocument document = PDDocument.load(file);
                    try {
                        //新建一个访问权限的类
                        AccessPermission ap = new AccessPermission();
                        //设置保护PDF，并设置密码
                        StandardProtectionPolicy spp = new StandardProtectionPolicy(filename_edit.getText().toString(),
                                filename_edit.getText().toString(), ap);
                        // 128-bit keys; the same typed text serves as owner and user password, and
                        // a fresh AccessPermission keeps its default permission set.
                        spp.setEncryptionKeyLength(128);
                        spp.setPermissions(ap);
                        document.protect(spp);
                        // The protected copy goes to filePath + fileName; callers pass the working
                        // folder and original name, so the picked file itself is not changed.
                        FileRecycleViewAdapter.saveOver(document, filePath + fileName);
                    } finally {
                        // The document is closed even when protect or save throws, before the
                        // upload reads the file.
                        document.close();
                    }
                    // The upload runs only after protect and save both succeeded.
                    mgr.UploadFile(new File(filePath + fileName), mActivity, fileName, true);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(mActivity, "加密失败", Toast.LENGTH_SHORT).show();
                }
            } else if (IndexFragment.Pdf_de) {
                try {
                    IndexFragment.Pdf_de = false;
                    // A wrong password makes load throw IOException, which shows the
                    // password-error toast; nothing is saved then.
                    PDDocument document = PDDocument.load(file, filename_edit.getText().toString());
                    document.setAllSecurityToBeRemoved(true);
                    FileRecycleViewAdapter.saveOver(document, filePath + fileName);
                    mgr.UploadFile(new File(filePath + fileName), mActivity, fileName, true);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(mActivity, getString(R.string.password_error), Toast.LENGTH_SHORT).show();
                }
            }
            // The dialog closes in every case, including a wrong password, so a retry means
            // picking the file again.
            builder.dismiss();
        });
        builder.show();
        // The rounded background is set after show, and the dialog has no size override, so it
        // keeps its default width.
        builder.getWindow().setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.dialog_background));
    }

    /**
     * Each call builds a new dialog and overwrites importDialog, so onPause and onStop can dismiss
     * only the most recent one.
     */
    public void showImport() {
        importDialog = new Dialog(this,R.style.BottomDialog);
        LinearLayout inflate= (LinearLayout) LayoutInflater.from(this).inflate(R.layout.progress, null);
        importDialog.setCancelable(false);
        LottieAnimationView animationView = inflate.findViewById(R.id.animation_view);
        // The Lottie animation plays while the photo is copied and uploaded.
        animationView.playAnimation();
        TextView textView = inflate.findViewById(R.id.text);
        textView.setText("导入中");
        importDialog.setContentView(inflate);
        Window dialogWindow = importDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        Window window = importDialog.getWindow();
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_background));

        // Same 6/7-width sizing as the consent dialog; the fixed height is again replaced by
        // WRAP_CONTENT below.
        window.setLayout(ScreenUtils.getScreenWidth(this) / 7 * 6, ScreenUtils.getScreenHeight(this) / 40 * 19);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.getScreenWidth(this) / 7 * 6;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(params);
        importDialog.show();
    }

    /**
     * The "my" tab is hidden for Google Play builds; the other three stay.
     */
    void uiToggle() {
        if (AppUtil.isGooglePlay()) {
            findViewById(R.id.radio_button_my).setVisibility(View.GONE);
        }
    }

    /**
     * Walks the results in request order: each grant before the first denial writes hasAllGranted
     * "1", and the first denial removes the note and stops. E.g. [granted, denied] saves then
     * deletes, leaving no note; an empty result changes nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                // After a denial, false here means the system will no longer show its own prompt,
                // so the user is sent to the app's settings page.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        MainActivity.this, permissions[i])) {
                    new AlertDialog.Builder(this).setMessage(getString(R.string.dialog_permission_tip1))
                            .setPositiveButton(getString(R.string.to_auth), (dialog, which) -> {
                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // A "package" Uri for this app opens its own details page in
                                // system settings.
                                intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                                startActivity(intent);
                            }).setNegativeButton(getString(R.string.cancel), (dialog, which) ->
                            Toast.makeText(MainActivity.this, getString(R.string.permission_error), Toast.LENGTH_SHORT).show())
                            .setOnCancelListener(dialog -> {
                            }).show();
                }
                // Deleting instead of writing "0" leaves the note absent, which is how a denial is
                // recorded.
                DataUtil.deleteSettingNote(this, "hasAllGranted");
                break;
            } else {
                Map<String, String> noteMap = new ArrayMap<>();
                noteMap.put("hasAllGranted", "1");
                DataUtil.saveSettingNote(this, "hasAllGranted", noteMap);
            }
        }
    }

    /**
     * Maps a picker type key to its extension list, e.g. "xls" gives xls, xlsx and csv, and "jpeg"
     * gives all four image types; any other key returns null.
     */
    private String[] switchType(String type){
        if (type.equals("doc")){
            return docs;
        } else if (type.equals("xls")){
            return xlss;
        } else if (type.equals("ppt")){
            return ppts;
        } else if (type.equals("pdf")){
            return pdfs;
        } else if (type.equals("jpeg")){
            return img;
        } else if (type.equals("txt")){
            return txt;
        } else if (type.equals("html")){
            return html;
        } else {
            return null;
        }
    }

    /**
     * Refreshes the consent notes, carries out a pending tab switch, opens a picker requested
     * through the launch intent, and resumes analytics once it has been initialised.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isFirstInit1 = DataUtil.getSettingNote(this, "isFirstInit1", "isFirstInit1");
        isFirstInit2 = DataUtil.getSettingNote(this, "isFirstInit2", "isFirstInit2");
        // Checking a button fires the RadioGroup listener, so the tab fragment is created or shown
        // as on a user tap.
        if (isToFile) {
            radio_button_file.setChecked(true);
            isToFile=false;
        }else if (isToApp) {
            radio_button_app.setChecked(true);
            isToApp=false;
        }
        Intent intent = getIntent();
        if (intent!=null) {
            // A launch intent with "to_pick" must also carry a "bundle" holding "type", "size" and
            // a StorageTypes value, or the reads below fail.
            boolean isToPick = intent.getBooleanExtra("to_pick", false);
            Bundle bundle = intent.getBundleExtra("bundle");
            if (isToPick) {
                // Passing null stores a null intent, so the next onResume finds no intent and does
                // not open the picker again.
                onNewIntent(null);
                String[] type = switchType(bundle.getString("type"));
                int size = bundle.getInt("size");
                // The picker takes a two-dimensional filter, here a single row of extensions.
                String[][] filter = {type};
                StorageTypes storageType = (StorageTypes) bundle.getSerializable("StorageTypes");
                // size is passed as the picker's selection limit.
                new SelectFileUtil(this).onPickDoc(storageType, filter,size);
            }
        }

        // Stays false until the consent flow calls AppUtil.initUM, so no analytics calls happen
        // before then.
        if (Constants.isUM_init){
            MobclickAgent.onResume(this);
        }
    }

    /**
     * The new intent is stored so that the onResume that follows reads its to_pick request.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
    }

    /**
     * Shared progress dialogs owned by this activity, IndexFragment and PDFTool are dismissed so
     * none stays open while the screen is not in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (importDialog!=null){
            importDialog.dismiss();
        }
        if (IndexFragment.progressDialog!=null){
            IndexFragment.progressDialog.dismiss();
        }
        if (PDFTool.progressDialog!=null){
            PDFTool.progressDialog.dismiss();
        }

        if (Constants.isUM_init){
            MobclickAgent.onPause(this);
        }

        // Re-reads the uid because other screens opened from here may change the login state.
        uid = new UserAuthModel().getUid(this);
    }

    /**
     * Dismisses the import dialog again at stop; a dialog that is already dismissed is unaffected.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (importDialog!=null){
            importDialog.dismiss();
        }
    }
}
