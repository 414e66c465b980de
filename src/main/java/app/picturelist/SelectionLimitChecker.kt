/*
 * Decides the gallery pick limit for a selector config. Admin members get 10 at once. Other users
 * see the membership dialog, and the coroutine waits for its answer. A true answer raises the
 * limit to 10, and a false one shows the members-only toast.
 */
package app.picturelist

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.account.AccountManager
import app.dialog.MembershipFragment
import app.files.CompleterCallback
import app.files.DialogUtils
import app.files.FileExporter
import com.luck.picture.lib.config.SelectorConfig
import com.velritec.pdf.R
import kotlin.coroutines.suspendCoroutine
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class SelectionLimitChecker(
    private val context: Context,
    private val config: SelectorConfig,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = check()

    suspend fun check() {
        // The context must be a FragmentActivity, or this cast throws before any dialog appears.
        val fragmentManager = (context as FragmentActivity).supportFragmentManager
        // Non-members are shown the membership dialog and its outcome decides the limit
        val isAdmin = if (AccountManager.getInstance().isAdminMember()) true
        else suspendCoroutine { continuation ->
            val membershipDialogFragment = MembershipFragment()
            membershipDialogFragment.arguments = Bundle().apply {
                putBoolean("needRetention", false)
            }
            DialogUtils.setFullStyle(membershipDialogFragment)
            // The dialog's callback resumes this coroutine, and check stays suspended until it
            // does.
            membershipDialogFragment.pendingRequest = CompleterCallback(continuation, 5)
            DialogUtils.showSafely(membershipDialogFragment, fragmentManager)
        }
        if (isAdmin) config.maxSelectNum = 10
        else FileExporter.notifier.showToast(R.string.tips_only_vip)
    }
}
