/*
 * Robolectric tests of FileActions and MediaFiles jobs that go through the backend: converting a
 * document, reading text from a picture, enhancing a scan, and a failing conversion. Each test
 * writes its input into the cache directory with file(). It then runs the job through
 * onMainScreen, which launches it on MainActivity's lifecycle scope and keeps advancing the main
 * looper until the job ends. Outputs are checked by loading them with PDFBox or ImageIO, or by
 * reading toasts and storage.
 */
package app.pdf.files

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import app.account.AccountManager
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.velritec.pdf.ui.activity.MainActivity
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.CancellationException
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import app.files.MediaFiles
import java.util.concurrent.TimeUnit

/** The app's conversion and OCR jobs against the backend stand-in: upload, task, result download. */
@RunWith(RobolectricTestRunner::class)
class BackendTasksTest {

    /** Runs [job] on the main screen's scope and idles the main looper until it ends. */
    private fun <T> onMainScreen(job: suspend (MainActivity) -> T): T {
        // A fresh MainActivity for each job provides the lifecycle scope and the context.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var result: Result<T>? = null
        // runCatching keeps a failure as the job's result, so that it is rethrown on the test
        // thread by getOrThrow.
        activity.lifecycleScope.launch { result = runCatching { job(activity) } }
        // Gives up after 240 seconds. result is then still null, and the !! below fails the test.
        val end = System.currentTimeMillis() + 240_000
        while (result == null && System.currentTimeMillis() < end) {
            // the task client asks again after a second of the main looper's clock
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            // The real-time sleep lets network and background threads make progress between looper
            // runs.
            Thread.sleep(20)
        }
        return result!!.getOrThrow()
    }

    private fun file(name: String, bytes: ByteArray): Uri {
        // Writes the bytes into the cache directory and returns a file URI for them.
        val f = File(RuntimeEnvironment.getApplication().cacheDir, name)
        f.writeBytes(bytes)
        return Uri.fromFile(f)
    }

    @Test
    fun aDocumentIsUploadedConvertedToPdfAndTheResultDownloaded() {
        val rtf = "{\\rtf1\\ansi{\\fonttbl\\f0\\fswiss Helvetica;}\\f0\\pard Quarterly report\\par}"
        val uri = file("report.rtf", rtf.toByteArray())
        val record = onMainScreen { FileActions.convertUri(it, uri, "report-converted") }
        // orEmpty turns a missing results directory into a size mismatch instead of a null
        // failure.
        val results = File(record.file, "results").listFiles().orEmpty()
        assertEquals(1, results.size)
        assertTrue(results[0].name.endsWith(".pdf"))
        // PDFBox on Android must have its resource loader initialised before it can load a
        // document.
        PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication())
        PDDocument.load(results[0]).use { assertEquals(1, it.numberOfPages) }
    }

    @Test
    fun aPictureIsUploadedAndItsTextRead() {
        // Headless mode lets AWT draw into a BufferedImage without a display.
        System.setProperty("java.awt.headless", "true")
        // Draws large, bold black text on a white 900 × 200 canvas, for clear OCR input.
        val image = BufferedImage(900, 200, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color.WHITE
            fillRect(0, 0, 900, 200)
            color = Color.BLACK
            font = Font(Font.SANS_SERIF, Font.BOLD, 72)
            drawString("HELLO WORLD", 40, 130)
            dispose()
        }
        val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        val uri = file("page.png", png)
        val text = onMainScreen {
            // fetchUri yields a URL string for the local file, which is handed to the OCR job as a
            // URI.
            val url = MediaFiles.fetchUri(uri)!!
            FileActions.collectOcrText(listOf(Uri.parse(url)))
        }
        assertTrue(text, text.contains("HELLO WORLD"))
    }

    @Test
    fun aConversionTheServerCannotDoEndsWithAMessageAndStoresNothing() {
        // Four fixed bytes followed by plain text, so the server cannot convert the file.
        val uri = file("broken.docx", byteArrayOf(0x50, 0x4b, 3, 4) + "not a document".toByteArray())
        val failure = runCatching { onMainScreen { FileActions.convertUri(it, uri, "broken-converted") } }.exceptionOrNull()
        // The job's failure surfaces as a CancellationException, which getOrThrow rethrows out of
        // onMainScreen.
        assertTrue(failure is CancellationException)
        assertTrue(ShadowToast.getTextOfLatestToast().toString(), ShadowToast.getTextOfLatestToast().contains("failed"))
        // A failed conversion leaves no folder under its output name.
        assertTrue(!File(MediaFiles.storageDir, "broken-converted").exists())
    }

    @Test
    fun aPictureIsEnhancedOnTheServer() {
        System.setProperty("java.awt.headless", "true")
        val image = BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            // A dark grey background surrounds a lighter rectangle from x=40 to x=260, with a dark
            // bar inside it.
            color = Color(90, 90, 90)
            fillRect(0, 0, 300, 200)
            color = Color(160, 160, 160)
            fillRect(40, 40, 220, 120)
            color = Color(40, 40, 40)
            fillRect(60, 90, 140, 10)
            dispose()
        }
        val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        val uri = file("scan.png", png)
        val saved = onMainScreen { MediaFiles.saveBase64Jpeg(FileActions.enhanceImage(MediaFiles.fetchUri(uri)!!)) }!!
        val enhanced = ImageIO.read(saved)
        // cropped to the page and its levels stretched: the grey page comes back white
        assertEquals(220, enhanced.width)
        assertTrue(Color(enhanced.getRGB(10, 10)).red > 240)
    }
}
