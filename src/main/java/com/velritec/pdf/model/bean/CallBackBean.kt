/*
 * Carries an operation's outcome: a success flag plus either a data payload or a failure reason,
 * built through the two factory functions.
 */
package com.velritec.pdf.model.bean

data class CallBackBean<T>(val onSuccess: Boolean, var dataObj: T? = null, var reasonObj: Any? = null) {

    companion object {
        fun <T> success(dataObj: T? = null): CallBackBean<T> {
            return CallBackBean(onSuccess = true, dataObj = dataObj)
        }

        fun <T> failure(reasonObj: Any? = null): CallBackBean<T> {
            return CallBackBean(onSuccess = false, reasonObj = reasonObj)
        }
    }
}
