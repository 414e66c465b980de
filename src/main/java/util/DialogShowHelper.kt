/*
 * Shows files as pictures in a full-screen dialog: show makes a file Uri of each file and puts the
 * list under "uris" in the dialog's arguments, and the dialog passes those same arguments to a
 * UriListFragment placed in a container of its own.
 */
package util

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.picturelist.UriListFragment
import java.io.File

/** Shows pictures full screen, paged as the program's picture page (UriListFragment) does. */
object DialogShowHelper {
    @JvmStatic
    fun show(files: List<File>, fragmentManager: FragmentManager) {
        ImagesDialog().apply { arguments = bundleOf("uris" to files.mapTo(ArrayList()) { Uri.fromFile(it) }) }
            .show(fragmentManager, ImagesDialog::class.java.name)
    }

    class ImagesDialog : DialogFragment() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        }

        /**
         * The container gets a generated id because the child transaction below needs a view id to
         * place the fragment in.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = View.generateViewId() }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            // On recreation the child fragment manager restores the list fragment itself, so it is
            // added only the first time.
            if (savedInstanceState == null) {
                val uris = requireArguments()
                childFragmentManager.beginTransaction().replace(view.id, UriListFragment().apply { arguments = uris }).commit()
            }
        }
    }
}
