// Stand-in for the file picker library's builder (droidninja.filepicker.FilePickerBuilder, from a fork
// no package registry here serves). Instead of the library's own file browser it opens the system
// document picker through SystemPickerActivity, which answers the calling activity the way the
// library did: request code 234 with the Uris under "SELECTED_DOCS" for documents, 233 with
// "SELECTED_PHOTOS" for photos. Storage type, title, select-all, video limit and sort order only
// shaped the library's own browser and change nothing here.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import droidninja.filepicker.models.sort.SortingTypes;
import droidninja.filepicker.models.sort.StorageTypes;

public class FilePickerBuilder {
    static final int REQUEST_DOC = 234;
    static final int REQUEST_PHOTO = 233;

    private int maxCount = 1;
    private int imageSizeLimit = 0;
    private int orientation = -1;
    private final ArrayList<String> extensions = new ArrayList<>();

    public FilePickerBuilder setStorageType(StorageTypes type) {
        return this;
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public FilePickerBuilder setActivityTitle(String title) {
        return this;
    }

    /** In megabytes; larger photos are left out of the result. */
    public FilePickerBuilder setImageSizeLimit(int megabytes) {
        imageSizeLimit = megabytes;
        return this;
    }

    public FilePickerBuilder setVideoSizeLimit(int megabytes) {
        return this;
    }

    public FilePickerBuilder enableSelectAll(boolean enable) {
        return this;
    }

    public FilePickerBuilder sortDocumentsBy(SortingTypes type) {
        return this;
    }

    public FilePickerBuilder withOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    /** The extensions (such as "doc", "docx") become the document types the picker offers. */
    public FilePickerBuilder addFileSupport(String title, String[] extensions, int drawable) {
        for (String extension : extensions) {
            this.extensions.add(extension);
        }
        return this;
    }

    public void pickPhoto(Activity activity) {
        start(activity, true, REQUEST_PHOTO);
    }

    public void pickFile(Activity activity) {
        start(activity, false, REQUEST_DOC);
    }

    private void start(Activity activity, boolean photos, int requestCode) {
        Intent intent = new Intent(activity, SystemPickerActivity.class);
        intent.putExtra(SystemPickerActivity.EXTRA_PHOTOS, photos);
        intent.putExtra(SystemPickerActivity.EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(SystemPickerActivity.EXTRA_SIZE_LIMIT, photos ? imageSizeLimit : 0);
        intent.putExtra(SystemPickerActivity.EXTRA_ORIENTATION, orientation);
        intent.putStringArrayListExtra(SystemPickerActivity.EXTRA_EXTENSIONS, extensions);
        activity.startActivityForResult(intent, requestCode);
    }
}
