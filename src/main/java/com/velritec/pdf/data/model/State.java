/*
 * Wrapper around a lazily created MutableLiveData that never accepts null: the constructor and
 * both setters reject null, and getValue throws instead of returning null, so callers always get a
 * concrete T back.
 */
package com.velritec.pdf.data.model;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;

public final class State<T> {

    private final Lazy state$delegate;

    public State(T initialState) {
        this.state$delegate = LazyKt.lazy(State::createStateLiveData);
        // Reading getState here creates the LiveData at once, and the initial value is applied
        // with setValue, so the constructor has to run on the main thread.
        MutableLiveData<T> state = getState();
        Intrinsics.checkNotNull(initialState);
        state.setValue(initialState);
    }

    public static MutableLiveData createStateLiveData() {
        return state_delegate$lambda$0();
    }

    private final MutableLiveData<T> getState() {
        return (MutableLiveData) this.state$delegate.getValue();
    }

    private static final MutableLiveData state_delegate$lambda$0() {
        return new MutableLiveData<>();
    }

    public final T getValue() {
        if (getState().getValue() == null) {
            // This can only be reached when nothing has been set yet, because the constructor
            // already stores a non-null value.
            throw new RuntimeException("状态为空");
        }
        Object obj = getState().getValue();
        Intrinsics.checkNotNull(obj);
        return (T) obj;
    }

    public final void observe(LifecycleOwner owner, Observer<? super T> observer) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");
        getState().observe(owner, observer);
    }

    /**
     * Can be called from any thread, but getValue sees the new value only after the main thread
     * dispatches it; setValue applies at once and is main-thread only.
     */
    public final void postValue(T value) {
        MutableLiveData<T> state = getState();
        Intrinsics.checkNotNull(value);
        state.postValue(value);
    }

    public final void setValue(T value) {
        MutableLiveData<T> state = getState();
        Intrinsics.checkNotNull(value);
        state.setValue(value);
    }
}
