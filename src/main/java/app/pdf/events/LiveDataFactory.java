package app.pdf.events;

import androidx.lifecycle.MutableLiveData;

import app.contracts.Function0;
import app.runtime.Lambda;

/**
 * Shared no-argument factory; each create call returns a new MutableLiveData.
 */
public final class LiveDataFactory extends Lambda implements Function0 {

    public static final LiveDataFactory INSTANCE = new LiveDataFactory(0);

    public LiveDataFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object create() {
            return new MutableLiveData();
    }
}
