/*
 * Turns a one-button alert into a suspending call. awaitDialog shows a MessageDialog and resumes
 * its coroutine from the dialog's dismiss callback, and cancelling the coroutine dismisses the
 * dialog. The message travels in the fragment's arguments, while the resume hook is a plain field
 * set before showing.
 */
package dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Shows a message and suspends until the user dismisses it. */
object DialogHelper {
    suspend fun awaitDialog(fm: FragmentManager, message: String) {
        suspendCancellableCoroutine<Unit> { cont ->
            val dialog = MessageDialog()
            dialog.arguments = Bundle().apply { putString("message", message) }
            // isActive is false once the coroutine has been resumed or cancelled, so a later
            // dismiss does nothing.
            dialog.onDone = { if (cont.isActive) cont.resume(Unit) }
            // Dismissing with state loss allowed lets cancellation close the dialog even after the
            // host has saved its state.
            cont.invokeOnCancellation { dialog.dismissAllowingStateLoss() }
            dialog.show(fm, "await_dialog")
        }
    }

    class MessageDialog : DialogFragment() {
        var onDone: (() -> Unit)? = null

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                .setMessage(requireArguments().getString("message"))
                .setPositiveButton(android.R.string.ok, null)
                .create()

        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
            onDone?.invoke()
        }
    }
}
