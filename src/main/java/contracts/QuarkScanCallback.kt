package contracts

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Resumes a waiting scan with the bridge's answer (kind 1: the enhanced picture as base64) or its failure. */
class QuarkScanCallback(private val continuation: Continuation<String>, private val kind: Int) {
    fun onResult(result: String) = continuation.resume(result)

    fun onError(error: Throwable) = continuation.resumeWithException(error)
}
