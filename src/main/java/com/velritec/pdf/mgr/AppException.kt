package com.velritec.pdf.mgr

import androidx.annotation.StringRes
import com.priratra.globallibs.AppInfo

/** A job's failure with a message for the user. */
class AppException(@StringRes val resId: Int) : Exception(AppInfo.appContext.getString(resId))
