package app.pdf.events

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bumptech.glide.Glide
import config.AppContext
import util.AppUtils
import com.velritec.pdf.R
import helpers.Messages
import com.velritec.pdf.data.model.CirclePDImageXObjectTarget
import com.velritec.pdf.data.model.PDImageXObjectTarget
import output.OutputFiles
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream as PdfCanvas
import com.tom_roush.pdfbox.pdmodel.PDDocument as PdfDocument
import com.tom_roush.pdfbox.pdmodel.PDPage as PdfPage
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font as TextStyle
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle as PageSize
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject as PdfImage
import app.res.StringResources
import com.velritec.pdf.helper.State as ResponseHandler
import kotlin.jvm.internal.Ref
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PdfExportViewModel : ViewModel() {

    val isPortrait: ResponseHandler<Boolean> = ResponseHandler(true)
    val layoutMode: ResponseHandler<Int> = ResponseHandler(0)
    val layoutStyle: ResponseHandler<Int> = ResponseHandler(1)
    var headerText: String = ""
    var footerText: String = ""
    var title: String = ""

    val coverType: ResponseHandler<Int> = ResponseHandler(1)

    // the cover step's choice, 1 to 9 (PdfCoverClickListener sets it, the cover and photo steps
    // observe it): the same value as coverType, which the export reads
    @JvmField val imageFit: ResponseHandler<Int> = coverType
    fun getImageFit(): ResponseHandler<Int> = imageFit

    // logo drawn by the titled and full page layouts
    val saveEvent = MutableLiveData<Uri>()

    // images still to be placed in the PDF
    val pendingImages: MutableLiveData<ArrayList<Uri>> = MutableLiveData(arrayListOf())

    // wizard state the creation screen observes (PdfCreationObserver): step buttons disabled while
    // busy, the result can be opened, export running, a confirmed reset, the making-PDF dialog
    val clickingDisabled: MutableLiveData<Boolean> = MutableLiveData(false)
    val editingOpenable: MutableLiveData<Boolean> = MutableLiveData(true)
    val pdfExporting: MutableLiveData<Boolean> = MutableLiveData(false)
    val resetConfirm: MutableLiveData<Boolean> = MutableLiveData(false)
    val makePdfDialog: MutableLiveData<Boolean> = MutableLiveData(false)

    var fileName: String = AppUtils.sanitizeFileName(
        StringResources.get(R.string.pdf_default_file_name)!! +
                SimpleDateFormat(
                    "yyyy-MM-dd-HH-mm-ss",
                    Locale.getDefault()
                ).format(Date())
    )

    val imageScale: ResponseHandler<Float> = ResponseHandler(1f)

    // 0 idle, 1 running, 2 saved, 3 failed
    val exportStatus: ResponseHandler<Int> = ResponseHandler(0)

    var outputFile: File? = null

    companion object {
        /** Draws one line of text at the given position. */
        fun drawTextLine(
            g: PdfCanvas,
            s: String,
            f1: Float,
            f2: Float,
            f3: Float,
            u: TextStyle
        ) {
            g.setFont(u, f1)
            g.beginText()
            g.newLineAtOffset(f2, f3)
            g.showText(s)
            g.endText()
        }

        /** Loads the image at [uri] with Glide's crop transform as a PDF image. */
        suspend fun drawUriImage(
            c: PdfDocument,
            uri: Uri,
            scale: Float
        ): PdfImage? = withContext(Dispatchers.Main) {
            // Glide starts its loads on the main thread only; the export itself may run on IO.
            suspendCoroutine { continuation ->
            val loaded = Ref.BooleanRef()
            val request = Glide.with(AppContext.context).asBitmap().load(uri).circleCrop()
            request.into(CirclePDImageXObjectTarget(loaded, c, scale, continuation))
            }
        }

        /** Loads the image at [uri] as a PDF image. */
        suspend fun drawUriImageScaled(
            c: PdfDocument,
            uri: Uri,
            scale: Float
        ): PdfImage? = withContext(Dispatchers.Main) {
            // Glide starts its loads on the main thread only; the export itself may run on IO.
            suspendCoroutine { continuation ->
            val loaded = Ref.BooleanRef()
            val request = Glide.with(AppContext.context).asBitmap().load(uri)
            request.into(PDImageXObjectTarget(loaded, c, scale, continuation))
            }
        }
    }


    fun newPage(): PdfPage {
        val mode = layoutMode.value
        val portrait = isPortrait

        // landscape swaps width and height
        return when (mode) {
            0 -> if (portrait.value) PdfPage(PageSize.A4)
            else PdfPage(PageSize(PageSize.A4.getHeight(), PageSize.A4.getWidth()))

            1 -> if (portrait.value) PdfPage(PageSize.A5)
            else PdfPage(PageSize(PageSize.A5.getHeight(), PageSize.A5.getWidth()))

            2 -> if (portrait.value) PdfPage(PageSize.A6)
            else PdfPage(PageSize(PageSize.A6.getHeight(), PageSize.A6.getWidth()))

            else -> if (portrait.value) PdfPage(PageSize.A4)
            else PdfPage(PageSize(PageSize.A4.getHeight(), PageSize.A4.getWidth()))
        }
    }


    fun drawSingleLayout(c: PdfDocument, u: TextStyle) {
        val page = newPage()
        c.addPage(page)

        val canvas = PdfCanvas(c, page)
        val txtW = u.getStringWidth(headerText) * 60f / 1000f
        val w = page.mediaBox.getWidth()
        val h = page.mediaBox.getHeight()

        val x = (w - txtW) * 0.5f
        val y = h * 0.5f

        drawTextLine(canvas, headerText, 60f, x, y, u)
        canvas.close()
    }


    fun drawDoubleLayout(c: PdfDocument, u: TextStyle) {
        val page = newPage()
        c.addPage(page)

        val canvas = PdfCanvas(c, page)

        val TitleTextHeight = 60f
        val FooterTextHeight = 40f

        // Header text
        val txtW = u.getStringWidth(headerText) * TitleTextHeight / 1000f
        val hdrX = (page.mediaBox.getWidth() - txtW) * 0.5f
        val hdrY = page.mediaBox.getHeight() * 0.8f
        drawTextLine(canvas, headerText, 60f, hdrX, hdrY, u)

        // Footer text
        val footW = u.getStringWidth(footerText) * FooterTextHeight / 1000f
        val footX = (page.mediaBox.getWidth() - footW) * 0.5f
        val footY = page.mediaBox.getHeight() * 0.3f
        drawTextLine(canvas, footerText, 40f, footX, footY, u)

        canvas.close()
    }

    suspend fun layoutSingleImagePages(
        c: PdfDocument,
        l: ArrayList<Uri>,
        u: TextStyle
    ): Boolean {
        //  Create a new Page
        val page = newPage()
        c.addPage(page)

        val size = page.mediaBox
        val w = size.getWidth()
        val h = size.getHeight()

        val canvas = PdfCanvas(c, page)
        val TitleTextHeight = 60f
        val FooterTextHeight = 40f

        //Header and footer text
        val txtH = u.getStringWidth(headerText) * TitleTextHeight / 1000f
        val hdrX = (w - txtH) * 0.5f
        val hdrY = h * 0.9f
        drawTextLine(canvas, headerText, 60f, hdrX, hdrY, u)
        val footW = u.getStringWidth(footerText) * FooterTextHeight / 1000f
        val footX = (w - footW) * 0.5f
        val footY = h * 0.8f
        drawTextLine(canvas, footerText, 40f, footX, footY, u)

        // if we have zero images, just return true
        if (l.isEmpty()) {
            canvas.close()
            return true
        }

        // get top uri from list (also remove it)
        val uri = l[0].also { l.removeAt(0) }

        // decode bounds to get real width/height
        val bmpOptions = try {
            val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            val input = AppContext.context.contentResolver.openInputStream(uri)
            if (input != null) {
                BitmapFactory.decodeStream(input, null, opts)
                input.close()
                opts
            } else {
                null
            }
        } catch (e: IOException) {
            null
        } ?: run {
            canvas.close()
            return false
        }

        // compute physical width/height
        val decodedW = bmpOptions.outWidth.toFloat()
        val decodedH = bmpOptions.outHeight.toFloat()

        // fit inside the page width and 80% of its height
        val maxW = w
        val maxH = h * 0.8f
        val ratioW = decodedW / maxW
        val ratioH = decodedH / maxH

        val finalW: Float
        val finalH: Float
        if (decodedW > maxW || decodedH > maxH) {
            // scale
            if (ratioW > ratioH) {
                finalH = decodedH / ratioW
                finalW = maxW
            } else {
                finalW = decodedW / ratioH
                finalH = maxH
            }
        } else {
            finalW = decodedW
            finalH = decodedH
        }

        // small margin so images won't touch page edges
        val margin = 0.9f
        val drawW = finalW * margin
        val drawH = finalH * margin

        // Center horizontally
        val xPos = (w * 0.5f) - (drawW * 0.5f)
        // Put it somewhere below the header
        val usedTop = h * 0.4f
        val yPos = usedTop - (drawH * 0.5f)


        // create a bitmap from the scaled version of the image
        val customScale = imageScale.value
        val bitmap = drawUriImageScaled(c, uri, customScale)
        if (bitmap == null) {
            canvas.close()
            return false
        }

        canvas.drawImage(bitmap, xPos, yPos, drawW, drawH)
        canvas.close()
        return true
    }

    suspend fun layoutTwoImagePages(
        c: PdfDocument,
        l: ArrayList<Uri>,
        u: TextStyle
    ): Boolean {
        //  Create a new Page
        val page = newPage()
        c.addPage(page)

        val size = page.mediaBox
        val w = size.getWidth()
        val h = size.getHeight()

        val canvas = PdfCanvas(c, page)
        val FooterTextHeight = 40f

        //Header and footer text
        val hdrX = w * 0.1f
        val hdrY = h * 0.9f
        val footX = w * 0.1f
        val footY = h * 0.1f
        drawTextLine(canvas, headerText, 60f, hdrX, hdrY, u)
        drawTextLine(canvas, footerText, 40f, footX, (footY - FooterTextHeight), u)

        // if we have zero images, just return true
        if (l.isEmpty()) {
            canvas.close()
            return true
        }

        // get top uri from list (also remove it)
        val uri = l[0].also { l.removeAt(0) }

        // decode bounds to get real width/height
        val bmpOptions = try {
            val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            val input = AppContext.context.contentResolver.openInputStream(uri)
            if (input != null) {
                BitmapFactory.decodeStream(input, null, opts)
                input.close()
                opts
            } else {
                null
            }
        } catch (e: IOException) {
            null
        } ?: run {
            canvas.close()
            return false
        }

        // compute physical width/height
        val decodedW = bmpOptions.outWidth.toFloat()
        val decodedH = bmpOptions.outHeight.toFloat()

        // fit inside the page width and 70% of its height
        val maxW = w
        val maxH = h * 0.7f
        val ratioW = decodedW / maxW
        val ratioH = decodedH / maxH

        val finalW: Float
        val finalH: Float
        if (decodedW > maxW || decodedH > maxH) {
            // scale
            if (ratioW > ratioH) {
                finalH = decodedH / ratioW
                finalW = maxW
            } else {
                finalW = decodedW / ratioH
                finalH = maxH
            }
        } else {
            finalW = decodedW
            finalH = decodedH
        }

        val drawW = finalW
        val drawH = finalH

        // Center horizontally
        val xPos = (w * 0.5f) - (drawW * 0.5f)
        // Center vertically
        val usedTop = h * 0.5f
        val yPos = usedTop - (drawH * 0.5f)


        // create a bitmap from the scaled version of the image
        val customScale = imageScale.value
        val bitmap = drawUriImageScaled(c, uri, customScale)
        if (bitmap == null) {
            canvas.close()
            return false
        }

        canvas.drawImage(bitmap, xPos, yPos, drawW, drawH)
        canvas.close()
        return true
    }

    suspend fun layoutThreeImagePages(
        c: PdfDocument,
        l: ArrayList<Uri>,
        u: TextStyle
    ): Boolean {
        //  Create a new Page
        val page = newPage()
        c.addPage(page)

        val size = page.mediaBox
        val w = size.getWidth()
        val h = size.getHeight()

        val canvas = PdfCanvas(c, page)
        val TitleTextHeight = 60f


        //Header text
        val txtH = u.getStringWidth(headerText) * TitleTextHeight / 1000f
        val hdrX = (w - txtH) * 0.5f
        val hdrY = h * 0.8f
        drawTextLine(canvas, headerText, 60f, hdrX, hdrY, u)

        // if we have zero images, just return true
        if (l.isEmpty()) {
            canvas.close()
            return true
        }

        // get top uri from list (also remove it)
        val uri = l[0].also { l.removeAt(0) }

        // decode bounds to get real width/height
        val bmpOptions = try {
            val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            val input = AppContext.context.contentResolver.openInputStream(uri)
            if (input != null) {
                BitmapFactory.decodeStream(input, null, opts)
                input.close()
                opts
            } else {
                null
            }
        } catch (e: IOException) {
            null
        } ?: run {
            canvas.close()
            return false
        }

        // compute physical width/height
        val decodedW = bmpOptions.outWidth.toFloat()
        val decodedH = bmpOptions.outHeight.toFloat()

        // fit inside the page width and 70% of its height
        val maxW = w
        val maxH = h * 0.7f
        val ratioW = decodedW / maxW
        val ratioH = decodedH / maxH

        val finalW: Float
        val finalH: Float
        if (decodedW > maxW || decodedH > maxH) {
            // scale
            if (ratioW > ratioH) {
                finalH = decodedH / ratioW
                finalW = maxW
            } else {
                finalW = decodedW / ratioH
                finalH = maxH
            }
        } else {
            finalW = decodedW
            finalH = decodedH
        }

        // small margin so images won't touch page edges
        val margin = 0.9f
        val drawW = finalW * margin
        val drawH = finalH * margin

        // Center horizontally
        val xPos = (w * 0.5f) - (drawW * 0.5f)
        // Put it somewhere below the header
        val usedTop = h * 0.35f
        val yPos = usedTop - (drawH * 0.5f)


        // create a bitmap from the scaled version of the image
        val customScale = imageScale.value
        val bitmap = drawUriImageScaled(c, uri, customScale)
        if (bitmap == null) {
            canvas.close()
            return false
        }

        canvas.drawImage(bitmap, xPos, yPos, drawW, drawH)
        canvas.close()
        return true
    }

    suspend fun drawTitledLayout(
        c: PdfDocument,
        logoUri: Uri?,
        l: ArrayList<Uri>,
        u: TextStyle
    ): Boolean {
        //  Create a new Page
        val page = newPage()
        c.addPage(page)

        val canvas = PdfCanvas(c, page)
        val w = page.mediaBox.getWidth()
        val h = page.mediaBox.getHeight()

        //Header and footer text
        val hdrX = w * 0.1f
        val hdrY = h * 0.9f
        val footY = h * 0.8f
        drawTextLine(canvas, headerText, 60f, hdrX, hdrY, u)
        drawTextLine(canvas, footerText, 40f, hdrX, footY, u)

        if (l.isNotEmpty()) {
            // get top uri from list (also remove it)
            val uri = l[0].also { l.removeAt(0) }

            // decode bounds to get real width/height
            val bmpOptions = try {
                val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                val input = AppContext.context.contentResolver.openInputStream(uri)
                if (input != null) {
                    BitmapFactory.decodeStream(input, null, opts)
                    input.close()
                    opts
                } else {
                    null
                }
            } catch (e: IOException) {
                null
            } ?: run {
                canvas.close()
                return false
            }

            // compute physical width/height
            val decodedW = bmpOptions.outWidth.toFloat()
            val decodedH = bmpOptions.outHeight.toFloat()

            // fit inside the page width and half of its height
            val maxW = w
            val maxH = h * 0.5f
            val ratioW = decodedW / maxW
            val ratioH = decodedH / maxH

            val finalW: Float
            val finalH: Float
            if (decodedW > maxW || decodedH > maxH) {
                // scale
                if (ratioW > ratioH) {
                    finalH = decodedH / ratioW
                    finalW = maxW
                } else {
                    finalW = decodedW / ratioH
                    finalH = maxH
                }
            } else {
                finalW = decodedW
                finalH = decodedH
            }

            // small margin so images won't touch page edges
            val margin = 0.9f
            val drawW = finalW * margin
            val drawH = finalH * margin

            // Center horizontally
            val xPos = (w * 0.5f) - (drawW * 0.5f)
            // Put it somewhere below the header
            val usedTop = h * 0.45f
            val yPos = usedTop - (drawH * 0.5f)


            // create a bitmap from the scaled version of the image
            val customScale = imageScale.value
            val bitmap = drawUriImageScaled(c, uri, customScale)
            if (bitmap == null) {
                canvas.close()
                return false
            }

            canvas.drawImage(bitmap, xPos, yPos, drawW, drawH)
        }

        // logo in the bottom left corner
        if (logoUri != null) {
            val logoBounds = try {
                val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                val input = AppContext.context.contentResolver.openInputStream(logoUri)
                if (input != null) {
                    BitmapFactory.decodeStream(input, null, opts)
                    input.close()
                    opts
                } else {
                    null
                }
            } catch (e: IOException) {
                null
            }
            if (logoBounds == null) {
                canvas.close()
                return false
            }

            val logo = drawUriImage(c, logoUri, imageScale.value)
            if (logo == null) {
                canvas.close()
                return false
            }
            canvas.drawImage(logo, w * 0.1f, h * 0.05f, 60f, 60f)
        }

        // title next to the logo
        drawTextLine(canvas, title, 30f, w * 0.1f + 70f, h * 0.05f + 15f, u)
        canvas.close()
        return true
    }

    suspend fun drawTitledLayoutAlt(
        c: PdfDocument,
        logoUri: Uri?,
        l: ArrayList<Uri>,
        u: TextStyle
    ): Boolean {
        //  Create a new Page
        val page = newPage()
        c.addPage(page)

        val canvas = PdfCanvas(c, page)
        val w = page.mediaBox.getWidth()
        val h = page.mediaBox.getHeight()

        //Header text
        val hdrX = w * 0.1f
        val hdrY = h * 0.9f

        drawTextLine(canvas, headerText, 60f, hdrX, hdrY, u)

        if (l.isNotEmpty()) {
            // get top uri from list (also remove it)
            val uri = l[0].also { l.removeAt(0) }

            // decode bounds to get real width/height
            val bmpOptions = try {
                val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                val input = AppContext.context.contentResolver.openInputStream(uri)
                if (input != null) {
                    BitmapFactory.decodeStream(input, null, opts)
                    input.close()
                    opts
                } else {
                    null
                }
            } catch (e: IOException) {
                null
            } ?: run {
                canvas.close()
                return false
            }

            // compute physical width/height
            val decodedW = bmpOptions.outWidth.toFloat()
            val decodedH = bmpOptions.outHeight.toFloat()

            // fit inside the page width and 60% of its height
            val maxW = w
            val maxH = h * 0.6f
            val ratioW = decodedW / maxW
            val ratioH = decodedH / maxH

            val finalW: Float
            val finalH: Float
            if (decodedW > maxW || decodedH > maxH) {
                // scale
                if (ratioW > ratioH) {
                    finalH = decodedH / ratioW
                    finalW = maxW
                } else {
                    finalW = decodedW / ratioH
                    finalH = maxH
                }
            } else {
                finalW = decodedW
                finalH = decodedH
            }

            val drawW = finalW
            val drawH = finalH

            // Center horizontally
            val xPos = (w * 0.5f) - (drawW * 0.5f)
            // Center vertically
            val usedTop = h * 0.5f
            val yPos = usedTop - (drawH * 0.5f)


            // create a bitmap from the scaled version of the image
            val customScale = imageScale.value
            val bitmap = drawUriImageScaled(c, uri, customScale)
            if (bitmap == null) {
                canvas.close()
                return false
            }

            canvas.drawImage(bitmap, xPos, yPos, drawW, drawH)
        }

        // logo in the bottom left corner
        if (logoUri != null) {
            val logoBounds = try {
                val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                val input = AppContext.context.contentResolver.openInputStream(logoUri)
                if (input != null) {
                    BitmapFactory.decodeStream(input, null, opts)
                    input.close()
                    opts
                } else {
                    null
                }
            } catch (e: IOException) {
                null
            }
            if (logoBounds == null) {
                canvas.close()
                return false
            }

            val logo = drawUriImage(c, logoUri, imageScale.value)
            if (logo == null) {
                canvas.close()
                return false
            }
            canvas.drawImage(logo, w * 0.1f, h * 0.05f, 60f, 60f)
        }

        // title next to the logo
        drawTextLine(canvas, title, 30f, w * 0.1f + 70f, h * 0.05f + 15f, u)
        canvas.close()
        return true
    }

    suspend fun drawFullPageLayout(
        c: PdfDocument,
        logoUri: Uri?,
        l: ArrayList<Uri>,
        u: TextStyle
    ): Boolean {

        val page = newPage()
        c.addPage(page)

        val canvas = PdfCanvas(c, page)
        val w = page.mediaBox.getWidth()
        val h = page.mediaBox.getHeight()

        val TitleTextHeight = 60f
        val txtH = u.getStringWidth(headerText) * TitleTextHeight / 1000f
        val hdrX = (w - txtH) * 0.5f
        val hdrY = h * 0.67f

        drawTextLine(canvas, headerText, TitleTextHeight, hdrX, hdrY, u)

        if (l.isNotEmpty()) {
            // get top uri from list (also remove it)
            val uri = l[0].also { l.removeAt(0) }

            // decode bounds to get real width/height
            val bmpOptions = try {
                val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                val input = AppContext.context.contentResolver.openInputStream(uri)
                if (input != null) {
                    BitmapFactory.decodeStream(input, null, opts)
                    input.close()
                    opts
                } else {
                    null
                }
            } catch (e: IOException) {
                null
            } ?: run {
                canvas.close()
                return false
            }

            // compute physical width/height
            val decodedW = bmpOptions.outWidth.toFloat()
            val decodedH = bmpOptions.outHeight.toFloat()

            // fit inside the page width and 60% of its height
            val maxW = w
            val maxH = h * 0.60f
            val ratioW = decodedW / maxW
            val ratioH = decodedH / maxH

            val finalW: Float
            val finalH: Float
            if (decodedW > maxW || decodedH > maxH) {
                // scale
                if (ratioW > ratioH) {
                    finalH = decodedH / ratioW
                    finalW = maxW
                } else {
                    finalW = decodedW / ratioH
                    finalH = maxH
                }
            } else {
                finalW = decodedW
                finalH = decodedH
            }

            val drawW = finalW
            val drawH = finalH

            // Center horizontally, at the bottom of the page
            val xPos = (w * 0.5f) - (drawW * 0.5f)
            val yPos = 0f


            // create a bitmap at our print resolution
            val customScale = imageScale.value
            val bitmap = drawUriImageScaled(c, uri, customScale)
            if (bitmap == null) {
                canvas.close()
                return false
            }

            canvas.drawImage(bitmap, xPos, yPos, drawW, drawH)
        }

        if (logoUri == null) {
            canvas.close()
            return true
        }

        val logoBounds = try {
            val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            val input = AppContext.context.contentResolver.openInputStream(logoUri)
            if (input != null) {
                BitmapFactory.decodeStream(input, null, opts)
                input.close()
                opts
            } else {
                null
            }
        } catch (e: IOException) {
            null
        }
        if (logoBounds == null) {
            canvas.close()
            return false
        }

        val logo = drawUriImage(c, logoUri, imageScale.value)
        if (logo == null) {
            canvas.close()
            return false
        }

        // logo centered above the header
        canvas.drawImage(logo, w * 0.5f - 50f, h * 0.8f, 100f, 100f)
        canvas.close()
        return true
    }

    suspend fun drawEachImage(c: PdfDocument, l: List<Uri>): Boolean {

        // loop through all images
        l.forEach { uri ->

            // create a new page
            val page = newPage()
            c.addPage(page)

            // decode just the bounds to get the original image size
            val bmpOptions = try {
                val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                val input = AppContext.context.contentResolver.openInputStream(uri)
                if (input != null) {
                    BitmapFactory.decodeStream(input, null, opts)
                    input.close()
                    opts
                } else {
                    null
                }
            } catch (e: IOException) {
                null
            } ?: return false

            val decodedWidth = bmpOptions.outWidth.toFloat()
            val decodedHeight = bmpOptions.outHeight.toFloat()

            val size = page.mediaBox
            val w = size.getWidth()
            val h = size.getHeight()

            //Calculate the bounds width and height
            val maxW = w
            val maxH = h
            val ratioW = decodedWidth / maxW
            val ratioH = decodedHeight / maxH

            // Calculate the final width and height
            val finalW: Float
            val finalH: Float
            if (decodedWidth > maxW || decodedHeight > maxH) {
                // scale
                if (ratioW > ratioH) {
                    finalW = maxW
                    finalH = decodedHeight / ratioW
                } else {
                    finalW = decodedWidth / ratioH
                    finalH = maxH
                }
            } else {
                finalW = decodedWidth
                finalH = decodedHeight
            }

            // center the image on the page
            val centerX = (w / 2.0 - finalW / 2.0).toFloat()
            val centerY = (h / 2.0 - finalH / 2.0).toFloat()


            // create a bitmap at our print resolution
            val customScale = imageScale.value
            val bitmap = drawUriImageScaled(c, uri, customScale) ?: return false

            val canvas = PdfCanvas(c, page)


            canvas.drawImage(bitmap, centerX, centerY, finalW, finalH)

            // close the canvas and continue
            canvas.close()
        }
        return true
    }

    suspend fun drawEachImageCentered(
        c: PdfDocument,
        l: List<Uri>
    ): Boolean {

        // loop through all images
        l.forEach { uri ->

            // create a new page
            val page = newPage()
            c.addPage(page)

            // decode just the bounds to get the original image size
            val bmpOptions = try {
                val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                val input = AppContext.context.contentResolver.openInputStream(uri)
                if (input != null) {
                    BitmapFactory.decodeStream(input, null, opts)
                    input.close()
                    opts
                } else {
                    null
                }
            } catch (e: IOException) {
                null
            } ?: return false

            val decodedWidth = bmpOptions.outWidth.toFloat()
            val decodedHeight = bmpOptions.outHeight.toFloat()

            val size = page.mediaBox
            val w = size.getWidth()
            val h = size.getHeight()

            //Calculate the bounds width and height
            val maxW = w
            val maxH = h
            val ratioW = decodedWidth / maxW
            val ratioH = decodedHeight / maxH

            // Calculate the final width and height
            val finalW: Float
            val finalH: Float
            if (decodedWidth > maxW || decodedHeight > maxH) {
                // scale
                if (ratioW > ratioH) {
                    finalW = maxW
                    finalH = decodedHeight / ratioW
                } else {
                    finalW = decodedWidth / ratioH
                    finalH = maxH
                }
            } else {
                finalW = decodedWidth
                finalH = decodedHeight
            }


            // add a little margin so it doesn't touch the edges
            // use a 10% margin
            val finalWCalculated = finalW * 0.90f
            val finalHCalculated = finalH * 0.90f

            // center the image on the page
            val centerX = (w / 2f - finalWCalculated / 2.0).toFloat()
            val centerY = (h / 2f - finalHCalculated / 2.0).toFloat()


            // create a bitmap at our print resolution
            val customScale = imageScale.value
            val bitmap = drawUriImageScaled(c, uri, customScale) ?: return false

            val canvas = PdfCanvas(c, page)


            canvas.drawImage(bitmap, centerX, centerY, finalWCalculated, finalHCalculated)

            // close the canvas and continue
            canvas.close()
        }
        return true
    }

    suspend fun drawImagesGrid2(
        c: PdfDocument,
        l: List<Uri>
    ): Boolean {
        var page: PdfPage? = null
        var canvas: PdfCanvas? = null

        for ((runningIndex, uri) in l.withIndex()) {
            // every 2 images, new page
            val posOnPage = runningIndex % 2
            if (posOnPage == 0) {
                page = newPage()
                c.addPage(page)
                // close the previous canvas, open a new one
                canvas?.close()
                canvas = PdfCanvas(c, page)
            }

            // decode the image size
            val bmpOptions = try {
                val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                val input = AppContext.context.contentResolver.openInputStream(uri)
                if (input == null) {
                    null
                } else {
                    BitmapFactory.decodeStream(input, null, opts)
                    input.close()
                    opts
                }
            } catch (e: IOException) {
                null
            } ?: run {
                canvas?.close()
                return false
            }

            val decodedWidth = bmpOptions.outWidth.toFloat()
            val decodedHeight = bmpOptions.outHeight.toFloat()

            // compute scaled width/height to fit half page (top/bottom split)
            val size = page!!.mediaBox
            val w = size.getWidth()
            val h = size.getHeight()

            // Calculate the bounds width and height
            val maxW = w
            val maxH = h / 2f
            val ratioW = decodedWidth / maxW
            val ratioH = decodedHeight / maxH

            val finalW: Float
            val finalH: Float
            if (decodedWidth > maxW || decodedHeight > maxH) {
                if (ratioW > ratioH) {
                    finalH = decodedHeight / ratioW
                    finalW = maxW
                } else {
                    finalW = decodedWidth / ratioH
                    finalH = maxH
                }
            } else {
                finalW = decodedWidth
                finalH = decodedHeight
            }

            // add a little margin so it doesn't touch the edges
            // use a 10% margin
            val finalWCalculated = finalW * 0.90f
            val finalHCalculated = finalH * 0.90f

            // center the image on the "half" cell
            // Top or bottom half of page
            val centerX = (w / 2f - finalWCalculated / 2.0).toFloat()
            val cellY: Double = if (posOnPage == 0) (3 * (h / 4)).toDouble() else (h / 4).toDouble()
            val centerY = (cellY - finalHCalculated / 2.0).toFloat()

            val customScale = imageScale.value
            val bitmap = drawUriImageScaled(c, uri, customScale) ?: run {
                canvas?.close()
                return false
            }

            canvas?.drawImage(bitmap, centerX, centerY, finalWCalculated,
                finalHCalculated)
        }
        // final close
        canvas?.close()

        return true
    }

    suspend fun drawImagesGrid3(
        c: PdfDocument,
        l: List<Uri>
    ): Boolean {
        var page: PdfPage? = null
        var canvas: PdfCanvas? = null

        for ((runningIndex, uri) in l.withIndex()) {
            // every 2 images, new page
            val posOnPage = runningIndex % 2
            if (posOnPage == 0) {
                page = newPage()
                c.addPage(page)
                // close the previous canvas, open a new one
                canvas?.close()
                canvas = PdfCanvas(c, page)
            }

            // decode the image size
            val bmpOptions = try {
                val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                val input = AppContext.context.contentResolver.openInputStream(uri)
                if (input == null) {
                    null
                } else {
                    BitmapFactory.decodeStream(input, null, opts)
                    input.close()
                    opts
                }
            } catch (e: IOException) {
                null
            } ?: run {
                canvas?.close()
                return false
            }

            val decodedWidth = bmpOptions.outWidth.toFloat()
            val decodedHeight = bmpOptions.outHeight.toFloat()

            // compute scaled width/height to fit half page (left/right split)
            val size = page!!.mediaBox
            val w = size.getWidth()
            val h = size.getHeight()

            //Calculate the bounds width and height
            val maxW = w / 2f
            val maxH = h
            val ratioW = decodedWidth / maxW
            val ratioH = decodedHeight / maxH

            // Calculate the final width and height
            val finalW: Float
            val finalH: Float
            if (decodedWidth > maxW || decodedHeight > maxH) {
                // scale
                if (ratioW > ratioH) {
                    finalW = maxW
                    finalH = decodedHeight / ratioW
                } else {
                    finalW = decodedWidth / ratioH
                    finalH = maxH
                }
            } else {
                finalW = decodedWidth
                finalH = decodedHeight
            }

            // add a little margin so it doesn't touch the edges
            // use a 10% margin
            val finalWCalculated = finalW * 0.90f
            val finalHCalculated = finalH * 0.90f

            // center the image on the "half" cell
            // Left or right half of page
            val cellX: Double = if (posOnPage == 0) (w / 4).toDouble() else (3 * (w / 4)).toDouble()

            // drawn center x, y
            val centerX = (cellX - finalWCalculated / 2.0).toFloat()
            val centerY = (h / 2f - finalHCalculated / 2.0).toFloat()

            val customScale = imageScale.value
            val bitmap = drawUriImageScaled(c, uri, customScale) ?: run {
                canvas?.close()
                return false
            }
            canvas?.drawImage(bitmap, centerX, centerY, finalWCalculated,
                finalHCalculated)
        }
        // final close
        canvas?.close()

        return true
    }

    suspend fun drawImagesGrid4(
        c: PdfDocument,
        l: List<Uri>
    ): Boolean {
        var page: PdfPage? = null
        var canvas: PdfCanvas? = null

        for ((runningIndex, uri) in l.withIndex()) {
            // every 4 images, new page
            val posOnPage = runningIndex % 4
            if (posOnPage == 0) {
                page = newPage()
                c.addPage(page)
                // close the previous canvas, open a new one
                canvas?.close()
                canvas = PdfCanvas(c, page)
            }

            // decode the image size
            val bmpOptions = try {
                val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                val input = AppContext.context.contentResolver.openInputStream(uri)
                if (input == null) {
                    null
                } else {
                    BitmapFactory.decodeStream(input, null, opts)
                    input.close()
                    opts
                }
            } catch (e: IOException) {
                null
            } ?: run {
                canvas?.close()
                return false
            }

            val decodedWidth = bmpOptions.outWidth.toFloat()
            val decodedHeight = bmpOptions.outHeight.toFloat()

            // compute scaled width/height to fit a quarter page
            val size = page!!.mediaBox
            val w = size.getWidth()
            val h = size.getHeight()

            // Calculate the bounds width and height
            val maxW = w / 2f
            val maxH = h / 2f
            val ratioW = decodedWidth / maxW
            val ratioH = decodedHeight / maxH

            // Calculate the final width and height
            val finalW: Float
            val finalH: Float
            if (decodedWidth > maxW || decodedHeight > maxH) {
                // scale
                if (ratioW > ratioH) {
                    finalW = maxW
                    finalH = decodedHeight / ratioW
                } else {
                    finalW = decodedWidth / ratioH
                    finalH = maxH
                }
            } else {
                finalW = decodedWidth
                finalH = decodedHeight
            }

            // add a little margin so it doesn't touch the edges
            // use a 10% margin
            val finalWCalculated = finalW * 0.90f
            val finalHCalculated = finalH * 0.90f

            // center the image on its quarter cell
            val centerX = when (posOnPage) {
                0, 1 -> ((w / 4).toDouble() - finalWCalculated / 2.0).toFloat()
                2, 3 -> ((3 * (w / 4)).toDouble() - finalWCalculated / 2.0).toFloat()
                else -> 0f
            }
            val centerY = when (posOnPage) {
                0 -> (3 * (h / 4) - finalHCalculated / 2.0).toFloat()
                1 -> (h / 4 - finalHCalculated / 2.0).toFloat()
                2 -> (3 * (h / 4) - finalHCalculated / 2.0).toFloat()
                3 -> (h / 4 - finalHCalculated / 2.0).toFloat()
                else -> 0f
            }

            val customScale = imageScale.value
            val bitmap = drawUriImageScaled(c, uri, customScale) ?: run {
                canvas?.close()
                return false
            }

            canvas?.drawImage(bitmap, centerX, centerY, finalWCalculated,
                finalHCalculated)
        }
        // final close
        canvas?.close()

        return true
    }

    fun isReadyToExport(): Boolean {
        val mode = coverType.value
        if (mode == 1) {
            val pending = pendingImages.value ?: arrayListOf()
            if (pending.isEmpty()) {
                return true
            }
        }
        return false
    }

    suspend fun exportToPdf() {
        exportStatus.postValue(1)

        val uris = arrayListOf<Uri>()
        uris.addAll(pendingImages.value ?: arrayListOf())

        val document = PdfDocument()
        try {
            val fontStream = AppContext.context.resources.openRawResource(2131755009)
            val font = TextStyle.load(document, fontStream)

            // first page, chosen by coverType
            val firstPageDone = when (coverType.value) {
                2 -> {
                    drawSingleLayout(document, font)
                    true
                }

                3 -> {
                    drawDoubleLayout(document, font)
                    true
                }

                4 -> layoutSingleImagePages(document, uris, font)
                5 -> layoutTwoImagePages(document, uris, font)
                6 -> layoutThreeImagePages(document, uris, font)
                7 -> drawTitledLayout(document, saveEvent.value, uris, font)
                8 -> drawTitledLayoutAlt(document, saveEvent.value, uris, font)
                9 -> drawFullPageLayout(document, saveEvent.value, uris, font)
                else -> true
            }

            // remaining images, laid out by layoutStyle
            val imagesDone = when (layoutStyle.value) {
                1 -> drawEachImage(document, uris)
                2 -> drawEachImageCentered(document, uris)
                3 -> drawImagesGrid2(document, uris)
                4 -> drawImagesGrid3(document, uris)
                5 -> drawImagesGrid4(document, uris)
                else -> false
            }

            outputFile = OutputFiles.fileForName(
                if (fileName.length == 0) System.currentTimeMillis().toString() else fileName
            )

            if (firstPageDone && imagesDone) {
                // nothing to save when the document has no pages
                if (document.numberOfPages == 0) {
                    document.close()
                    exportStatus.postValue(3)
                    return
                }
                document.save(BufferedOutputStream(FileOutputStream(outputFile)))
                document.close()
                exportStatus.postValue(2)
            } else {
                document.close()
                exportStatus.postValue(3)
            }
        } catch (e: IOException) {
            exportStatus.postValue(3)
            document.close()
        } catch (e: IllegalArgumentException) {
            exportStatus.postValue(3)
            document.close()
            val message = e.message
            if (message != null) {
                Messages.show(Messages.instance, message)
            }
        }
    }

}
