package com.velritec.pdf.mgr

/** Unique, increasing ids for job folders: milliseconds shifted left, with a counter in the low bits. */
object SnowFlakeUtil {
    private var last = 0L

    @JvmStatic
    @Synchronized
    fun nextId(): Long {
        last = maxOf(last + 1, System.currentTimeMillis() shl 12)
        return last
    }
}
