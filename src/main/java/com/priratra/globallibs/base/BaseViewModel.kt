package com.priratra.globallibs.base

import analytics.Analytics
import androidx.lifecycle.ViewModel
import app.events.LogoutListener

/** A ViewModel that hears the app's event bus (Analytics codes) until it is cleared. */
open class BaseViewModel : ViewModel() {
    private val listeners = mutableListOf<LogoutListener>()

    fun addListener(code: Int, block: () -> Unit) {
        val listener = LogoutListener { block() }
        listeners.add(listener)
        Analytics.getInstance().addListener(code, listener)
    }

    override fun onCleared() {
        listeners.forEach { Analytics.getInstance().unregister(it) }
        listeners.clear()
    }
}
