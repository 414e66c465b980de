package viewmodel;

import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import items.PictureItem;

import java.util.ArrayList;
import java.util.List;

/**
 * State of one OCR or scan task, shared by the host activity and its steps: how the camera was
 * opened (cameraType), which task runs (taskType), where results go, and the pictures taken or
 * picked so far.
 */
public class OcrViewModel extends ViewModel {
    public int cameraType = 10;
    public int taskType = 104;
    public int onHandSize;
    public String saveDir;

    /** The step the task is at; 1 once pictures have been picked from the album. */
    public final MutableLiveData<Integer> stage = new MutableLiveData<>(0);
    public final MutableLiveData<Integer> taskLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<PictureItem>> itemsLiveData = new MutableLiveData<>();
    public final MutableLiveData<Object> sortResult = new MutableLiveData<>();
    public final MutableLiveData<Object> resultData = new MutableLiveData<>();

    public final ArrayList<PictureItem> items = new ArrayList<>();
    /** The pictures being cropped, one entry per page. */
    public final ArrayList<Object> pictures = new ArrayList<>();

    /** Starts a new capture: the pictures of the last one are dropped. */
    public void prepare() {
        items.clear();
        pictures.clear();
        itemsLiveData.setValue(items);
    }

    /** Replaces the pictures with list, or only tells the observers again when list is null. */
    public void submit(List<PictureItem> list) {
        if (list != null) {
            items.clear();
            items.addAll(list);
        }
        itemsLiveData.setValue(items);
    }

    /** Adds a picture picked from the album. */
    public void addImage(Uri uri) {
        items.add(new PictureItem(uri, null, 0, false));
        itemsLiveData.postValue(items);
    }
}
