package app.pdf.events;

import androidx.lifecycle.E_2;
import androidx.lifecycle.W_2;

import logging.Logger2;

public final class ProfileViewModel extends W_2 {
    public final E_2 flagLiveData;

    public ProfileViewModel() {
        super();

        this.flagLiveData = new E_2(false);

        // Starts from false; the Logger2 value is applied right after construction.
        this.flagLiveData.j(Logger2.currentValue());
    }
}
