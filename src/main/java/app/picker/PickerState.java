package app.picker;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velritec.pdf.R;

import java.util.ArrayList;

import app.dialogs.FilePickerDialog;
import app.dialogs.ResultCallback;
import app.filetypes.FileTypes;
import app.permission.PermissionHelper;
import app.request.PickerRequest;
import logging.Logger2;

/**
 * The bottom sheet that starts a pick (shown by DispatchedTask kind 13): browse with the in-app
 * picker, which needs the storage permission and then opens FilePickerDialog through
 * dialogs.ResultCallback, or choose with the system picker (request 11002). Closing the sheet
 * without a choice completes the request with an empty list.
 */
public final class PickerState extends BottomSheetDialogFragment {

    /** The sheet being shown; requestPicker starts no other while it is set. */
    public static PickerState instance;

    public PickerRequest request;
    public String dialogTag;
    private boolean chosen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (!Logger2.isStorageReady()) {
            TextView note = row(root, R.string.dialog_permission_text1);
            note.setTextSize(13);
        }
        row(root, R.string.file_picker_recent).setOnClickListener(v -> openInApp());
        row(root, R.string.select_file).setOnClickListener(v -> openSystemPicker());
        row(root, R.string.cancel).setOnClickListener(v -> dismiss());
        return root;
    }

    private TextView row(LinearLayout root, int textRes) {
        TextView view = new TextView(root.getContext());
        int pad = (int) (16 * root.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        view.setText(textRes);
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** In-app picker: storage permission first; a refusal completes with an empty list. */
    private void openInApp() {
        PickerRequest r = request;
        chosen = true;
        dismiss();
        ResultCallback next = new ResultCallback(r.mode, r.maxCount, r.callback, r.activity, r.types);
        PermissionHelper.requestStoragePermission(r.activity, PermissionHelper.LEGACY_STORAGE_PERMISSIONS, next);
    }

    /** System picker for the requested types; the host activity hands the result to FilePickerDialog.handleActivityResult. */
    private void openSystemPicker() {
        PickerRequest r = request;
        chosen = true;
        dismiss();
        ArrayList<String> mimes = new ArrayList<>();
        for (String ext : FileTypes.extensionsFor(r.types)) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            if (mime != null && !mimes.contains(mime)) mimes.add(mime);
        }
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        if (!mimes.isEmpty()) intent.putExtra(Intent.EXTRA_MIME_TYPES, mimes.toArray(new String[0]));
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, r.maxCount > 1);
        FilePickerDialog.resultDispatcher.target = new SystemPickResult(r.callback);
        try {
            r.activity.startActivityForResult(intent, 11002);
        } catch (RuntimeException e) {
            // No document provider on the device: nothing was picked.
            Logger2.log("system picker unavailable: " + e);
            FilePickerDialog.resultDispatcher.target = null;
            r.callback.completeWithList(null);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (instance == this) instance = null;
        if (!chosen && request != null) {
            chosen = true;
            request.callback.completeWithList(null);
        }
    }
}
