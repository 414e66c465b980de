/*
 * Exposes a flag that starts as false and is then set at once to Logger2.currentValue(); setValue
 * means construction must happen on the main thread.
 */
package app.pdf.events;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import logging.Logger2;

public final class ProfileViewModel extends ViewModel {
    public final MutableLiveData flagLiveData;

    public ProfileViewModel() {
        super();

        this.flagLiveData = new MutableLiveData(false);

        this.flagLiveData.setValue(Logger2.currentValue());
    }
}
