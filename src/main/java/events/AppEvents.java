package events;

import androidx.lifecycle.MutableLiveData;

/** The OCR module's event bus: a screen posts here when the pictures of the task changed. */
public final class AppEvents {
    public static final MutableLiveData<Object> event = new MutableLiveData<>();

    private AppEvents() {
    }
}
