package com.priratra.globallibs.event

/** An event of the app's bus: its code and what it carries. */
class EventMessage(@JvmField val code: Int, @JvmField val obj: Any?)
