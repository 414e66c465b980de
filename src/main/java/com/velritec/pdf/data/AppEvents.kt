package com.velritec.pdf.data

/** Keys of the app events about background tasks and the document list. */
object AppEvents {
    val docListRefresh = "docListRefresh"
    val taskStart = "taskStart"
    val taskError = "taskError"
    val taskSuccess = "taskSuccess"
}
