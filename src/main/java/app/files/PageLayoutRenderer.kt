/*
 * Builds a PDF from a list of image URIs. renderOutputFile loads an embedded font, then runs one
 * title-page layout chosen by variant, which draws text and may consume the first image. It then
 * hands the remaining images to one body layout chosen by spacing and saves the document to a
 * file. Every layout takes a fresh page from createCanvas, opens a content stream on it, fits each
 * image with the same shrink-to-box arithmetic and draws text through drawLabel. Image sizes come
 * from decodeBounds before the pixels are fetched through Glide in loadBitmap or
 * loadCroppedBitmap, and a failed image read makes the layout return false, so renderOutputFile
 * returns null instead of a file.
 */
package app.files

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import config.AppContext
import com.tom_roush.fontbox.ttf.TTFParser as FontParser
import java.io.BufferedInputStream as StreamSource
import app.media.files.FileInfoFactory
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream as PdfCanvas
import com.tom_roush.pdfbox.pdmodel.PDDocument as PdfDocument
import com.tom_roush.pdfbox.pdmodel.PDPage as PdfPage
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font as TextStyle
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle as PageSize
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject as DecodedImage
import com.tom_roush.pdfbox.cos.COSName as ColorKeys
import com.velritec.pdf.R
import kotlin.jvm.internal.Ref
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.suspendCoroutine

/**
 * renderOutputFile passes this same list to both layouts, and the title layouts for variants 4 to
 * 9 remove its first entry when there is one, so that image appears on the title page and is not
 * placed again in the body.
 */
class PageLayoutRenderer(
    val pages: ArrayList<Uri>,
) {
    /**
     * When false, createCanvas swaps the chosen size's width and height, so plain A4 becomes
     * landscape and the landscape choice becomes portrait.
     */
    val enabled = true
    /**
     * renderOutputFile passes this to the cover layouts (variants 7 to 9); a null value skips the
     * cropped cover square, while variants 7 and 8 still draw the caption.
     */
    val coverUri: Uri? = null
    /**
     * Drawn by every title layout; the centred ones measure it, and its width in points is
     * stringWidth × fontSize / 1000.
     */
    val title = ""
    /**
     * Drawn only by variants 3, 4, 5 and 7.
     */
    val subtitle = ""
    /**
     * Drawn at 30 pt beside the cover square by variants 7 and 8 only, whether or not a cover
     * image is given.
     */
    val caption = ""
    /**
     * Base name handed to FileInfoFactory.createFile; when it is empty, renderOutputFile uses the
     * current time in milliseconds instead.
     */
    val fileName = ""
    // selects the title page layout
    val variant = 1
    // selects the page size
    val layoutIndex = 0
    // selects how the remaining images are placed
    val spacing = 1
    /**
     * Forwarded unchanged as the quality argument of loadBitmap and loadCroppedBitmap; none of the
     * layout arithmetic reads it.
     */
    val imageScale = 1f

    /**
     * Returns a new page that is not yet in the document, so every caller adds it itself. Index 1
     * builds a rectangle with A4's height as its width, which gives landscape A4; index 2 gives
     * Letter, and any other value gives A4.
     */
    fun createCanvas(): PdfPage {
        val pageInfo = when (layoutIndex) {
            1 -> PageSize(PageSize.A4.height, PageSize.A4.width)
            2 -> PageSize.LETTER
            else -> PageSize.A4
        }

        return if (enabled) {
            PdfPage(pageInfo)
        } else {
            PdfPage(PageSize(pageInfo.height(), pageInfo.width()))
        }
    }

    /**
     * Variant 2 draws one page holding only the title, at 60 pt with its baseline at half the page
     * height. Example: on a 600-point-wide page, a title measuring 5000 units is 5000 × 60 / 1000
     * = 300 points wide, so x = (600 − 300) / 2 = 150.
     */
    fun layoutTitleOnly(doc: PdfDocument, textStyle: TextStyle) {
        val canvas = createCanvas()
        doc.addPage(canvas)

        val pdfCanvas = PdfCanvas(doc, canvas)

        val fontSize = 60f
        val xText = (canvas.pageSize().width() - textStyle.stringWidth(title) * fontSize / 1000f) * 0.5f
        val yText = canvas.pageSize().height() * 0.5f
        drawLabel(pdfCanvas, title, fontSize, xText, yText, textStyle)

        // The stream must be closed before the document is saved so that its drawing operators are
        // written into the page.
        pdfCanvas.close()
    }

    /**
     * Variant 3 draws the title at 60 pt with its baseline at 80% of the height and the subtitle
     * at 40 pt at 30%, each centred on its own measured width. fontSize is used only for
     * measuring, while the draw call repeats 60f, so changing one without the other shifts the
     * centring.
     */
    fun layoutTitleAndSubtitle(doc: PdfDocument, textStyle: TextStyle) {
        val canvas = createCanvas()
        doc.addPage(canvas)

        val pdfCanvas = PdfCanvas(doc, canvas)

        val fontSize = 60f
        val xText = (canvas.pageSize().width() - textStyle.stringWidth(title) * fontSize / 1000f) * 0.5f
        val yText = canvas.pageSize().height() * 0.8f
        drawLabel(pdfCanvas, title, 60f, xText, yText, textStyle)

        val fontSize2 = 40f
        val xText2 = (canvas.pageSize().width() - textStyle.stringWidth(subtitle) * fontSize2 / 1000f) * 0.5f
        val yText2 = canvas.pageSize().height() * 0.3f
        drawLabel(pdfCanvas, subtitle, fontSize2, xText2, yText2, textStyle)

        pdfCanvas.close()
    }

    /**
     * Variant 4 centres the title and subtitle near the top, at 90% and 80% of the height. It then
     * takes the first image, fits it into the page width by 80% of the height, shrinks it to 90%
     * and centres it on a point 40% up the page. An empty list still yields the text page and
     * true; a failed image read returns false and leaves the added page in the document.
     */
    suspend fun layoutFramedImage(
        doc: PdfDocument,
        pages: ArrayList<Uri>,
        textStyle: TextStyle,
    ): Boolean {
        val canvas = createCanvas()
        doc.addPage(canvas)

        val pdfCanvas = PdfCanvas(doc, canvas)

        val pageW = canvas.pageSize().width()
        val pageH = canvas.pageSize().height()

        val fontSize = 60f
        val xText = (pageW - textStyle.stringWidth(title) * fontSize / 1000f) * 0.5f
        val yText = pageH * 0.9f
        drawLabel(pdfCanvas, title, fontSize, xText, yText, textStyle)

        val fontSize2 = 40f
        val xText2 = (pageW - textStyle.stringWidth(subtitle) * fontSize2 / 1000f) * 0.5f
        val yText2 = pageH * 0.8f
        drawLabel(pdfCanvas, subtitle, fontSize2, xText2, yText2, textStyle)

        if (pages.isEmpty()) {
            pdfCanvas.close()
            return true
        }

        val imgUri = pages[0]
        // Removing the image here keeps the body layout from drawing it a second time.
        pages.removeAt(0)
        val bounds = decodeBounds(imgUri)
        if (bounds == null) { pdfCanvas.close(); return false }

        val imgW = bounds.outWidth.toFloat()
        val imgH = bounds.outHeight.toFloat()

        val maxH = pageH * 0.8f
        val scaleW = imgW / pageW
        val scaleH = imgH / maxH

        val finalW: Float
        val finalH: Float
        // This is the fit rule the layouts share: if either side overflows the box, both sides are
        // divided by the larger ratio, so the tighter side lands on the box edge, and smaller
        // images keep their size. Example: a 600 × 800 page gives a 600 × 640 box; a 1200 × 640
        // image has scaleW 2 and scaleH 1, so it is width-bound at 600 × 0.9 = 540 by 640 / 2 ×
        // 0.9 = 288.
        if (imgW > pageW || imgH > maxH) {
            if (scaleW > scaleH) { finalW = pageW * 0.9f; finalH = imgH / scaleW * 0.9f }
            else { finalW = imgW / scaleH * 0.9f; finalH = maxH * 0.9f }
        } else {
            finalW = imgW * 0.9f
            finalH = imgH * 0.9f
        }

        // The lower-left corner is placed so the image centre sits at half the width and 40% of
        // the height; in the example, x = 300 − 270 = 30 and y = 320 − 144 = 176.
        val x = pageW * 0.5f - finalW * 0.5f
        val y = pageH * 0.4f - finalH * 0.5f

        // The pixels are fetched only after the size is known; a null from the loader closes the
        // stream and fails the whole render.
        val loadedBitmap = loadBitmap(doc, imgUri, imageScale)
        if (loadedBitmap == null) { pdfCanvas.close(); return false }
        pdfCanvas.drawImage(loadedBitmap, x, y, finalW, finalH)

        pdfCanvas.close()
        return true
    }

    /**
     * Variant 5 left-aligns the title and subtitle at 10% of the width, with the title at 90% of
     * the height and the subtitle near the bottom. The image is fitted to the full width by 70% of
     * the height, without the 90% reduction, and centred on the page centre.
     */
    suspend fun layoutTallImage(
        doc: PdfDocument,
        pages: ArrayList<Uri>,
        textStyle: TextStyle,
    ): Boolean {
        val canvas = createCanvas()
        doc.addPage(canvas)

        val pdfCanvas = PdfCanvas(doc, canvas)

        val pageW = canvas.pageSize().width()
        val pageH = canvas.pageSize().height()

        val titleFontSize = 60f
        val xTitle = pageW * 0.1f
        val yTitle = pageH * 0.9f
        drawLabel(pdfCanvas, title, titleFontSize, xTitle, yTitle, textStyle)

        val subFontSize = 40f
        val xSub = pageW * 0.1f
        // Subtracting the font size lowers the baseline by one 40-point line; on an 800-point page
        // it sits at 80 − 40 = 40.
        val ySub = pageH * 0.1f - subFontSize
        drawLabel(pdfCanvas, subtitle, subFontSize, xSub, ySub, textStyle)

        if (pages.isEmpty()) {
            pdfCanvas.close()
            return true
        }

        val imgUri = pages.get(0)
        pages.removeAt(0)

        val bounds = decodeBounds(imgUri)
        if (bounds == null) { pdfCanvas.close(); return false }

        val imgW = bounds.outWidth.toFloat()
        val imgH = bounds.outHeight.toFloat()

        val maxW = pageW
        val maxH = pageH * 0.7f
        val scaleW = imgW / maxW
        val scaleH = imgH / maxH

        val finalW: Float
        val finalH: Float
        if (imgW > maxW || imgH > maxH) {
            if (scaleW > scaleH) { finalW = maxW; finalH = imgH / scaleW }
            else { finalW = imgW / scaleH; finalH = maxH }
        } else {
            finalW = imgW
            finalH = imgH
        }

        val x = pageW * 0.5f - finalW * 0.5f
        val y = pageH * 0.5f - finalH * 0.5f

        val loadedBitmap = loadBitmap(doc, imgUri, imageScale)
        if (loadedBitmap == null) { pdfCanvas.close(); return false }
        pdfCanvas.drawImage(loadedBitmap, x, y, finalW, finalH)

        pdfCanvas.close()
        return true
    }

    /**
     * Variant 6 draws only a centred title at 80% of the height. It then fits the first image into
     * the page width by 70% of the height, shrinks it to 90% and centres it at 35% of the height,
     * below the title.
     */
    suspend fun layoutSplitImage(
        doc: PdfDocument,
        pages: ArrayList<Uri>,
        textStyle: TextStyle,
    ): Boolean {
        val canvas = createCanvas()
        doc.addPage(canvas)

        val pdfCanvas = PdfCanvas(doc, canvas)

        val pageW = canvas.pageSize().width()
        val pageH = canvas.pageSize().height()

        val titleFontSize = 60f
        val xTitle = (pageW - textStyle.stringWidth(title) * titleFontSize / 1000f) * 0.5f
        val yTitle = pageH * 0.8f
        drawLabel(pdfCanvas, title, titleFontSize, xTitle, yTitle, textStyle)

        if (pages.isEmpty()) {
            pdfCanvas.close()
            return true
        }

        val imgUri = pages[0]
        pages.removeAt(0)

        val bounds = decodeBounds(imgUri)
        if (bounds == null) { pdfCanvas.close(); return false }

        val imgW = bounds.outWidth.toFloat()
        val imgH = bounds.outHeight.toFloat()

        val maxH = pageH * 0.7f
        val scaleW = imgW / pageW
        val scaleH = imgH / maxH

        val finalW: Float
        val finalH: Float
        if (imgW > pageW || imgH > maxH) {
            if (scaleW > scaleH) { finalW = pageW * 0.9f; finalH = imgH / scaleW * 0.9f }
            else { finalW = imgW / scaleH * 0.9f; finalH = maxH * 0.9f }
        } else {
            finalW = imgW * 0.9f
            finalH = imgH * 0.9f
        }

        val x = pageW * 0.5f - finalW * 0.5f
        val y = pageH * 0.35f - finalH * 0.5f

        val loadedBitmap = loadBitmap(doc, imgUri, imageScale)
        if (loadedBitmap == null) { pdfCanvas.close(); return false }
        pdfCanvas.drawImage(loadedBitmap, x, y, finalW, finalH)

        pdfCanvas.close()
        return true
    }

    /**
     * Variant 7 left-aligns the title and subtitle at 90% and 80% of the height. It fits the
     * optional first image to the width by half the height, shrinks it to 90% and centres it at
     * 45% of the height. It then adds a 60-point cropped cover square near the lower left, with
     * the caption beside it. Unlike variants 4 to 6, an empty image list does not end the page
     * early, so the cover and caption are still drawn.
     */
    suspend fun layoutCoverImage(
        doc: PdfDocument,
        coverUri: Uri?,
        pages: ArrayList<Uri>,
        textStyle: TextStyle,
    ): Boolean {
        val canvas = createCanvas()
        doc.addPage(canvas)

        val pdfCanvas = PdfCanvas(doc, canvas)

        val pageW = canvas.pageSize().width()
        val pageH = canvas.pageSize().height()

        val titleFontSize = 60f
        val xTitle = pageW * 0.1f
        val yTitle = pageH * 0.9f
        drawLabel(pdfCanvas, title, titleFontSize, xTitle, yTitle, textStyle)

        val subFontSize = 40f
        val xSub = pageW * 0.1f
        val ySub = pageH * 0.8f
        drawLabel(pdfCanvas, subtitle, subFontSize, xSub, ySub, textStyle)

        if (pages.isNotEmpty()) {
            val imgUri = pages[0]
            pages.removeAt(0)

            val bounds = decodeBounds(imgUri)
            if (bounds == null) { pdfCanvas.close(); return false }

            val imgW = bounds.outWidth.toFloat()
            val imgH = bounds.outHeight.toFloat()

            val maxW = pageW
            val maxH = pageH * 0.5f
            val scaleW = imgW / maxW
            val scaleH = imgH / maxH

            val finalW: Float
            val finalH: Float
            if (imgW > maxW || imgH > maxH) {
                if (scaleW > scaleH) { finalW = maxW * 0.9f; finalH = imgH / scaleW * 0.9f }
                else { finalW = imgW / scaleH * 0.9f; finalH = maxH * 0.9f }
            } else {
                finalW = imgW * 0.9f
                finalH = imgH * 0.9f
            }

            val x = pageW * 0.5f - finalW * 0.5f
            val y = pageH * 0.45f - finalH * 0.5f

            val loadedBitmap = loadBitmap(doc, imgUri, imageScale)
            if (loadedBitmap == null) { pdfCanvas.close(); return false }
            pdfCanvas.drawImage(loadedBitmap, x, y, finalW, finalH)
        }

        if (coverUri != null) {
            // The cover is first probed with decodeBounds so that an unopenable URI fails before
            // Glide is asked for it; only the null case is checked, and the size it reads is not
            // used.
            if (decodeBounds(coverUri) == null) { pdfCanvas.close(); return false }
            val coverBitmap = loadCroppedBitmap(doc, coverUri, imageScale)
            if (coverBitmap == null) { pdfCanvas.close(); return false }
            val xImg = pageW * 0.1f
            val yImg = pageH * 0.05f
            pdfCanvas.drawImage(coverBitmap, xImg, yImg, 60f, 60f)
        }

        val captionFontSize = 30f
        // The caption starts 70 points right of the square's left edge, 10 points past its
        // 60-point width, with its baseline 15 points above the square's bottom edge.
        val xCaption = pageW * 0.1f + 70f
        val yCaption = pageH * 0.05f + 15f
        drawLabel(pdfCanvas, caption, captionFontSize, xCaption, yCaption, textStyle)

        pdfCanvas.close()
        return true
    }

    /**
     * Variant 8 left-aligns the title at 90% of the height and fits the first image to the width
     * by 60% of the height, at full size, centred on the page centre. It then draws the same cover
     * square and caption as variant 7.
     */
    suspend fun layoutCoverLabeled(
        doc: PdfDocument,
        coverUri: Uri?,
        pages: ArrayList<Uri>,
        textStyle: TextStyle,
    ): Boolean {
        val canvas = createCanvas()
        doc.addPage(canvas)

        val pdfCanvas = PdfCanvas(doc, canvas)

        val pageW = canvas.pageSize().width()
        val pageH = canvas.pageSize().height()

        val titleFontSize = 60f
        val xTitle = pageW * 0.1f
        val yTitle = pageH * 0.9f
        drawLabel(pdfCanvas, title, titleFontSize, xTitle, yTitle, textStyle)

        if (pages.isNotEmpty()) {
            val imgUri = pages[0]
            pages.removeAt(0)

            val bounds = decodeBounds(imgUri)
            if (bounds == null) { pdfCanvas.close(); return false }

            val imgW = bounds.outWidth.toFloat()
            val imgH = bounds.outHeight.toFloat()

            val maxW = pageW
            val maxH = pageH * 0.6f
            val scaleW = imgW / maxW
            val scaleH = imgH / maxH

            val finalW: Float
            val finalH: Float
            if (imgW > maxW || imgH > maxH) {
                if (scaleW > scaleH) { finalW = maxW; finalH = imgH / scaleW }
                else { finalW = imgW / scaleH; finalH = maxH }
            } else {
                finalW = imgW
                finalH = imgH
            }

            val x = pageW * 0.5f - finalW * 0.5f
            val y = pageH * 0.5f - finalH * 0.5f

            val loadedBitmap = loadBitmap(doc, imgUri, imageScale)
            if (loadedBitmap == null) { pdfCanvas.close(); return false }
            pdfCanvas.drawImage(loadedBitmap, x, y, finalW, finalH)
        }

        if (coverUri != null) {
            if (decodeBounds(coverUri) == null) { pdfCanvas.close(); return false }
            val coverBitmap = loadCroppedBitmap(doc, coverUri, imageScale)
            if (coverBitmap == null) { pdfCanvas.close(); return false }
            val xImg = pageW * 0.1f
            val yImg = pageH * 0.05f
            pdfCanvas.drawImage(coverBitmap, xImg, yImg, 60f, 60f)
        }

        val labelFontSize = 30f
        val xLabel = pageW * 0.1f + 70f
        val yLabel = pageH * 0.05f + 15f
        drawLabel(pdfCanvas, caption, labelFontSize, xLabel, yLabel, textStyle)

        pdfCanvas.close()
        return true
    }

    /**
     * Variant 9 centres the title at 67% of the height. It fits the first image to the width by
     * 60% of the height, at full size, flush with the bottom edge. It then draws a 100-point cover
     * square centred horizontally with its bottom at 80% of the height; no caption is drawn.
     */
    suspend fun layoutCoverBadge(
        doc: PdfDocument,
        coverUri: Uri?,
        pages: ArrayList<Uri>,
        textStyle: TextStyle,
    ): Boolean {
        val canvas = createCanvas()
        doc.addPage(canvas)

        val pdfCanvas = PdfCanvas(doc, canvas)

        val pageW = canvas.pageSize().width()
        val pageH = canvas.pageSize().height()

        val titleFontSize = 60f
        val xTitle = (pageW - textStyle.stringWidth(title) * titleFontSize / 1000f) * 0.5f
        val yTitle = pageH * 0.67f
        drawLabel(pdfCanvas, title, titleFontSize, xTitle, yTitle, textStyle)

        if (pages.isNotEmpty()) {
            val imgUri = pages[0]
            pages.removeAt(0)

            val bounds = decodeBounds(imgUri)
            if (bounds == null) { pdfCanvas.close(); return false }

            val imgW = bounds.outWidth.toFloat()
            val imgH = bounds.outHeight.toFloat()

            val maxW = pageW
            val maxH = pageH * 0.6f
            val scaleW = imgW / maxW
            val scaleH = imgH / maxH

            val finalW: Float
            val finalH: Float
            if (imgW > maxW || imgH > maxH) {
                if (scaleW > scaleH) { finalW = maxW; finalH = imgH / scaleW }
                else { finalW = imgW / scaleH; finalH = maxH }
            } else {
                finalW = imgW
                finalH = imgH
            }

            val x = pageW * 0.5f - finalW * 0.5f
            // y = 0 puts the image's lower edge on the page bottom; because the image is at most
            // 60% of the height, it stays below the title baseline at 67%.
            val y = 0f

            val loadedBitmap = loadBitmap(doc, imgUri, imageScale)
            if (loadedBitmap == null) { pdfCanvas.close(); return false }
            pdfCanvas.drawImage(loadedBitmap, x, y, finalW, finalH)
        }

        if (coverUri != null) {
            if (decodeBounds(coverUri) == null) { pdfCanvas.close(); return false }
            val coverBitmap = loadCroppedBitmap(doc, coverUri, imageScale)
            if (coverBitmap == null) { pdfCanvas.close(); return false }
            // Subtracting half of the 100-point side centres the square; on a 600-point page, x =
            // 250.
            val xImg = pageW * 0.5f - 50f
            val yImg = pageH * 0.8f
            pdfCanvas.drawImage(coverBitmap, xImg, yImg, 100f, 100f)
        }

        pdfCanvas.close()
        return true
    }

    /**
     * Returns the saved file, or null when the title or body layout reports failure, when no page
     * was added, or when an IOException is thrown. Other exceptions propagate after the finally
     * block closes the document.
     */
    suspend fun renderOutputFile(): File? {
        var doc: PdfDocument? = null
        try {
            doc = PdfDocument()
            // PdfBox reads its font maps through the loader, as the program's other PDF tasks set it up
            com.tom_roush.pdfbox.android.PDFBoxResourceLoader.init(AppContext.context)

            // The bundled TrueType font is parsed from raw resources and loaded as a Type 0 font;
            // the final true asks PdfBox to embed only the subset of glyphs actually used.
            val stream = AppContext.context.resources.openRawResource(R.raw.dejavu_sans_mono)
            val parser = FontParser(false, false)
            val source = StreamSource(stream)
            val textStyle = TextStyle.load(doc, parser.parse(source), true)

            // Variants 2 and 3 cannot fail, and variants 4 to 9 can fail on a bad image. Any other
            // variant adds no title page and counts as success.
            val titleDone = when (variant) {
                2 -> { layoutTitleOnly(doc, textStyle); true }
                3 -> { layoutTitleAndSubtitle(doc, textStyle); true }
                4 -> layoutFramedImage(doc, pages, textStyle)
                5 -> layoutTallImage(doc, pages, textStyle)
                6 -> layoutSplitImage(doc, pages, textStyle)
                7 -> layoutCoverImage(doc, coverUri, pages, textStyle)
                8 -> layoutCoverLabeled(doc, coverUri, pages, textStyle)
                9 -> layoutCoverBadge(doc, coverUri, pages, textStyle)
                else -> true
            }

            // This runs after the title layout, so it sees the list without any image already used
            // there. Spacing 1 and 2 put one image on each page, 3 and 4 put two and 5 puts four;
            // any other value fails, so no file is returned.
            val success = when (spacing) {
                1 -> layoutImageRow(doc, pages)
                2 -> layoutImageColumn(doc, pages)
                3 -> layoutPairGrid(doc, pages)
                4 -> layoutTwoPerRow(doc, pages)
                5 -> layoutFourPerPage(doc, pages)
                else -> false
            }

            val file = FileInfoFactory.createFile(
                fileName.ifEmpty { System.currentTimeMillis().toString() }
            )

            if (titleDone && success) {
                // This reads the /Count entry of the page tree, defaulting to 0. A document with
                // no pages, such as the default variant with an empty list, is not saved.
                if (doc.pages.cosObject.getInt(ColorKeys.COUNT, null, 0) == 0) {
                    return null
                }
                // Saving happens only on this path; the finally block still runs after the return.
                val bos = BufferedOutputStream(FileOutputStream(file))
                doc.save(bos)
                doc.close()
                return file
            }
            return null
        } catch (e: IOException) {
            return null
        } finally {
            doc?.close()
        }
    }

    // one image per page, centered and fitted to the page
    suspend fun layoutImageRow(
        doc: PdfDocument,
        pages: ArrayList<Uri>,
    ): Boolean {
        // forEach is inline, so return false inside it leaves layoutImageRow itself. Each page is
        // added before its image is checked, so a failure leaves a blank page in the document.
        pages.forEach { uri ->
            val pdfCanvas = createCanvas()
            doc.addPage(pdfCanvas)
            val bounds = decodeBounds(uri) ?: return false
            val imgW = bounds.outWidth.toFloat()
            val imgH = bounds.outHeight.toFloat()

            val pageRect = pdfCanvas.pageSize()
            val pageW = pageRect.width()
            val pageH = pageRect.height()

            val maxW = pageW
            val maxH = pageH
            val scaleW = imgW / maxW
            val scaleH = imgH / maxH

            val finalW: Float
            val finalH: Float
            if (imgW > maxW || imgH > maxH) {
                if (scaleW > scaleH) { finalW = maxW; finalH = imgH / scaleW }
                else { finalW = imgW / scaleH; finalH = maxH }
            } else {
                finalW = imgW
                finalH = imgH
            }

            // The position is computed in Double and converted back. On a 600 × 800 page, a 300 ×
            // 400 image keeps its size and lands at (150, 200).
            val x = pageW / 2.0 - finalW / 2.0
            val y = pageH / 2.0 - finalH / 2.0
            val loadedBitmap = loadBitmap(doc, uri, imageScale) ?: return false
            val pdfCanvas2 = PdfCanvas(doc, pdfCanvas)
            pdfCanvas2.drawImage(loadedBitmap, x.toFloat(), y.toFloat(), finalW, finalH)
            pdfCanvas2.close()
        }
        return true
    }

    // one image per page, fitted to the page and shrunk to 90%
    suspend fun layoutImageColumn(
        doc: PdfDocument,
        pages: ArrayList<Uri>,
    ): Boolean {
        pages.forEach { uri ->
            val pdfCanvas = createCanvas()
            doc.addPage(pdfCanvas)
            val bounds = decodeBounds(uri) ?: return false
            val imgW = bounds.outWidth.toFloat()
            val imgH = bounds.outHeight.toFloat()

            val pageRect = pdfCanvas.pageSize()
            val pageW = pageRect.width()
            val pageH = pageRect.height()

            val maxW = pageW
            val maxH = pageH
            val scaleW = imgW / maxW
            val scaleH = imgH / maxH

            val finalW: Float
            val finalH: Float
            if (imgW > maxW || imgH > maxH) {
                if (scaleW > scaleH) { finalW = maxW; finalH = imgH / scaleW }
                else { finalW = imgW / scaleH; finalH = maxH }
            } else {
                finalW = imgW
                finalH = imgH
            }

            // The 90% reduction is applied after fitting, so an image that fills a 600 × 800 page
            // is drawn at 540 × 720 from (30, 40).
            val drawW = finalW * 0.9f
            val x = (pageW / 2f - drawW / 2.0).toFloat()
            val drawH = finalH * 0.9f
            val y = (pageH / 2f - drawH / 2.0).toFloat()
            val loadedBitmap = loadBitmap(doc, uri, imageScale) ?: return false
            val pdfCanvas2 = PdfCanvas(doc, pdfCanvas)
            pdfCanvas2.drawImage(loadedBitmap, x, y, drawW, drawH)
            pdfCanvas2.close()
        }
        return true
    }

    // two images per page, one above the other
    suspend fun layoutPairGrid(
        doc: PdfDocument,
        pages: ArrayList<Uri>,
    ): Boolean {
        // One content stream stays open across the two images of a page and is closed only when
        // the next page starts or the loop ends.
        var pdfCanvas: PdfCanvas? = null
        var page: PdfPage? = null
        for (index in 0 until pages.size) {
            val uri = pages[index]
            val slot = index % 2
            // Even indices start a new page, and the previous stream is closed before the next one
            // opens, so only one stream is open at a time.
            if (slot == 0) {
                page = createCanvas()
                doc.addPage(page)
                pdfCanvas?.close()
                pdfCanvas = PdfCanvas(doc, page)
            }
            val bounds = decodeBounds(uri)
            if (bounds == null) {
                pdfCanvas?.close()
                return false
            }
            var imgW = bounds.outWidth.toFloat()
            var imgH = bounds.outHeight.toFloat()

            // page!! holds because index 0 is always slot 0, so a page exists before any slot-1
            // image is reached.
            val pageRect = page!!.pageSize()
            val pageW = pageRect.width()
            val pageH = pageRect.height()

            val scaleW = imgW / pageW
            // Multiplying by 2 makes scaleH the ratio to the half-page-height box. Example: on a
            // 600 × 800 page, a 1200 × 1200 image has scaleW 2 and scaleH 3, so it is height-bound
            // at 400 × 400 and drawn at 360 × 360.
            val scaleH = imgH / pageH * 2f
            if (imgW > pageW || imgH > pageH / 2f) {
                if (scaleW > scaleH) { imgH /= scaleW; imgW = pageW }
                else { imgW /= scaleH; imgH = pageH / 2f }
            }

            val drawW = imgW * 0.9f
            val drawH = imgH * 0.9f
            val x = (pageW / 2f - drawW / 2.0).toFloat()
            // PDF y grows upward, so slot 0 is centred in the upper half at 3/4 of the height and
            // slot 1 in the lower half; in the example, slot 0 gets y = 600 − 180 = 420.
            val centerY: Double = if (slot == 0) {
                (3 * (pageH / 4)).toDouble()
            } else {
                (pageH / 4).toDouble()
            }
            val y = (centerY - drawH / 2.0).toFloat()

            val loadedBitmap = loadBitmap(doc, uri, imageScale)
            if (loadedBitmap == null) {
                pdfCanvas?.close()
                return false
            }
            pdfCanvas?.drawImage(loadedBitmap, x, y, drawW, drawH)
        }
        // This closes the last page's stream; with an empty list no stream was opened and no page
        // was added.
        pdfCanvas?.close()
        return true
    }

    // two images per page, side by side
    suspend fun layoutTwoPerRow(
        doc: PdfDocument,
        pages: ArrayList<Uri>,
    ): Boolean {
        var pdfCanvas: PdfCanvas? = null
        var page: PdfPage? = null
        for (index in 0 until pages.size) {
            val uri = pages[index]
            val slot = index % 2
            if (slot == 0) {
                page = createCanvas()
                doc.addPage(page)
                pdfCanvas?.close()
                pdfCanvas = PdfCanvas(doc, page)
            }
            val bounds = decodeBounds(uri)
            if (bounds == null) {
                pdfCanvas?.close()
                return false
            }
            var imgW = bounds.outWidth.toFloat()
            var imgH = bounds.outHeight.toFloat()

            val pageRect = page!!.pageSize()
            val pageW = pageRect.width()
            val pageH = pageRect.height()

            // scaleW is measured against the half-width column. Example on a 600 × 800 page: a 600
            // × 400 image has scaleW 2 and scaleH 0.5, so it is fitted to 300 × 150 and drawn at
            // 270 × 135.
            val scaleW = imgW / pageW * 2f
            val scaleH = imgH / pageH
            val maxW = pageW / 2f
            if (imgW > maxW || imgH > pageH) {
                if (scaleW > scaleH) { imgH /= scaleW; imgW = maxW }
                else { imgW /= scaleH; imgH = pageH }
            }

            val drawW = imgW * 0.9f
            val drawH = imgH * 0.9f
            // Slot 0 is centred at 1/4 of the width, in the left column, and slot 1 at 3/4; in the
            // example, the left image gets x = 150 − 135 = 15.
            val centerX: Double = if (slot == 0) {
                (pageW / 4).toDouble()
            } else {
                (3 * (pageW / 4)).toDouble()
            }
            val x = (centerX - drawW / 2.0).toFloat()
            val y = (pageH / 2f - drawH / 2.0).toFloat()

            val loadedBitmap = loadBitmap(doc, uri, imageScale)
            if (loadedBitmap == null) {
                pdfCanvas?.close()
                return false
            }
            pdfCanvas?.drawImage(loadedBitmap, x, y, drawW, drawH)
        }
        pdfCanvas?.close()
        return true
    }

    // four images per page in a 2x2 grid
    suspend fun layoutFourPerPage(
        doc: PdfDocument,
        pages: ArrayList<Uri>,
    ): Boolean {
        var pdfCanvas: PdfCanvas? = null
        var page: PdfPage? = null
        for (index in 0 until pages.size) {
            val uri = pages[index]
            // Every fourth image starts a new page.
            val slot = index % 4
            if (slot == 0) {
                page = createCanvas()
                doc.addPage(page)
                pdfCanvas?.close()
                pdfCanvas = PdfCanvas(doc, page)
            }
            val bounds = decodeBounds(uri)
            if (bounds == null) {
                pdfCanvas?.close()
                return false
            }
            var imgW = bounds.outWidth.toFloat()
            var imgH = bounds.outHeight.toFloat()

            val pageRect = page!!.pageSize()
            val pageW = pageRect.width()
            val pageH = pageRect.height()

            // Both ratios are measured against a cell of half the page width by half the page
            // height.
            val scaleW = imgW / pageW * 2f
            val scaleH = imgH / pageH * 2f
            val maxW = pageW / 2f
            if (imgW > maxW || imgH > pageH / 2f) {
                if (scaleW > scaleH) { imgH /= scaleW; imgW = maxW }
                else { imgW /= scaleH; imgH = pageH / 2f }
            }

            val drawW = imgW * 0.9f
            val drawH = imgH * 0.9f
            // The slots fill the left column first: 0 is top-left, 1 bottom-left, 2 top-right and
            // 3 bottom-right. The else branches cannot be reached, because slot is index % 4.
            val x = when (slot) {
                0, 1 -> (pageW / 4 - drawW / 2.0).toFloat()
                2, 3 -> (3 * (pageW / 4) - drawW / 2.0).toFloat()
                else -> 0f
            }
            val y = when (slot) {
                0 -> (3 * (pageH / 4) - drawH / 2.0).toFloat()
                1 -> (pageH / 4 - drawH / 2.0).toFloat()
                2 -> (3 * (pageH / 4) - drawH / 2.0).toFloat()
                3 -> (pageH / 4 - drawH / 2.0).toFloat()
                else -> 0f
            }

            val loadedBitmap = loadBitmap(doc, uri, imageScale)
            if (loadedBitmap == null) {
                pdfCanvas?.close()
                return false
            }
            pdfCanvas?.drawImage(loadedBitmap, x, y, drawW, drawH)
        }
        pdfCanvas?.close()
        return true
    }

    /**
     * None of these helpers reads the renderer's fields; their inputs come from arguments and
     * AppContext.
     */
    companion object {
        // Reads only the image dimensions; null when the image cannot be opened.
        private fun decodeBounds(uri: Uri): BitmapFactory.Options? {
            return try {
                val options = BitmapFactory.Options()
                // With inJustDecodeBounds set, only the size fields of options are filled and no
                // pixel memory is allocated, so decodeStream's return value is ignored.
                options.inJustDecodeBounds = true
                val input = AppContext.context.contentResolver.openInputStream(uri)
                // A null stream from the resolver gives null, just as an IOException does; that
                // includes the FileNotFoundException openInputStream raises for a missing item.
                if (input != null) {
                    BitmapFactory.decodeStream(input, null, options)
                    input.close()
                    options
                } else {
                    null
                }
            } catch (e: IOException) {
                null
            }
        }

        /**
         * suspendCoroutine hands cont to BitmapLoadCallback, and the calling layout continues only
         * when that callback resumes it with a PdfBox image or null. The flag, document, quality
         * and the final 1 are passed through as they are.
         */
        suspend fun loadBitmap(
            doc: PdfDocument,
            source: Uri,
            quality: Float,
        ): DecodedImage? = suspendCoroutine { cont ->
            val result = Ref.BooleanRef()

            val request = Glide.with(AppContext.context)
                .asBitmap()
                .load(source)

            // The unchecked cast lets the callback be passed where Glide expects a Target of
            // Bitmap.
            request.into(
                BitmapLoadCallback(result, doc, quality, cont, 1) as Target<Bitmap>,
            )
        }

        /**
         * Same as loadBitmap, plus a center crop of the image and a final callback argument of
         * 0 instead of 1.
         */
        suspend fun loadCroppedBitmap(
            doc: PdfDocument,
            source: Uri,
            quality: Float,
        ): DecodedImage? = suspendCoroutine { cont ->
            val result = Ref.BooleanRef()

            val request = Glide.with(AppContext.context)
                .asBitmap()
                .load(source)

            // centerCrop returns a request that carries the crop transformation, which into then
            // runs.
            val request2 = request.centerCrop()

            request2.into(
                BitmapLoadCallback(result, doc, quality, cont, 0) as Target<Bitmap>,
            )
        }

        /**
         * Writes one line of text inside a begin/end text block. The font must be set before
         * showText, and newLineAtOffset places the start of the baseline at (x, y) in points
         * measured from the lower-left corner of the page.
         */
        fun drawLabel(
            canvas: PdfCanvas,
            text: String,
            fontSize: Float,
            x: Float,
            y: Float,
            textStyle: TextStyle,
        ) {
            canvas.setFont(textStyle, fontSize)
            canvas.beginText()
            canvas.newLineAtOffset(x, y)
            canvas.showText(text)
            canvas.endText()
        }
    }
}

// PdfBox names for the page, rectangle and font measures this renderer reads.
private fun PdfPage.pageSize(): PageSize = mediaBox
/**
 * The media box gives the page rectangle, whose width and height are in PDF points.
 */
private fun PageSize.width(): Float = width
private fun PageSize.height(): Float = height
/**
 * getStringWidth returns glyph-space units, thousandths of the font size, which is why every
 * caller multiplies by fontSize and divides by 1000.
 */
private fun TextStyle.stringWidth(text: String): Float = getStringWidth(text)
