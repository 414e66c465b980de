/*
 * Hosts a tabbed file list, with one FilePageFragment per type label in a ViewPager2. A toolbar
 * switches an edit mode for selecting and deleting files, and a bottom dialog offers ways to
 * import files. nowPosition tracks the selected tab, while isEdit, isSelectAll and fileSize
 * describe the edit state of that page; refresh applies isEdit both to toolbar visibility and to
 * the current page. Login state is read in onCreateView and again in onResume, and logged-out
 * users who tap edit or import are sent to WechatLoginActivity instead.
 */
package com.velritec.pdf.fragments;

import static android.content.ContentValues.TAG;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.velritec.androidlibs.AppUtil;
import com.velritec.pdf.R;
import com.velritec.pdf.WechatLoginActivity;
import com.velritec.pdf.adapter.ViewPager2Adapter;
import com.velritec.pdf.model.UserAccountModel;
import com.velritec.pdf.model.UserAuthModel;
import com.velritec.pdf.utils.PermissionUtil;
import com.velritec.pdf.utils.SelectFileUtil;
import base.BaseActivity;

import droidninja.filepicker.models.sort.StorageTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 文件页面
 **/
public class FileFragment extends Fragment {
    private static final String BUNDLE_FRAGMENTS_KEY = "android:support:fragments";
    public static Dialog loading;
    public BaseActivity mActivity;
    private View view;
    private final List<FilePageFragment> fragments = new ArrayList<>();
    /**
     * Index into fragments of the selected tab; it starts at 0 and is changed only by the
     * tab-selected listener.
     */
    private int nowPosition = 0;
    /**
     * One tab and page per entry; only index 0 is replaced with a localized string in onCreate,
     * and the others display as written.
     */
    private final String[] types = new String[]{"全部", "PDF", "Word", "Excel", "PPT", "IMG", "TXT"};
    /**
     * Extension groups handed to the picker: the document option passes docs, xlss, ppts and pdfs
     * together, and the image option passes img alone.
     */
    String[] docs = {"doc", "docx", "dot", "dotx"};
    String[] xlss = {"xls", "xlsx", "csv"};
    String[] ppts = {"ppt", "pptx"};
    String[] pdfs = {"pdf"};
    String[] img = {"jpeg", "jpg", "png", "gif"};
    private String uid;
    private boolean isVIP;
    private boolean isLogin;
    private UserAuthModel userAuthModel;
    private UserAccountModel userAccountModel;
    private boolean isEdit = false;
    private boolean isSelectAll = false;
    /**
     * Item count of the current page, read when edit is tapped; the select-all handler returns
     * early while it is 0, and it is not re-read on tab changes.
     */
    private int fileSize;
    private SelectFileUtil selectFileUtil;

    /**
     * Public static flag; when onResume finds it true it clears it and leaves edit mode.
     */
    public static boolean isQuitEdit;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // clearFragmentsTag returns true here, so the saved entry is dropped and the pages come
        // from initPage in onCreateView rather than from restored state.
        if (clearFragmentsTag()) {
            outState.remove(BUNDLE_FRAGMENTS_KEY);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, where initPage builds the pages and tab titles from this
        // array.
        types[0] = getString(R.string.all);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_file, container, false);
        userAuthModel = new UserAuthModel();
        userAccountModel = new UserAccountModel();
        isVIP = userAccountModel.isVIP(mActivity);
        isLogin = userAuthModel.isLogin(mActivity);
        selectFileUtil = new SelectFileUtil(mActivity);
        // initPage needs view to be assigned above, because it looks up the pager and tab layout
        // inside it.
        initPage();

        // 点击编辑
        view.findViewById(R.id.edit).setOnClickListener(view -> {
            if (!isLogin) {
                startActivity(new Intent(mActivity, WechatLoginActivity.class));
            } else {
                // Edit mode starts only if the current page has items; for an empty page a toast
                // is shown and the mode is left as it was.
                fileSize = fragments.get(nowPosition).getItemCount();
                if (fileSize == 0) {
                    Toast.makeText(mActivity, getString(R.string.no_file), Toast.LENGTH_SHORT).show();
                } else {
                    isEdit = true;
                    refresh();
                }
            }
        });

        // 点击取消编辑
        view.findViewById(R.id.cancel).setOnClickListener(view -> {
            isEdit = false;
            refresh();
        });

        // 点击全选
        TextView selectAll = view.findViewById(R.id.select_all);
        selectAll.setOnClickListener(view -> {
            if (fileSize == 0) {
                return;
            }
            // isSelectAll flips after each tap and the label names the next action: after
            // selecting all it reads uncheck_all, and after cancelling it reads check_all.
            if (isSelectAll) {
                fragments.get(nowPosition).cancelSelectAll();
                selectAll.setText(getString(R.string.check_all));
            } else {
                fragments.get(nowPosition).selectAll();
                selectAll.setText(getString(R.string.uncheck_all));
            }
            isSelectAll = !isSelectAll;
        });

        // 点击删除选择的文件
        view.findViewById(R.id.delete)
                .setOnClickListener(view -> fragments.get(nowPosition).deleteSelectedFile());

        // 点击导入文件
        view.findViewById(R.id.import_file).setOnClickListener(view -> {
            if (!isLogin) {
                startActivity(new Intent(mActivity, WechatLoginActivity.class));
            } else {
                importDialog();
            }
        });
        return view;
    }

    /**
     * 导入对话框
     */
    public void importDialog() {
        Dialog bottomDialog = new Dialog(mActivity, R.style.BottomDialog);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.import_dialog, null);
        // Called each time the import dialog is built, before any option is chosen.
        IndexFragment.clearTransOption();
        // On Google Play builds the option that passes the document extension groups to the picker
        // is hidden.
        if (AppUtil.isGooglePlay()) {
            root.findViewById(R.id.to_wechat_qq).setVisibility(View.GONE);
        }
        root.findViewById(R.id.to_default).setOnClickListener(v -> {
            String[] mime_types =
                    {"application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                            "application/vnd.openxmlformats-officedocument.wordprocessingml.template",
                            "application/msword", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                            "application/vnd.ms-excel", "application/vnd.ms-powerpoint",
                            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                            "text/plain", "text/HTML", "application/pdf"};
            Intent intent =
                    new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document;" + "application" +
                            "/vnd" +
                            ".openxmlformats-officedocument.wordprocessingml.template;text/plain;" + "" +
                            "application" +
                            "/msword;application/vnd.openxmlformats-officedocument.spreadsheetml.sheet;" +
                            "application" +
                            "/vnd.ms-exceld;application/vnd.ms-powerpoint;application/vnd" +
                            ".openxmlformats-officedocument.presentationml.presentation;text/plain;text" +
                            "/HTML;application/pdf;");
            // EXTRA_MIME_TYPES lets the system document picker accept any of the listed types in
            // one request.
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mime_types);
            PermissionUtil permissionUtil = new PermissionUtil();
            // Without storage permissions only the request is made and no picker opens, so the
            // user must open import and choose this option again after granting; the dialog is
            // dismissed in both cases.
            if (permissionUtil.hasAllPermissions(mActivity)) {
                // Started from the activity with request code 1, so the picked document comes back
                // through the host activity's onActivityResult.
                mActivity.startActivityForResult(intent, 1);
            } else {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
            bottomDialog.dismiss();
        });

        root.findViewById(R.id.to_wechat_qq).setOnClickListener(v -> {
            selectFileUtil.onPickDoc(StorageTypes.SPECIAL, new String[][]{docs, xlss, ppts, pdfs}, 1);
            bottomDialog.dismiss();
        });

        root.findViewById(R.id.to_images).setOnClickListener(v -> {
            PermissionUtil permissionUtil = new PermissionUtil();
            // When camera permission is missing, the dialog stays open after the request so this
            // option can be tapped again; the image picker opens only once the permission is held.
            if (!permissionUtil.hasCameraPermission(mActivity)) {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 1);
            } else {
                selectFileUtil.onPickDoc(StorageTypes.COMMON, new String[][]{img}, 1);
                bottomDialog.dismiss();
            }
        });
        root.findViewById(R.id.cancel).setOnClickListener(v -> bottomDialog.dismiss());
        bottomDialog.setContentView(root);
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        DisplayMetrics dm;
        dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = dm.widthPixels;
        bottomDialog.show();
    }

    /**
     * Edit mode hides import and edit and shows cancel, the edit toolbar and its divider, and
     * leaving edit mode does the reverse; the current page then receives the same isEdit value.
     */
    public void refresh() {
        if (isEdit) {
            view.findViewById(R.id.import_file).setVisibility(View.GONE);
            view.findViewById(R.id.edit).setVisibility(View.GONE);
            view.findViewById(R.id.cancel).setVisibility(View.VISIBLE);
            view.findViewById(R.id.edit_tool).setVisibility(View.VISIBLE);
            view.findViewById(R.id.edit_tool_line).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.import_file).setVisibility(View.VISIBLE);
            view.findViewById(R.id.cancel).setVisibility(View.GONE);
            view.findViewById(R.id.edit_tool).setVisibility(View.GONE);
            view.findViewById(R.id.edit_tool_line).setVisibility(View.GONE);
            view.findViewById(R.id.edit).setVisibility(View.VISIBLE);
        }
        if (nowPosition != -1) {
            fragments.get(nowPosition).refresh(isEdit);
        }
    }

    // 初始化页面参数
    private void initPage() {
        // Cleared first so that a repeated onCreateView does not stack pages from an earlier view
        // onto the new adapter.
        fragments.clear();
        for (String type : types) {
            // Seven pages in the same order as the tabs, so a tab position indexes straight into
            // fragments.
            fragments.add(new FilePageFragment(type, false));
        }
        ViewPager2 myViewPager = view.findViewById(R.id.myViewPager);
        ViewPager2Adapter viewPager2Adapter = new ViewPager2Adapter(getChildFragmentManager(),
                getLifecycle(), fragments);
        myViewPager.setAdapter(viewPager2Adapter);
        // Keeps every page loaded rather than only the neighbours of the current one.
        myViewPager.setOffscreenPageLimit(types.length);

        TabLayout myTabLayout = view.findViewById(R.id.myTabLayout);
        new TabLayoutMediator(myTabLayout, myViewPager, (tab, position) -> {
            // 设置tab的内容为page中的标题内容
            if (position < types.length) {
                tab.setText(types[position]);
                tab.select();
                Log.d(TAG, "initPage: " + types[position]);
            }
        }).attach();

        // The same TabLayout as above, looked up again by id.
        TabLayout myTabLayout2 = view.findViewById(R.id.myTabLayout);
        myTabLayout2.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d(TAG, "onTabSelected: " + tab.getPosition());
                // Switching tabs leaves edit mode and resets select-all and its label, so edit
                // state does not carry over to another page.
                nowPosition = tab.getPosition();
                isEdit = false;
                isSelectAll = false;
                ((TextView) view.findViewById(R.id.select_all)).setText(getString(R.string.check_all));
                refresh();
            }

            public void onTabUnselected(TabLayout.Tab tab) {
            }

            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    // 更新用户状态
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so the edit and import handlers see a login completed in
        // WechatLoginActivity.
        uid = userAuthModel.getUid(mActivity);
        isVIP = userAccountModel.isVIP(mActivity);
        isLogin = userAuthModel.isLogin(mActivity);
        if (isQuitEdit) {
            isQuitEdit = false;
            isEdit = false;
            refresh();
        }
    }

    protected boolean clearFragmentsTag() {
        return true;
    }
}
