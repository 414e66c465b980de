/*
 * Lets the user set the output name, password and image quality for an image-to-PDF conversion,
 * then either share the resulting PDF or hand it to FileMgr. Every setting lives in shared static
 * state: the name goes into the save path of ImageToPDFActivity.imgToPdf, while password and
 * quality go into static fields of ImgToPdf that all users of that class share. Views are bound in
 * initBindView before initListener wires them. Both buttons rebuild the PDF from
 * ImageFragment.imgPaths through doToPdf and act only in its end callback. The rename and both
 * buttons first call hasFile and stop with a toast when imgToPdf has no PDF file yet.
 */
package com.velritec.pdf.fragments.imagetopdf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.velritec.pdf.ImageToPDFActivity;
import com.velritec.pdf.R;
import com.velritec.pdf.mgr.FileMgr;
import com.velritec.pdf.pdfTool.ImgToPdf;

import java.io.File;

public class ShareFragment extends Fragment {

    /**
     * Bundle key that onSaveInstanceState removes from this fragment's outgoing state whenever
     * clearFragmentsTag returns true.
     */
    private static final String BUNDLE_FRAGMENTS_KEY = "android:support:fragments";
    private View view;

    public Activity mActivity;
    private TextView save_share;
    private TextView save_phone;
    private TextView fileName;
    private RadioGroup set_qua;
    private RadioButton q1;
    private RadioButton q2;
    private RadioButton q3;
    private EditText encode;

    @Override
    public void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
        // clearFragmentsTag returns true here, so the entry is dropped on every save unless a
        // subclass overrides the hook.
        if (clearFragmentsTag()) {
            outstate.remove(BUNDLE_FRAGMENTS_KEY);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not an Activity. mActivity
        // must be set before onCreateView, because initListener and hasFile both read it.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_share, container, false);
        // Binding has to come first, since initListener dereferences every view field and would
        // hit nulls otherwise.
        initBindView();
        initListener();
        return view;
    }

    private void initListener() {

        // Folder whose prefix is cut from the save path to show a bare name, and which is added
        // back whenever that name is edited.
        String path = mActivity.getFilesDir().getAbsolutePath() + "/myfiles/";
        // Example: a save path of <filesDir>/myfiles/scan.pdf shows as "scan". replace removes
        // every ".pdf", so "a.pdf.pdf" shows as "a". A path outside that folder keeps its full
        // prefix.
        String fileName_ShouSui = ImageToPDFActivity.imgToPdf.getSavePath()
                .replace(path, "")
                .replace(".pdf", "");
        fileName.setText(fileName_ShouSui);

        fileName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The save path changes on every keystroke, even with no PDF yet. In that case
                // hasFile shows its toast once per edit and the rename is skipped.
                ImageToPDFActivity.imgToPdf.setSavePath(path + s.toString() + ".pdf");
                if (!hasFile()) {
                    return;
                }
                // Typing "scan" moves the current PDF to <filesDir>/myfiles/scan.pdf, matching the
                // save path just set.
                File file = new File(path + s + ".pdf");
                ImageToPDFActivity.imgToPdf.getPdfFile().renameTo(file);


            }
        });

        encode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Static field, so the password is shared with every ImgToPdf user and not only
                // this fragment's converter.
                ImgToPdf.password = s.toString();
            }
        });

        set_qua.setOnCheckedChangeListener((radioGroup, i) -> {
            // Maps the checked button to a quality factor: q1 gives 1, q2 gives 0.5, q3 gives 0.1.
            // Any other id leaves ImgToPdf.quality unchanged.
            switch (i) {
                case R.id.q1:
                    // All three buttons are unchecked before the chosen one is checked again, so
                    // only one shows as selected.
                    clearQuaSelected();
                    ImgToPdf.quality = 1;
                    q1.setChecked(true);
                    break;
                case R.id.q2:
                    clearQuaSelected();
                    ImgToPdf.quality = 0.5f;
                    q2.setChecked(true);
                    break;
                case R.id.q3:
                    clearQuaSelected();
                    ImgToPdf.quality = 0.1f;
                    q3.setChecked(true);
                    break;
            }
        });

        save_share.setOnClickListener(view -> {
            if (!hasFile()) {
                return;
            }
            // Reloads the current image list before converting, so images added or removed since
            // the last run are picked up.
            ImageToPDFActivity.imgToPdf.initImg(ImageFragment.imgPaths);
            ImageToPDFActivity.imgToPdf.doToPdf(new ImgToPdf.TransListener() {
                @Override
                public void start() {
                }

                @Override
                public void end() {
                    Intent share = new Intent("android.intent.action.SEND");
                    // The authority must match a FileProvider declared for the app; otherwise
                    // getUriForFile throws IllegalArgumentException.
                    Uri uri = FileProvider.getUriForFile(mActivity, "com.velritec.pdf.fileProvider", ImageToPDFActivity.imgToPdf.getPdfFile());
                    share.setType("application/*");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    Intent chooser = Intent.createChooser(share, mActivity.getString(R.string.file_edit_share));
                    mActivity.startActivity(chooser);

                }

                @Override
                public void error(String errMsg) {
                    // Posted to the UI thread, so the toast shows whichever thread reports the
                    // error.
                    mActivity.runOnUiThread(() -> Toast.makeText(mActivity, errMsg, Toast.LENGTH_SHORT).show());
                }
            });
        });

        save_phone.setOnClickListener(view -> {
            if (!hasFile()) {
                return;
            }
            ImageToPDFActivity.imgToPdf.initImg(ImageFragment.imgPaths);
            ImageToPDFActivity.imgToPdf.doToPdf(new ImgToPdf.TransListener() {
                @Override
                public void start() {
                }

                @Override
                public void end() {
                    // Passes the produced file together with its own file name as the name
                    // argument.
                    new FileMgr().UploadFile(ImageToPDFActivity.imgToPdf.getPdfFile(),
                            mActivity,
                            ImageToPDFActivity.imgToPdf.getPdfFile().getName(),
                            true);
                }

                @Override
                public void error(String errMsg) {
                    mActivity.runOnUiThread(() -> Toast.makeText(mActivity, errMsg, Toast.LENGTH_SHORT).show());
                }
            });
        });
    }

    private void initBindView() {
        fileName = view.findViewById(R.id.filename_edit);
        encode = view.findViewById(R.id.encode);
        save_share = view.findViewById(R.id.save_share);
        save_phone = view.findViewById(R.id.save_phone);
        set_qua = view.findViewById(R.id.set_qua);
        q1 = view.findViewById(R.id.q1);
        q2 = view.findViewById(R.id.q2);
        q3 = view.findViewById(R.id.q3);

    }

    private void clearQuaSelected() {
        q1.setChecked(false);
        q2.setChecked(false);
        q3.setChecked(false);
    }

    /**
     * Public check that a PDF file object already exists. Returns false, with a toast asking the
     * user to pick photos, when getPdfFile is null.
     */
    public boolean hasFile() {
        if (ImageToPDFActivity.imgToPdf.getPdfFile() == null) {
            Toast.makeText(mActivity, mActivity.getString(R.string.select_photo_tip), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Override hook deciding whether onSaveInstanceState drops BUNDLE_FRAGMENTS_KEY; the base
     * version always says yes.
     */
    protected boolean clearFragmentsTag() {
        return true;
    }
}
