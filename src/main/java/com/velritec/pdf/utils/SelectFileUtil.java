/*
 * Opens a FilePickerBuilder file or photo picker for a BaseActivity once the storage access that
 * the chosen StorageTypes needs is held. onPickDoc checks or requests that access and calls select
 * only when the access is already held or, for MANAGE, after it is granted. select configures the
 * picker and turns each row of fileType into a filter.
 */
package com.velritec.pdf.utils;

import android.content.pm.ActivityInfo;

import com.velritec.pdf.R;
import base.BaseActivity;
import com.priratra.globallibs.permission.PermissionTool;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.models.sort.SortingTypes;
import droidninja.filepicker.models.sort.StorageTypes;
import droidninja.filepicker.utils.FilePickerPermission;

public class SelectFileUtil {
    /**
     * Set to the requested fileType when root storage permission has to be requested. It is
     * static, so it outlives the call, and no code in this class reads it.
     */
    public static String[][] type;
    private BaseActivity mActivity;


    public SelectFileUtil(BaseActivity activity) {
        mActivity = activity;
    }

    /**
     * For MANAGE, select below runs only when access is already held. When access was missing,
     * the request callback calls select if granted.
     */
    public void onPickDoc(StorageTypes type, String[][] fileType, int count) {
        if (type == StorageTypes.MANAGE) {
            if (!PermissionTool.hasManageStorage(mActivity)) {
                PermissionTool.requestManageStorage(mActivity, granted -> {
                    if (granted) select(type, fileType, count);
                });
                return;
            }
        } else if (type != StorageTypes.COMMON && !FilePickerPermission.hasRootStoragePermission(mActivity)) {
            FilePickerPermission.requestRootStoragePermission(mActivity);
            SelectFileUtil.type = fileType;
            return;
        }
        select(type, fileType, count);
    }

    private void select(StorageTypes storageTypes, String[][] fileType, int count) {
        FilePickerBuilder picker = new FilePickerBuilder();
        picker
                .setStorageType(storageTypes)
                .setMaxCount(count)
                .setActivityTitle(mActivity.getString(R.string.select_file))
                .setImageSizeLimit(5)
                .setVideoSizeLimit(20)
                .enableSelectAll(true)
                .sortDocumentsBy(SortingTypes.MTIME)
                .withOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // A first entry of "jpeg" opens the photo picker and ignores the other rows; an empty
        // fileType or an empty first row throws ArrayIndexOutOfBoundsException.
        if (fileType[0][0].equals("jpeg")) {
            picker.pickPhoto(mActivity);
        } else {
            for (String[] fileType1 : fileType) {
                // The row's first item picks the label and icon, and the whole row is the
                // extension list, so {{"pdf"},{"doc","docx"}} adds a PDF filter and a Word filter
                // for doc and docx.
                switch (fileType1[0]) {
                    case "doc":
                        picker.addFileSupport(mActivity.getString(R.string.word), fileType1, R.drawable.icon_file_doc);
                        break;
                    case "pdf":
                        picker.addFileSupport(mActivity.getString(R.string.pdf), fileType1, R.drawable.icon_file_pdf);
                        break;
                    case "xls":
                        picker.addFileSupport(mActivity.getString(R.string.excel), fileType1, R.drawable.icon_file_xls);
                        break;
                    case "ppt":
                        picker.addFileSupport(mActivity.getString(R.string.ppt), fileType1, R.drawable.icon_file_ppt);
                        break;
                    case "txt":
                        picker.addFileSupport(mActivity.getString(R.string.txt), fileType1, R.drawable.icon_file_unknown);
                        break;
                    default:
                        // unsupported type: the picker is not opened
                        return;
                }

            }
            picker.pickFile(mActivity);
        }

    }
}
