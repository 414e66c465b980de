/*
 * Routes a logout callback to one of three owners chosen by `kind`. Kind 0 reloads a
 * LocalFileViewModel's files, and kind 1 re-handles MainActivity's current intent. Any other kind
 * retitles a PdfCreationActivity from a Bundle carried in the event's Message. The owner is cast
 * without a check, so each `kind` must be constructed with the matching owner type, or the cast
 * throws.
 */
package app.pdf.events

import android.os.Bundle
import android.os.Message
import app.core.dispatch.TaggedHandler
import app.events.LogoutListener
import com.velritec.pdf.R
import com.velritec.pdf.ui.activity.MainActivity
import com.velritec.pdf.ui.activity.PdfCreationActivity

class PdfEventHandler(private val kind: Int, private val owner: Any) : LogoutListener {
    override fun onLogout(event: TaggedHandler) {
        when (kind) {
            0 -> {
                val viewModel = owner as LocalFileViewModel
                viewModel.loadFiles()
            }
            1 -> {
                val activity = owner as MainActivity
                activity.handleIntent(activity.intent)
            }
            else -> {
                val activity = owner as PdfCreationActivity
                event.checkMessageAccess()
                // Payloads whose Message object is not a Bundle leave the title unchanged.
                if ((event.payload as Message).obj is Bundle) {
                    event.checkMessageAccess()
                    val obj = (event.payload as Message).obj
                    // A missing isSelectAll key reads as false, so the title falls back to the
                    // pdf_selected_all string.
                    if ((obj as Bundle).getBoolean("isSelectAll")) {
                        val c = activity.binding
                        c.title.text = activity.getString(R.string.pdf_selected_none)
                    } else {
                        val c = activity.binding
                        c.title.text = activity.getString(R.string.pdf_selected_all)
                    }
                }
            }
        }
    }
}
