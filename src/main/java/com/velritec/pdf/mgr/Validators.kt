package com.velritec.pdf.mgr

import kotlinx.coroutines.CancellationException

/** A check's outcome: the value when it passed, else the reason (a string resource) or none when the user cancelled. */
class Checked<T>(val value: T?, val reason: Int? = null)

/** The value of a passed check; a failed one ends the job (AppException with its reason, or a cancellation). */
@Suppress("RedundantSuspendModifier")
suspend fun <T> Checked<T>.suspendIfValid(): T = value ?: throw (reason?.let { AppException(it) } ?: CancellationException())
