package com.priratra.globallibs.event

/** Hears the events of one code on the app's bus. */
abstract class AppEventCallback {
    abstract fun handleMessage(msg: EventMessage)
}
