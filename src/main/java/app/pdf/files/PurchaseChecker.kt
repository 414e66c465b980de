package app.pdf.files

import androidx.fragment.app.FragmentManager
import app.account.AccountManager
import app.config.AppConfig
import app.dialog.LoginOptionsFragment
import app.files.BooleanCompleterCallback
import app.files.DialogUtils
import logging.Logger2
import com.priratra.globallibs.business.AccountFlowHandler
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object PurchaseChecker {
    suspend fun canAccess(fragment: FragmentManager, visible: Boolean): Boolean {
        // Outside debug, the sign-in comes from isVip2. In debug, it means getPaid returned
        // non-null.
        val isvip = if (!Logger2.isDebug()) {
            suspendCoroutine { continuation ->
                AccountManager.getInstance().isPaid(AppConfig.enabled)
                continuation.resume(AccountFlowHandler.getDefaultInstance().isVip2())
            }
        } else {
            suspendCoroutine { continuation ->
                continuation.resume(AccountManager.getInstance().getPaid(AppConfig.enabled) != null)
            }
        }
        // A signed-in account gets access at once without any dialog.
        if (isvip) {
            return true
        }
        // Not a member yet: wait for the dialog's answer.
        return suspendCoroutine { continuation ->
            val dialog = if (Logger2.isDebug()) LoginOptionsFragment() else LoginOptionsFragment()
            // The callback resumes this coroutine with the dialog's boolean answer. The visible
            // flag and 2 are passed through as they are.
            dialog.dialogCallback = (
                BooleanCompleterCallback(continuation, visible, 2))
            DialogUtils.showSafely(dialog, fragment)
        }
    }
}
