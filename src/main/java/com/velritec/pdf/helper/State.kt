/*
 * Wraps a MutableLiveData so one value can be read or set directly, posted from other threads, and
 * watched by lifecycle-aware observers.
 */
package com.velritec.pdf.helper

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class State<T>(value: T) {
    private val state: MutableLiveData<T> by lazy {
        MutableLiveData<T>()
    }

    init {
        state.value = value
    }

    /**
     * Throws if the stored value is null, even when T allows null; a value sent by postValue shows
     * here only after the main thread applies it.
     */
    var value: T
        get() = state.value ?: throw RuntimeException("状态为空")
        set(value) {
            state.value = value
        }

    fun postValue(value: T) {
        state.postValue(value)
    }

    fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        state.observe(owner, observer)
    }
}
