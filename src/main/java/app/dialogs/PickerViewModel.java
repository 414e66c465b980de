package app.dialogs;

import androidx.lifecycle.ViewModel;

import logging.Logger2;

/**
 * View model used by {@link NavigationDialog}.
 */
public final class PickerViewModel extends ViewModel {

    /**
     * Read once when the view model is created and not updated afterwards.
     */
    public boolean storageReady = Logger2.isStorageReady();
}
