package lambdas

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.velritec.pdf.ui.activity.PdfCreateActivityV2

/**
 * Made on first use (kind 2): PdfCreateActivityV2's picture picker, whose picks join the pages.
 * Registered on the activity's result registry, which takes registrations at any time.
 */
class DelegateInitializer(private val kind: Int, private val activity: PdfCreateActivityV2) : () -> ActivityResultLauncher<String> {
    override fun invoke(): ActivityResultLauncher<String> =
        activity.activityResultRegistry.register("pdf_create_v2_pictures", ActivityResultContracts.GetMultipleContents()) { uris ->
            if (uris.isNotEmpty()) activity.getViewModel().add(uris)
        }
}
