/*
 * Connects the V2 feedback screen's add-file action to its file picker. onAddFile asks the
 * activity to pick files, passing a new callback. onFilesListed appends each returned FileInfo to
 * the photo adapter and reports one insertion per item. A null or empty list changes nothing.
 */
package app.ui2;

import adapters.AddFileListener;
import adapters.PhotoAdapter;

import app.media.files.FileListCallback;

import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.ui.activities.FeedBackV2Activity;

import java.util.ArrayList;

public final class FeedbackFileCallback implements AddFileListener, FileListCallback {
    public final FeedBackV2Activity activity;

    public FeedbackFileCallback(FeedBackV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddFile() {
        int placeholder = FeedBackV2Activity.placeholder;
        FeedBackV2Activity activity = this.activity;
        activity.getClass();
        activity.pickFiles(new FeedbackFileCallback(activity));
    }

    @Override
    public void onFilesListed(ArrayList arrayList) {
        int placeholder = FeedBackV2Activity.placeholder;
        FeedBackV2Activity activity = this.activity;
        activity.getClass();
        if (arrayList != null && !arrayList.isEmpty()) {
            int i = 0;
            while (i < arrayList.size()) {
                activity.adapter.files.add((FileInfo) arrayList.get(i));
                PhotoAdapter photoAdapter = activity.adapter;
                // Each item is reported at the index it has just taken, size minus one: adding two
                // files to a list of three reports inserts at 3 and then 4, which keeps the
                // RecyclerView in step without a full refresh.
                photoAdapter.notifyItemInserted(photoAdapter.files.size() - 1);
                i++;
            }
        }
    }
}
