/*
 * Compresses a PDF into a new document through editPdfAsNewDocument. On each page, every image
 * XObject that yields a bitmap is replaced, under the same resource name, by a JPEG of that bitmap
 * at quality 0.5.
 */
package app.pdf.task

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** PDF tools sheet, "compress": re-encodes every page image as a JPEG of lower quality into a new document. */
class PdfCompressTask @JvmOverloads constructor(
    private val activity: FragmentActivity,
    private val uri: Uri,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        editPdfAsNewDocument(activity, uri, "compress") { doc ->
            for (page in doc.pages) {
                // Pages without resources, XObjects that are not images and images without a
                // bitmap are skipped and left as they are.
                val resources = page.resources ?: continue
                for (name in resources.xObjectNames) {
                    val image = resources.getXObject(name) as? PDImageXObject ?: continue
                    val bitmap = image.image ?: continue
                    resources.put(name, JPEGFactory.createFromImage(doc, bitmap, 0.5f))
                }
            }
        }
    }
}
