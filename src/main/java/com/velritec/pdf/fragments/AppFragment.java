/*
 * Builds a home screen of three three-column tool grids (PDF to other formats, other formats to
 * PDF, and file tools) plus a membership button. The host activity is cast and kept in a static
 * field on attach. onCreate then fills the localized label arrays, onCreateView inflates the
 * layout and wires the grids, and onResume refreshes the login and storage-permission flags that
 * the membership button reads. Each grid's adapter gets matching icon, label and type arrays and
 * one shared SelectFileUtil.
 */
package com.velritec.pdf.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.velritec.androidlibs.AppUtil;
import com.velritec.pdf.R;
import com.velritec.pdf.VipCenterActivity;
import com.velritec.pdf.WechatLoginActivity;
import com.velritec.pdf.adapter.FileToolAdapter;
import com.velritec.pdf.adapter.OtherToPDFAdapter;
import com.velritec.pdf.adapter.PDFToOtherAdapter;
import com.velritec.pdf.model.UserAuthModel;
import com.velritec.pdf.utils.PermissionUtil;
import com.velritec.pdf.utils.SelectFileUtil;
import base.BaseActivity;

public class AppFragment extends Fragment {
    private static final String BUNDLE_FRAGMENTS_KEY = "android:support:fragments";
    /**
     * Static, so all instances share it and the last attached activity wins; onCreate, loadList
     * and getResource all depend on onAttach having set it first.
     */
    public static BaseActivity mActivity;
    /**
     * The type arrays line up index by index with the label arrays in onCreate and the icon arrays
     * in loadList, so reordering one means reordering all three; for example index 3 here is
     * "jpeg", paired with R.string.pdf_img and R.mipmap.pdf_img.
     */
    private final String[] pdf_to_other_types = new String[]{"docx", "xlsx", "pptx", "jpeg", "txt", "html"};
    private final String[] other_to_pdf_types = new String[]{"docx", "xlsx", "pptx", "jpeg", "txt"};
    private final String[] file_tool_types = new String[]{"ocr", "pdf_merge", "pdf_delete", "pdf_en", "pdf_de", "pdf_long", "pdf_page_img", "image_word", "image_excel"};
    private String[] pdf_to_other_text;
    private String[] other_to_pdf_text;
    private String[] file_tool_text;
    private View view;
    private boolean isLogin;
    private boolean isGetPermission;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // clearFragmentsTag returns true here, so the entry is removed unless a subclass overrides
        // it, and the framework does not restore fragments from it on recreation.
        if (clearFragmentsTag()) {
            outState.remove(BUNDLE_FRAGMENTS_KEY);
        }
    }

    private Drawable getResource(int i) {
        return mActivity.getResources().getDrawable(i);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not a BaseActivity.
        mActivity = (BaseActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pdf_to_other_text = new String[]{mActivity.getString(R.string.pdf_word), mActivity.getString(R.string.pdf_excel), mActivity.getString(R.string.pdf_ppt), mActivity.getString(R.string.pdf_img), mActivity.getString(R.string.pdf_txt), mActivity.getString(R.string.pdf_html)};
        other_to_pdf_text = new String[]{mActivity.getString(R.string.word_pdf), mActivity.getString(R.string.excel_pdf), mActivity.getString(R.string.ppt_pdf), mActivity.getString(R.string.img_pdf), mActivity.getString(R.string.txt_pdf)};
        // Nine labels, matching the nine entries of file_tool_types and the nine icons in
        // loadList.
        file_tool_text = new String[]{getString(R.string.picture_extraction_text), getString(R.string.pdf_merge), getString(R.string.pdf_delete), getString(R.string.pdf_en), getString(R.string.pdf_de), getString(R.string.pdf_long_img), getString(R.string.pdf_page_img), getString(R.string.image_word), getString(R.string.image_excel)};
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_app, container, false);
        // loadList needs the inflated view stored first, and uiToggle runs after it, so the button
        // it may hide already has its click listener.
        loadList();
        uiToggle();
        return view;
    }

    private void loadList() {
        Drawable[] pdfToOtherIcon = new Drawable[]{getResource(R.mipmap.pdf_word), getResource(R.mipmap.pdf_excel), getResource(R.mipmap.pdf_ppt), getResource(R.mipmap.pdf_img), getResource(R.mipmap.pdf_txt), getResource(R.mipmap.pdf_html)};
        Drawable[] otherToPdfIcon = new Drawable[]{getResource(R.mipmap.word_pdf), getResource(R.mipmap.excel_pdf), getResource(R.mipmap.ppt_pdf), getResource(R.mipmap.img_pdf), getResource(R.mipmap.txt_pdf)};
        Drawable[] pdfToolIcon = new Drawable[]{getResource(R.mipmap.ocr), getResource(R.mipmap.pdf_merge), getResource(R.mipmap.pdf_delete), getResource(R.mipmap.pdf_en), getResource(R.mipmap.pdf_de), getResource(R.mipmap.pdf_long_img), getResource(R.mipmap.pdf_page_img), getResource(R.mipmap.image_word), getResource(R.mipmap.image_excel)};
        // One picker helper is shared by all three adapters.
        SelectFileUtil selectFileUtil = new SelectFileUtil(mActivity);
        RecyclerView recyclerView = view.findViewById(R.id.pdf_to_other);
        // With three columns, the six PDF-to-other entries fill two rows, the five other-to-PDF
        // entries leave one empty cell in the second row, and the nine tools fill three rows.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(new PDFToOtherAdapter(pdfToOtherIcon, pdf_to_other_text,
                pdf_to_other_types, selectFileUtil, mActivity));

        recyclerView = view.findViewById(R.id.other_to_pdf);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(new OtherToPDFAdapter(otherToPdfIcon, other_to_pdf_text,
                other_to_pdf_types, selectFileUtil, mActivity));

        recyclerView = view.findViewById(R.id.file_tool);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(new FileToolAdapter(pdfToolIcon, file_tool_text, file_tool_types, selectFileUtil, mActivity));

        view.findViewById(R.id.vip_button).setOnClickListener(view -> {
            Intent intent = new Intent(mActivity, VipCenterActivity.class);
            if (!isLogin) {
                startActivity(new Intent(mActivity, WechatLoginActivity.class));
            } else {
                // The permission request is asynchronous, so isGetPermission below still holds the
                // value from the last onResume; after a fresh grant the VIP centre opens only on a
                // later tap, once the fragment has resumed.
                getPermissions();
                if (isGetPermission) {
                    startActivity(intent);
                }
            }
        });
    }

    public void getPermissions() {
        // Request code 1; with ActivityCompat the result goes to the host activity's permission
        // callback, not to this class.
        ActivityCompat.requestPermissions(mActivity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
    }

    // Google Play 渠道隐藏会员入口
    void uiToggle() {
        // On Google Play builds the membership entry is gone from the layout, so it cannot be
        // tapped there.
        if (AppUtil.isGooglePlay()) {
            view.findViewById(R.id.vip_button).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UserAuthModel userAuthModel = new UserAuthModel();
        // Re-read on every resume, so returning from the login screen or the permission prompt
        // updates what the membership button checks.
        isLogin = userAuthModel.isLogin(mActivity);
        PermissionUtil permissionUtil = new PermissionUtil();
        isGetPermission = permissionUtil.hasAllPermissions(mActivity);
    }

    protected boolean clearFragmentsTag() {
        return true;
    }
}
