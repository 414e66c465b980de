/*
 * Builds the list of document folders in the media storage directory and keeps only entries that
 * hold source or result files. The list is sorted, the first entry's file name is saved under
 * "newFile", and the list is published through filesLiveData. Loading runs once in the
 * constructor, which also registers a PdfEventHandler for event 810001. Selection and loading
 * state are exposed as their own LiveData.
 */
package app.pdf.events;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import analytics.Analytics;
import app.documents.DocumentRecord;
import app.files.LastModifiedComparator;
import app.files.MediaFiles;
import kotlin.jvm.internal.Intrinsics;
import app.storage.KeyValueStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public final class LocalFileViewModel extends ViewModel  {

    public ArrayList files = new ArrayList<>();
    public final MutableLiveData filesLiveData = new MutableLiveData(files);

    public final ArrayList selectedFiles = new ArrayList<>();
    public final MutableLiveData selectedFilesLiveData = new MutableLiveData(selectedFiles);


    /**
     * Starts as false; isLoading treats a null value the same as false.
     */
    public final MutableLiveData loadingFlag = new MutableLiveData(false);

    public final boolean isLoading() {
        return Intrinsics.areEqual(this.loadingFlag.getValue(), (Object)true);
    }

    public LocalFileViewModel() {
            loadFiles();

            // The handler receives this view model, so events with id 810001 reach it for as long
            // as the registration lasts.
            Analytics.getInstance().register(810001, new PdfEventHandler(0, this));
    }

    public final ArrayList loadFiles() {
        MediaFiles mediaFiles = MediaFiles.INSTANCE;
        File dir = new File(mediaFiles.getStorageDir());
        // If the directory is missing and mkdirs fails, dir becomes null and the empty-list branch
        // below is taken.
        if (!dir.exists() && !dir.mkdirs()) {
            dir = null;
        }

        ArrayList result;

        // listFiles returns null when the path is not a directory or an I/O error occurs; that
        // case also produces an empty list.
        if ((dir != null ? dir.listFiles() : null) == null) {
            result = (new ArrayList());
        } else {
            ArrayList records = new ArrayList();
            File[] files = dir.listFiles();
            Intrinsics.checkNotNull(files);

            for (File f : files) {
                Intrinsics.checkNotNull(f);
                DocumentRecord bean = new DocumentRecord(f);
                // Only folders that hold source or result files are listed.
                if (!bean.origins.isEmpty() || !bean.results.isEmpty()) {
                    records.add(bean);
                }
            }

            // Only lists with two or more records are sorted, and the order comes entirely from
            // LastModifiedComparator.
            if (records.size() > 1) {
                LastModifiedComparator comparator = new LastModifiedComparator();
                if (records.size() > 1) {
                    Collections.sort(records, comparator);
                }
            }

            // Only the record that sorts first is saved under "newFile". When nothing qualifies,
            // the stored value is left unchanged.
            if (!records.isEmpty()) {
                KeyValueStore.put("newFile", ((DocumentRecord)records.get(0)).fileName);
            }

            result = records;
        }

        // The field changes at once, but postValue delivers the list to observers later on the
        // main thread. The method can therefore run on a background thread.
        this.files = result;
        this.filesLiveData.postValue(result);

       return result;
    }
}
