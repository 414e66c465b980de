package app.dialogs;

import androidx.lifecycle.ViewModel;

import logging.Logger2;

/**
 * View model used by {@link NavigationDialog}.
 */
public final class PickerViewModel extends ViewModel {

    /**
     * The sign-in pages' agreement tick, shared by them; it starts from the storage permission.
     */
    public boolean agreed = Logger2.isStorageReady();
}
