package app.files

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import config.AppContext
import app.dialog.InputDialogFragment
import java.util.concurrent.CancellationException
import kotlin.coroutines.suspendCoroutine

private suspend fun inputDialogCoroutine(
    childFragmentManager: FragmentManager,
    title: Int,
    text: String? = null,
    notNull: Boolean = true,
    cancelable: Boolean = true
): String? {
    // When G is set, the caller is cancelled instead of showing the dialog.
    if (childFragmentManager.G) throw CancellationException()
    // Not cancellable; the coroutine stays suspended until the callback resumes it.
    return suspendCoroutine { cont ->
        val dialog = InputDialogFragment()
        dialog.arguments = Bundle().apply {
            // Stored as resolved text, not as the resource id.
            putString("title", AppContext.context.getString(title))
            putString("hint", null)
            putString("defaultText", text)
            putString("cancel", null)
            putString("ok", null)
            putBoolean("notNull", notNull)
        }
        dialog.setGeneralStyle()
        // The callback holds cont and ends the suspension when the dialog completes.
        dialog.callback = BooleanCompleterCallback(cancelable = cancelable, cont = cont)
        dialog.showSafely(childFragmentManager)
    }
}
