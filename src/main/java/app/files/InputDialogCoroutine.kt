/*
 * Suspends the caller while an input dialog is shown. The dialog's arguments come from the title
 * resource, the default text and the notNull flag, and the caller resumes with whatever the dialog
 * callback delivers.
 */
package app.files

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import config.AppContext
import app.dialog.InputDialogFragment
import java.util.concurrent.CancellationException
import kotlin.coroutines.suspendCoroutine

internal suspend fun inputDialogCoroutine(
    childFragmentManager: FragmentManager,
    title: Int,
    text: String? = null,
    notNull: Boolean = true,
    cancelable: Boolean = true
): String? {
    // When the manager is destroyed, the caller is cancelled instead of showing the dialog.
    if (childFragmentManager.isDestroyed) throw CancellationException()
    return suspendCoroutine { cont ->
        val dialog = InputDialogFragment()
        dialog.arguments = Bundle().apply {
            putString("title", AppContext.context.getString(title))
            putString("hint", null)
            putString("defaultText", text)
            putString("cancel", null)
            putString("ok", null)
            putBoolean("notNull", notNull)
        }
        DialogUtils.setGeneralStyle(dialog)
        // The continuation is handed to BooleanCompleterCallback together with the cancelable
        // flag, so the coroutine stays suspended until that callback resumes it.
        dialog.callback = BooleanCompleterCallback(cancelable, cont)
        DialogUtils.showSafely(dialog, childFragmentManager)
    }
}
