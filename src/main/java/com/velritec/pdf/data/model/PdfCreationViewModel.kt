/*
 * Builds a PDF from images the user picked, using PDFBox for Android: an optional cover page
 * chosen by coverLayout, then content pages holding one, two or four images each as chosen by
 * pageLayout, on a page size and orientation taken from pageSize and isVertical. UI code fills the
 * fields (photos, head image, title texts, file name, quality) through addPhoto and setHead, then
 * calls createPdf from a coroutine. createPdf copies the photo list, lets the image-bearing covers
 * take the first image off that copy, and passes what remains to the content-page builder; it
 * saves to tmpFile only when both builders succeed and at least one page exists. Each image is
 * first probed for its pixel size with bounds-only BitmapFactory decoding, scaled to fit its slot,
 * then loaded through Glide into a PDImageXObject by suspending until the target resumes. Progress
 * is published through createState: 1 while working, 2 on success, 3 on failure.
 */
package com.velritec.pdf.data.model

import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velritec.pdf.App
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import kotlin.jvm.internal.Ref
import com.bumptech.glide.Glide
import com.luck.picture.lib.entity.LocalMedia
import com.velritec.pdf.R
import app.media.files.FileInfoFactory
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.priratra.langlibs.StringFunc
import kotlin.coroutines.suspendCoroutine
import com.priratra.globallibs.misc.StringUtil
import helpers.Messages

/**
 * Holds the settings for one PDF build and its result file. pageSize, isVertical and fileQuality
 * are read again for every page or image, not once per build.
 */
class PdfCreationViewModel : ViewModel() {
    // 纸张大小A4/A5/A6
    val isVertical = State(true)
    /**
     * Takes the A4, A5 or A6 constant from the companion; getPage treats any other value as A4.
     */
    val pageSize = State(A4)

    // 排版方式
    val pageLayout = State(pageLayout1) //1.单图单页，2.单图单页内边距10%，3.两图上下，4.两图左右，5.四图

    // 封面类型：1.无封面，2.纯文字，3.纯文字+副标题，4.文字+副标题+图，5.图文，6.文字+图，7.文字+图+作者
    var title = ""
    /**
     * title, subtitle and author are drawn as given by the cover builders. An empty string still
     * produces a text object, just with no glyphs in it.
     */
    var subtitle = ""
    var author = ""
    /**
     * Takes coverLayout1 to coverLayout9; coverLayout1, or any value outside that range, means
     * createPdf adds no cover page.
     */
    val coverLayout = State(coverLayout1)
    /**
     * Avatar image for covers 7, 8 and 9, drawn circle-cropped; when it is null those covers skip
     * the avatar and succeed without it.
     */
    val headLiveData: MutableLiveData<Uri> = MutableLiveData<Uri>()
    /**
     * Returns the very list stored in photoLiveData, so adding to it changes the LiveData value in
     * place without notifying observers; callers then call setValue to notify. When the value is
     * null, a new empty list is returned and nothing is stored.
     */
    val photoList: MutableList<Uri>
        get() = photoLiveData.value ?: mutableListOf()

    //文件名
    var fileName: String =
        StringUtil.filterFileName(
            // 1.获取app_name
            StringFunc.getString(R.string.app_name)!! + "" +
                    // 2.日期 尝试手动拼接日期
                    SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(Date())
        )

    //图片列表
    val photoLiveData: MutableLiveData<MutableList<Uri>> = MutableLiveData<MutableList<Uri>>(mutableListOf())

    //图片质量 0.1 0.5 1
    val fileQuality = State(1f)

    /**
     * Stays 0 until the first createPdf call; observers can tell "never started" apart from the
     * three build states.
     */
    val createState = State(0) // 1. 制作中 2. 成功 3. 失败
    /**
     * Set by every createPdf run that reaches the save step, including runs that fail. It holds a
     * saved PDF only after createState becomes 2.
     */
    var tmpFile: File? = null

    /**
     * Converts picker results to Uris and appends them after the photos already chosen, keeping
     * their order.
     */
    fun addPhoto(list: MutableList<LocalMedia>?) {
        // A null list leaves the photos unchanged and sends no LiveData notification.
        if (list == null) return
        val mutableList = photoList
        list.forEach {
            // Below Android Q the picker path is treated as a filesystem path and wrapped as a
            // file Uri; from Q on it is parsed as a Uri string, such as a content Uri.
            val path = if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
                Uri.fromFile(File(it.path))
            } else {
                Uri.parse(it.path)
            }
            mutableList.add(path)
        }
        // Sets the same list instance again so observers are told about the additions.
        // LiveData.setValue must run on the main thread.
        photoLiveData.setValue(mutableList)
    }

    /**
     * Integer codes for page size and layouts, compared with the State values in createPdf and
     * getPage; text sizes and image-quality factors.
     */
    companion object {
        //===========DIMEN===========
        const val titleSize = 60f
        const val subtitleSize = 40f
        const val authorSize = 30f

        //===========PAGESIZE===========
        const val A4 = 0
        const val A5 = 1
        const val A6 = 2

        //===========PAGELAYOUT===========
        const val pageLayout1 = 1
        const val pageLayout2 = 2
        const val pageLayout3 = 3
        const val pageLayout4 = 4
        const val pageLayout5 = 5

        //===========COVERLAYOUT===========
        const val coverLayout1 = 1 //无封面
        const val coverLayout2 = 2 //纯文字
        const val coverLayout3 = 3 //纯文字+副标题
        const val coverLayout4 = 4 //文字+副标题+图
        const val coverLayout5 = 5 //图文
        const val coverLayout6 = 6 //文字+图
        const val coverLayout7 = 7 //文字+图+作者
        const val coverLayout8 = 8 //图+文字+作者
        const val coverLayout9 = 9 //文字+作者+图


        //===========QUALITY===========
        const val qualityLarge = 1f
        /**
         * These factors are stored in fileQuality and passed unchanged to the image targets for
         * every image.
         */
        const val qualityMiddle = 0.5f
        const val qualitySmall = 0.1f
    }

    /**
     * Runs one whole build: cover page, content pages, save. createState ends at 2 or 3 for the
     * failures handled here; exceptions other than IOException and IllegalArgumentException leave
     * this method with the state still at 1.
     */
    suspend fun createPdf() {
        // Posted first so observers see "in progress" before any slow image loading starts.
        createState.postValue(1)
        // Inside its own initializer the local name is not yet in scope, so this copies the
        // property's list. Cover builders remove their image from this copy, which keeps the cover
        // image off the content pages and leaves the LiveData list untouched.
        val photoList = mutableListOf<Uri>().apply {
            addAll(photoList)
        }
        // One document per call; each handled path, success or failure, closes it.
        val document = PDDocument()
        try {
            var isSuccess = false
            // The raw simsun resource is read once per build and shared by all cover text.
            val stream = App.instance.resources.openRawResource(R.raw.simsun)
            // The third argument asks PDFBox to embed only the glyphs actually used rather than
            // the whole font file.
            val font = PDType0Font.load(document, stream, true)

            //封面页
            when (coverLayout.value) {
                coverLayout2 -> {
                    isSuccess = coverLayout2(document, font)
                }
                coverLayout3 -> {
                    isSuccess = coverLayout3(document, font)
                }
                coverLayout4 -> {
                    isSuccess = coverLayout4(document, photoList, font)
                }
                coverLayout5 -> {
                    isSuccess = coverLayout5(document, photoList, font)
                }
                coverLayout6 -> {
                    isSuccess = coverLayout6(document, photoList, font)
                }
                coverLayout7 -> {
                    isSuccess = coverLayout7(document, headLiveData.value, photoList, font)
                }
                coverLayout8 -> {
                    isSuccess = coverLayout8(document, headLiveData.value, photoList, font)
                }
                coverLayout9 -> {
                    isSuccess = coverLayout9(document, headLiveData.value, photoList, font)
                }
                else -> isSuccess = true
            }
            //内容页
            val isPageSuccess = when (pageLayout.value) {
                pageLayout1 -> pageLayout1(document, photoList)
                pageLayout2 -> pageLayout2(document, photoList)
                pageLayout3 -> pageLayout3(document, photoList)
                pageLayout4 -> pageLayout4(document, photoList)
                pageLayout5 -> pageLayout5(document, photoList)
                else -> false
            }

            //Save file
            tmpFile = FileInfoFactory.createFile(fileName.ifEmpty { System.currentTimeMillis().toString() })
            // Any builder failure discards the document unsaved, even when some pages were already
            // drawn.
            if (!isSuccess || !isPageSuccess) {
                document.close()
                createState.postValue(3)
            } else {
                // Zero pages happens when there is no cover and the photo list is empty, the same
                // case isNull reports ahead of time; saving an empty document is skipped and
                // reported as failure.
                if (document.pages.count == 0) {
                    document.close()
                    createState.postValue(3)
                } else {
                    // Saved before closing, because close releases the document's resources,
                    // including the embedded font and image streams.
                    document.save(tmpFile)
                    document.close()
                    createState.postValue(2)
                }
            }
        } catch (e: IOException) {
            createState.postValue(3)
            document.close()
        } catch (e: IllegalArgumentException) {
            createState.postValue(3)
            document.close()
            e.message?.let { Messages.show(Messages.instance, it) }
        }
    }

    //获取Page
    private fun getPage(): PDPage {
        // PDRectangle sizes are in points, portrait by default (A4 is about 595 × 842).
        val size = when (pageSize.value) {
            A4 -> PDRectangle.A4
            A5 -> PDRectangle.A5
            A6 -> PDRectangle.A6
            else -> PDRectangle.A4
        }
        // When isVertical is false, width and height are swapped to give the landscape page; A4
        // then becomes about 842 × 595.
        val hSize = isVertical.value
        return if (hSize)
            PDPage(size)
        else
            PDPage(PDRectangle(size.height, size.width))
    }

    //单图单页
    private suspend fun pageLayout1(document: PDDocument, photoList: MutableList<Uri>): Boolean {
        photoList.forEach {
            var page = getPage()
            // The page is added before its image is probed, so a failing image leaves an empty
            // page, but the false result makes createPdf discard the document anyway.
            document.addPage(page)
            val options = BitmapFactory.Options()
            // Only the header is read, which fills outWidth and outHeight without allocating
            // pixels; Glide does the real decode later.
            options.inJustDecodeBounds = true
            var stream: InputStream? = null
            try {
                stream = App.instance.contentResolver.openInputStream(it)
                if (stream != null) {
                    BitmapFactory.decodeStream(stream, null, options)
                    stream.close()
                } else return false
            } catch (e: IOException) {
                return false
            }
            // Pixel counts are used directly as point sizes: a 300 × 200 image on A4 is drawn 300
            // × 200 points and centered, with no enlargement.
            var imageW = options.outWidth.toFloat()
            var imageH = options.outHeight.toFloat()
            var pageW = page.mediaBox.width
            var pageH = page.mediaBox.height
            val wRate = imageW / pageW
            val hRate = imageH / pageH
            // The larger of the two ratios decides which side is pinned to the page. Example on A4
            // portrait (595.28 × 841.89) with a 1200 × 800 image: wRate ≈ 2.016 and hRate ≈ 0.950,
            // so width becomes 595.28 and height 800 / 2.016 ≈ 396.8.
            if (imageW > pageW || imageH > pageH) {
                if (wRate > hRate) {
                    imageH /= wRate
                    imageW = pageW
                } else {
                    imageW /= hRate
                    imageH = pageH
                }
            }
            // PDF coordinates start at the bottom-left, so this is the lower-left corner of a
            // centered box; in the example above x = 0 and y ≈ (841.89 − 396.8) / 2 ≈ 222.5.
            val x = (pageW / 2.0 - imageW / 2.0).toFloat()
            val y = (pageH / 2.0 - imageH / 2.0).toFloat()
            // Suspends until Glide has produced the image; a null result fails the whole layout.
            val image = getPDImageXObject(document, it, fileQuality.value) ?: return false
            // Each page gets its own content stream, closed right after the single draw so the
            // page content is complete before the next page starts.
            PDPageContentStream(document, page).let { c ->
                c.drawImage(image, x, y, imageW, imageH)
                c.close()
            }
        }
        return true
    }

    //单图单页内边距10%
    private suspend fun pageLayout2(document: PDDocument, photoList: MutableList<Uri>): Boolean {
        photoList.forEach {
            var page = getPage()
            document.addPage(page)
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            var stream: InputStream? = null
            try {
                stream = App.instance.contentResolver.openInputStream(it)
                if (stream != null) {
                    BitmapFactory.decodeStream(stream, null, options)
                    stream.close()
                } else return false
            } catch (e: IOException) {
                return false
            }

            var imageW = options.outWidth.toFloat()
            var imageH = options.outHeight.toFloat()
            var pageW = page.mediaBox.width
            var pageH = page.mediaBox.height
            val wRate = imageW / pageW
            val hRate = imageH / pageH
            if (imageW > pageW || imageH > pageH) {
                if (wRate > hRate) {
                    imageH /= wRate
                    imageW = pageW
                } else {
                    imageW /= hRate
                    imageH = pageH
                }
            }
            // Example: the 595.28 × 396.8 box from the pageLayout1 example becomes about 535.75 ×
            // 357.1, placed at x ≈ 29.76 and y ≈ 242.4 on A4 portrait.
            imageW *= 0.9f
            val x = (pageW / 2f - imageW / 2.0).toFloat()
            imageH *= 0.9f
            val y = (pageH / 2f - imageH / 2.0).toFloat()
            val image = getPDImageXObject(document, it, fileQuality.value) ?: return false
            PDPageContentStream(document, page).let { c ->
                c.drawImage(image, x, y, imageW, imageH)
                c.close()
            }
        }
        return true
    }

    //两图单页上下排列
    private suspend fun pageLayout3(document: PDDocument, photoList: MutableList<Uri>): Boolean {
        // One content stream serves both images of a page; it stays open across loop iterations
        // and is closed when the next page starts, on each failure return, and after the loop.
        var c: PDPageContentStream? = null
        var page: PDPage? = null
        val mSize = photoList.size
        (0 until mSize).forEach {
            val t = photoList[it]
            // Even indexes start a new page and go to the top slot; odd indexes go to the bottom
            // slot of that same page.
            val index = it % 2
            // The previous page's stream must be closed before the new page's stream is opened;
            // PDFBox writes a page's content only when its stream is closed.
            if (index == 0) {
                page = getPage()
                document.addPage(page)
                c?.close()
                c = PDPageContentStream(document, page!!)
            }
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            var stream: InputStream? = null
            try {
                stream = App.instance.contentResolver.openInputStream(t)
                if (stream != null) {
                    BitmapFactory.decodeStream(stream, null, options)
                    stream.close()
                } else {
                    c?.close()
                    return false
                }
            } catch (e: IOException) {
                c?.close()
                return false
            }
            var imageW = options.outWidth.toFloat()
            var imageH = options.outHeight.toFloat()
            var pageW = page!!.mediaBox.width
            var pageH = page!!.mediaBox.height
            val wRate = imageW / pageW
            // The height ratio is taken against half the page so the image is compared with its
            // slot, not with the whole page.
            val hRate = 2 * imageH / pageH
            // Example on A4 portrait with a 1000 × 1000 image: wRate ≈ 1.68, hRate ≈ 2.376, so the
            // height is pinned to 420.9 and the width becomes 1000 / 2.376 ≈ 420.9, then both are
            // scaled by 0.9 to about 378.8.
            if (imageW > pageW || imageH > pageH / 2f) {
                if (wRate > hRate) {
                    imageH /= wRate
                    imageW = pageW
                } else {
                    imageW /= hRate
                    imageH = pageH / 2f
                }
            }
            imageW *= 0.9f
            imageH *= 0.9f
            val x =
                (pageW / 2f - imageW / 2.0).toFloat()
            // Slot centers sit at 3/4 and 1/4 of the page height; with PDF's bottom-left origin,
            // 3/4 is the top slot. For the 378.8-point image on A4, the top image's y ≈ 631.4 −
            // 189.4 = 442.0.
            val y = (if (index == 0) (3 * (pageH / 4)).toFloat() else (pageH / 4).toFloat()) -
                    imageH / 2.0f.toFloat()
            val image =
                getPDImageXObject(document, t, fileQuality.value) ?: run {
                    c?.close()
                    return false
                }
            c?.drawImage(image, x, y.toFloat(), imageW, imageH)
        }
        // Closes the last page's stream; without this the final page would stay empty.
        c?.close()
        return true
    }

    //两图单页左右排列
    private suspend fun pageLayout4(document: PDDocument, photoList: MutableList<Uri>): Boolean {
        var c: PDPageContentStream? = null
        var page: PDPage? = null
        val mSize = photoList.size
        (0 until mSize).forEach {
            val t = photoList[it]
            val index = it % 2
            if (index == 0) {
                page = getPage()
                document.addPage(page)
                c?.close()
                c = PDPageContentStream(document, page!!)
            }
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            var stream: InputStream? = null
            try {
                stream = App.instance.contentResolver.openInputStream(t)
                if (stream != null) {
                    BitmapFactory.decodeStream(stream, null, options)
                    stream.close()
                } else {
                    c?.close()
                    return false
                }
            } catch (e: IOException) {
                c?.close()
                return false
            }
            var imageW = options.outWidth.toFloat()
            var imageH = options.outHeight.toFloat()
            var pageW = page!!.mediaBox.width
            var pageH = page!!.mediaBox.height
            // The width ratio is measured against half the page width, mirroring pageLayout3's use
            // of half the height.
            val wRate = 2 * imageW / pageW
            val hRate = imageH / pageH
            if (imageW > pageW / 2f || imageH > pageH) {
                if (wRate > hRate) {
                    imageH /= wRate
                    imageW = pageW / 2f
                } else {
                    imageW /= hRate
                    imageH = pageH
                }
            }
            imageW *= 0.9f
            imageH *= 0.9f
            // Slot centers are at 1/4 and 3/4 of the width; even indexes go left. On A4 portrait a
            // left image 200 points wide gets x ≈ 148.8 − 100 = 48.8.
            val x = (if (index == 0) (pageW / 4).toFloat() else ((3 * pageW / 4)).toFloat()) -
                    imageW / 2.0f.toFloat()
            val y = (pageH / 2.0f - imageH / 2.0).toFloat()
            val image =
                getPDImageXObject(document, t, fileQuality.value) ?: run {
                    c?.close()
                    return false
                }
            c?.drawImage(image, x, y.toFloat(), imageW, imageH)
        }
        c?.close()
        return true
    }

    //四图单页
    private suspend fun pageLayout5(document: PDDocument, photoList: MutableList<Uri>): Boolean {
        var c: PDPageContentStream? = null
        var page: PDPage? = null
        val mSize = photoList.size
        (0 until mSize).forEach {
            val t = photoList[it]
            // Position on the current page, 0 to 3; 0 starts a new page with its own content
            // stream.
            val index = it % 4
            if (index == 0) {
                page = getPage()
                document.addPage(page)
                c?.close()
                c = PDPageContentStream(document, page!!)
            }
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            var stream: InputStream? = null
            try {
                stream = App.instance.contentResolver.openInputStream(t)
                if (stream != null) {
                    BitmapFactory.decodeStream(stream, null, options)
                    stream.close()
                } else {
                    c?.close()
                    return false
                }
            } catch (e: IOException) {
                c?.close()
                return false
            }
            var imageW = options.outWidth.toFloat()
            var imageH = options.outHeight.toFloat()
            var pageW = page!!.mediaBox.width
            var pageH = page!!.mediaBox.height
            val wRate = 2 * imageW / pageW
            val hRate = 2 * imageH / pageH
            // Both ratios are measured against the cell size, so the tighter of the two cell
            // dimensions decides the scaling.
            if (imageW > pageW / 2f || imageH > pageH / 2f) {
                if (wRate > hRate) {
                    imageH /= wRate
                    imageW = pageW / 2f
                } else {
                    imageW /= hRate
                    imageH = pageH / 2f
                }
            }
            imageW *= 0.9f
            imageH *= 0.9f
            // Fill order is column by column: index 0 top-left, 1 bottom-left, 2 top-right, 3
            // bottom-right, since index < 2 picks the left column and an even index picks the top
            // row.
            val x = ((if (index < 2) (pageW / 4).toFloat() else ((3 * pageW / 4)).toFloat()) -
                    imageW / 2.0f.toFloat())
            val y = ((if (index % 2 == 0) (3 * (pageH / 4)).toFloat() else ((pageH / 4)).toFloat())
                    - imageH / 2.0f.toFloat())
            val image =
                getPDImageXObject(document, t, fileQuality.value) ?: run {
                    c?.close()
                    return false
                }
            c?.drawImage(image, x, y, imageW, imageH)
        }
        // Closes the stream of the last, possibly partly filled, page.
        c?.close()
        return true
    }

    //=========封面页===========//1.无封面，2.纯文字，3.纯文字+副标题，4.文字+副标题+图，5.图文，6.文字+图
    //纯文字
    private fun coverLayout2(document: PDDocument, font: PDType0Font): Boolean {
        val page = getPage()
        document.addPage(page)
        val c = PDPageContentStream(document, page)
        // getStringWidth returns glyph units of 1/1000 em, so multiplying by the font size and
        // dividing by 1000 gives points. For example, 4000 units at size 60 gives 240 points, and
        // on A4 portrait the text starts at (595.28 − 240) / 2 ≈ 177.6.
        val titleX = font.getStringWidth(title) * titleSize / 1000f
        setTitle(
            c,
            (page.mediaBox.width - titleX) * 0.5f,
            page.mediaBox.height * 0.5f,
            font
        )
        c.close()
        return true
    }

    //纯文字+副标题
    private fun coverLayout3(document: PDDocument, font: PDType0Font): Boolean {
        val page = getPage()
        document.addPage(page)
        val c = PDPageContentStream(document, page)
        val titleX = font.getStringWidth(title) * titleSize / 1000f
        setTitle(
            c,
            (page.mediaBox.width - titleX) * 0.5f,
            page.mediaBox.height * 0.8f,
            font
        )
        val subtitleX =
            font.getStringWidth(subtitle) * subtitleSize / 1000f
        setSubtitle(
            c,
            (page.mediaBox.width - subtitleX) * 0.5f,
            page.mediaBox.height * 0.3f,
            font
        )
        c.close()
        return true
    }

    //文字+副标题+图
    private suspend fun coverLayout4(
        document: PDDocument,
        photoList: MutableList<Uri>,
        font: PDType0Font
    ): Boolean {
        // Centered title at 90% height and subtitle at 80%, then the first photo, if any, fitted
        // into a full-width box 80% of the page high, shrunk to 90% and centered at 40% height.
        val page = getPage()
        document.addPage(page)
        var rect = page.mediaBox
        val pageW = rect.width
        val pageH = rect.height
        val c = PDPageContentStream(document, page)
        val titleX = font.getStringWidth(title) * titleSize / 1000f
        setTitle(
            c,
            (pageW - titleX) * 0.5f,
            pageH * 0.9f,
            font
        )
        val subtitleX =
            font.getStringWidth(subtitle) * subtitleSize / 1000f
        setSubtitle(
            c,
            (pageW - subtitleX) * 0.5f,
            pageH * 0.8f,
            font
        )

        // Without photos the cover still succeeds as text only, and createPdf then builds content
        // pages from the same empty list.
        if (photoList.isEmpty()) {
            c.close()
            return true
        }

        // Taking the image off the shared copy means the content pages start from the second
        // photo.
        val t = photoList[0]
        photoList.removeAt(0)
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        var stream: InputStream? = null
        try {
            stream = App.instance.contentResolver.openInputStream(t)
            if (stream != null) {
                BitmapFactory.decodeStream(stream, null, options)
                stream.close()
            } else {
                c.close()
                return false
            }
        } catch (e: IOException) {
            c.close()
            return false
        }
        var imageW = options.outWidth.toFloat()
        var imageH = options.outHeight.toFloat()
        val wRate = imageW / pageW
        // The slot is 80% of the page height, about 673.5 points on A4 portrait.
        val hRate = imageH / (pageH * 0.8f)
        if (imageW > pageW || imageH > pageH * 0.8f) {
            if (wRate > hRate) {
                imageH /= wRate
                imageW = pageW
            } else {
                imageW /= hRate
                imageH = pageH * 0.8f
            }
        }
        imageW *= 0.9f
        imageH *= 0.9f
        val x = (pageW * 0.5f - imageW * 0.5f).toFloat()
        // The image is centered at 40% of the page height, so its top can reach the text area when
        // it is tall.
        val y = (pageH * 0.4f - imageH * 0.5f).toFloat()
        val image =
            getPDImageXObject(document, t, fileQuality.value) ?: run {
                c.close()
                return false
            }
        c.drawImage(image, x, y, imageW, imageH)
        c.close()
        return true
    }

    //图文
    private suspend fun coverLayout5(
        document: PDDocument,
        photoList: MutableList<Uri>,
        font: PDType0Font
    ): Boolean {
        // Title and subtitle are left-aligned at 10% of the width: title baseline at 90% height,
        // subtitle near the bottom. The first photo, if any, is fitted into a full-width box 70%
        // of the page high and centered on the page, without the 90% shrink.
        val page = getPage()
        document.addPage(page)
        val rect = page.mediaBox
        val pageW = rect.width
        val pageH = rect.height
        val c = PDPageContentStream(document, page)

        setTitle(
            c,
            pageW * 0.1f,
            pageH * 0.9f,
            font
        )

        // The baseline sits one subtitle size below 10% of the height: on A4 portrait, 84.19 − 40
        // ≈ 44.2.
        setSubtitle(
            c,
            pageW * 0.1f,
            pageH * 0.1f - subtitleSize,
            font
        )

        if (photoList.isEmpty()) {
            c.close()
            return true
        }

        val t = photoList[0]
        photoList.removeAt(0)
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        var stream: InputStream? = null
        try {
            stream = App.instance.contentResolver.openInputStream(t)
            if (stream != null) {
                BitmapFactory.decodeStream(stream, null, options)
                stream.close()
            } else {
                c.close()
                return false
            }
        } catch (e: IOException) {
            c.close()
            return false
        }
        var imageW = options.outWidth.toFloat()
        var imageH = options.outHeight.toFloat()
        val wRate = imageW / pageW
        val hRate = imageH / (pageH * 0.7f)
        if (imageW > pageW || imageH > pageH * 0.7f) {
            if (wRate > hRate) {
                imageH /= wRate
                imageW = pageW
            } else {
                imageW /= hRate
                imageH = pageH * 0.7f
            }
        }
        // Centered at exactly half the page height in both directions; this cover skips the 90%
        // margin used by the other covers.
        val x = (pageW * 0.5f - imageW * 0.5f).toFloat()
        val y = (pageH * 0.5f - imageH * 0.5f).toFloat()
        val image =
            getPDImageXObject(document, t, fileQuality.value) ?: run {
                c.close()
                return false
            }
        c.drawImage(image, x, y, imageW, imageH)
        c.close()
        return true
    }

    //文字+图
    private suspend fun coverLayout6(
        document: PDDocument,
        photoList: MutableList<Uri>,
        font: PDType0Font
    ): Boolean {
        // Centered title at 80% height; the first photo, if any, fitted into a full-width,
        // 70%-high box, shrunk to 90% and centered at 35% height.
        val page = getPage()
        document.addPage(page)
        val rect = page.mediaBox
        val pageW = rect.width
        val pageH = rect.height
        val c = PDPageContentStream(document, page)
        val titleX = font.getStringWidth(title) * titleSize / 1000f
        setTitle(
            c,
            (pageW - titleX) * 0.5f,
            pageH * 0.8f,
            font
        )
        if (photoList.isEmpty()) {
            c.close()
            return true
        }

        val t = photoList[0]
        photoList.removeAt(0)
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        var stream: InputStream? = null
        try {
            stream = App.instance.contentResolver.openInputStream(t)
            if (stream != null) {
                BitmapFactory.decodeStream(stream, null, options)
                stream.close()
            } else {
                c.close()
                return false
            }
        } catch (e: IOException) {
            c.close()
            return false
        }
        var imageW = options.outWidth.toFloat()
        var imageH = options.outHeight.toFloat()
        val wRate = imageW / pageW
        val hRate = imageH / (pageH * 0.7f)
        if (imageW > pageW || imageH > pageH * 0.7f) {
            if (wRate > hRate) {
                imageH /= wRate
                imageW = pageW
            } else {
                imageW /= hRate
                imageH = pageH * 0.7f
            }
        }
        imageW *= 0.9f
        imageH *= 0.9f
        val x = (pageW * 0.5f - imageW * 0.5f).toFloat()
        // On A4 portrait the image center sits at about 294.7 points above the bottom edge.
        val y = (pageH * 0.35f - imageH * 0.5f).toFloat()
        val image =
            getPDImageXObject(document, t, fileQuality.value) ?: run {
                c.close()
                return false
            }
        c.drawImage(image, x, y, imageW, imageH)
        c.close()
        return true
    }

    //文字+图+作者信息
    private suspend fun coverLayout7(
        document: PDDocument,
        head: Uri?,
        photoList: MutableList<Uri>,
        font: PDType0Font
    ): Boolean {
        // Left-aligned title (90% height) and subtitle (80%), the first photo fitted into a
        // full-width, half-height box centered at 45% height, then the author line at the
        // bottom-left with the optional avatar beside it.
        val page = getPage()
        document.addPage(page)
        val c = PDPageContentStream(document, page)
        val pageW = page.mediaBox.width
        val pageH = page.mediaBox.height
        setText(
            c,
            title,
            titleSize,
            pageW * 0.1f,
            pageH * 0.9f,
            font
        )
        setSubtitle(
            c,
            pageW * 0.1f,
            pageH * 0.8f,
            font
        )

        // A missing photo is not an error here; only an image that cannot be opened or loaded
        // fails the cover.
        if (photoList.isNotEmpty()) {
            val t = photoList[0]
            photoList.removeAt(0)
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            var stream: InputStream? = null
            try {
                stream = App.instance.contentResolver.openInputStream(t)
                if (stream != null) {
                    BitmapFactory.decodeStream(stream, null, options)
                    stream.close()
                } else {
                    c.close()
                    return false
                }
            } catch (e: IOException) {
                c.close()
                return false
            }
            var imageW = options.outWidth.toFloat()
            var imageH = options.outHeight.toFloat()
            val wRate = imageW / pageW
            val hRate = imageH / (pageH * 0.5f)
            if (imageW > pageW || imageH > pageH * 0.5f) {
                if (wRate > hRate) {
                    imageH /= wRate
                    imageW = pageW
                } else {
                    imageW /= hRate
                    imageH = pageH * 0.5f
                }
            }
            imageW *= 0.9f
            imageH *= 0.9f
            val x = (pageW * 0.5f - imageW * 0.5f).toFloat()
            val y = (pageH * 0.45f - imageH * 0.5f).toFloat()
            val image =
                getPDImageXObject(document, t, fileQuality.value) ?: run {
                    c.close()
                    return false
                }
            c.drawImage(image, x, y, imageW, imageH)
        }

        // Without an avatar the author text stays where it would be with one, leaving the avatar's
        // space empty.
        if (head == null) {
            setAuthor(
                c,
                70f+pageW * 0.1f,
                15f+pageH * 0.05f,
                font
            )
            c.close()
            return true
        }

        // The head image is only probed to check that its stream opens and to read its header; a
        // null stream or an IOException fails the cover before Glide is asked for it.
        val t = head
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        var stream: InputStream? = null
        try {
            stream = App.instance.contentResolver.openInputStream(t)
            if (stream != null) {
                BitmapFactory.decodeStream(stream, null, options)
                stream.close()
            } else {
                c.close()
                return false
            }
        } catch (e: IOException) {
            c.close()
            return false
        }
        val image =
            getCirclePDImageXObject(document, t, fileQuality.value) ?: run {
                c.close()
                return false
            }

        // The avatar is drawn 60 × 60 points with its lower-left at 10% width and 5% height. The
        // author text starts 70 points to the right of that corner, leaving 10 points of gap, with
        // its baseline 15 points above the avatar's bottom.
        c.drawImage(image, pageW * 0.1f, pageH * 0.05f, 60f, 60f)
        setAuthor(
            c,
            70f+pageW * 0.1f,
            15f+pageH * 0.05f,
            font
        )
        c.close()
        return true
    }

    //文字+图+作者信息
    private suspend fun coverLayout8(
        document: PDDocument,
        head: Uri?,
        photoList: MutableList<Uri>,
        font: PDType0Font
    ): Boolean {
        // Like coverLayout7 but without a subtitle: the first photo is fitted into a full-width
        // box 60% of the page high and centered on the page without the 90% shrink, and the author
        // line and optional avatar sit at the bottom-left.
        val page = getPage()
        document.addPage(page)
        val c = PDPageContentStream(document, page)
        val pageW = page.mediaBox.width
        val pageH = page.mediaBox.height
        setText(
            c,
            title,
            titleSize,
            pageW * 0.1f,
            pageH * 0.9f,
            font
        )

        if (photoList.isNotEmpty()) {
            val t = photoList[0]
            photoList.removeAt(0)
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            var stream: InputStream? = null
            try {
                stream = App.instance.contentResolver.openInputStream(t)
                if (stream != null) {
                    BitmapFactory.decodeStream(stream, null, options)
                    stream.close()
                } else {
                    c.close()
                    return false
                }
            } catch (e: IOException) {
                c.close()
                return false
            }
            var imageW = options.outWidth.toFloat()
            var imageH = options.outHeight.toFloat()
            val wRate = imageW / pageW
            val hRate = imageH / (pageH * 0.6f)
            if (imageW > pageW || imageH > pageH * 0.6f) {
                if (wRate > hRate) {
                    imageH /= wRate
                    imageW = pageW
                } else {
                    imageW /= hRate
                    imageH = pageH * 0.6f
                }
            }
            val x = (pageW * 0.5f - imageW * 0.5f).toFloat()
            val y = (pageH * 0.5f - imageH * 0.5f).toFloat()
            val image =
                getPDImageXObject(document, t, fileQuality.value) ?: run {
                    c.close()
                    return false
                }
            c.drawImage(image, x, y, imageW, imageH)
        }

        if (head == null) {
            setAuthor(
                c,
                70f+pageW * 0.1f,
                15f+pageH * 0.05f,
                font
            )
            c.close()
            return true
        }

        val t = head
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        var stream: InputStream? = null
        try {
            stream = App.instance.contentResolver.openInputStream(t)
            if (stream != null) {
                BitmapFactory.decodeStream(stream, null, options)
                stream.close()
            } else {
                c.close()
                return false
            }
        } catch (e: IOException) {
            c.close()
            return false
        }
        val image =
            getCirclePDImageXObject(document, t, fileQuality.value) ?: run {
                c.close()
                return false
            }

        c.drawImage(image, pageW * 0.1f, pageH * 0.05f, 60f, 60f)
        setAuthor(
            c,
            70f+pageW * 0.1f,
            15f+pageH * 0.05f,
            font
        )
        c.close()
        return true
    }

    //文字+作者头像+图
    private suspend fun coverLayout9(
        document: PDDocument,
        head: Uri?,
        photoList: MutableList<Uri>,
        font: PDType0Font
    ): Boolean {
        // Title centered at 67% height, the optional avatar centered above it, and the first photo
        // fitted into a full-width, 60%-high box resting on the bottom edge; no author text is
        // drawn.
        val page = getPage()
        document.addPage(page)
        val c = PDPageContentStream(document, page)
        val pageW = page.mediaBox.width
        val pageH = page.mediaBox.height
        // Centering uses the same glyph-width conversion as setTitle callers: glyph units × 60 /
        // 1000 gives the title width in points.
        val x = (pageW - font.getStringWidth(title) * titleSize / 1000f) * 0.5f
        setText(
            c,
            title,
            titleSize,
            x,
            pageH * 0.67f,
            font
        )

        if (photoList.isNotEmpty()) {
            val t = photoList[0]
            photoList.removeAt(0)
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            var stream: InputStream? = null
            try {
                stream = App.instance.contentResolver.openInputStream(t)
                if (stream != null) {
                    BitmapFactory.decodeStream(stream, null, options)
                    stream.close()
                } else {
                    c.close()
                    return false
                }
            } catch (e: IOException) {
                c.close()
                return false
            }
            var imageW = options.outWidth.toFloat()
            var imageH = options.outHeight.toFloat()
            val wRate = imageW / pageW
            val hRate = imageH / (pageH * 0.6f)
            if (imageW > pageW || imageH > pageH * 0.6f) {
                if (wRate > hRate) {
                    imageH /= wRate
                    imageW = pageW
                } else {
                    imageW /= hRate
                    imageH = pageH * 0.6f
                }
            }
            val x = (pageW * 0.5f - imageW * 0.5f).toFloat()
            // y = 0 places the image's bottom on the page's lower edge; its top stays at or below
            // 60% of the height.
            val y = 0f
            val image =
                getPDImageXObject(document, t, fileQuality.value) ?: run {
                    c.close()
                    return false
                }

            c.drawImage(image, x, y, imageW, imageH)
        }

        // Without an avatar the cover is finished; author is never drawn on this layout, with or
        // without a head image.
        if (head == null) {
            c.close()
            return true
        }

        val t = head
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        var stream: InputStream? = null
        try {
            stream = App.instance.contentResolver.openInputStream(t)
            if (stream != null) {
                BitmapFactory.decodeStream(stream, null, options)
                stream.close()
            } else {
                c.close()
                return false
            }
        } catch (e: IOException) {
            c.close()
            return false
        }
        val image =
            getCirclePDImageXObject(document, t, fileQuality.value) ?: run {
                c.close()
                return false
            }

        // A 100 × 100 avatar centered horizontally with its bottom at 80% height; on A4 portrait
        // that is x ≈ 247.6 and y ≈ 673.5, reaching about 773.5.
        c.drawImage(image, pageW * 0.5f-50f, pageH*0.8f, 100f, 100f)
        c.close()

        return true
    }

    //=========方法===========
    //填值
    private fun setTitle(contentStream: PDPageContentStream, x: Float, y: Float, font: PDType0Font) {
        // The title is always drawn at titleSize (60 points); only the position varies per cover.
        setText(contentStream, title, titleSize, x, y, font)
    }

    private fun setAuthor(contentStream: PDPageContentStream, x: Float, y: Float, font: PDType0Font) {
        setText(contentStream, author, authorSize, x, y, font)
    }

    private fun setSubtitle(contentStream: PDPageContentStream, x: Float, y: Float, font: PDType0Font) {
        setText(contentStream, subtitle, subtitleSize, x, y, font)
    }

    //填值
    private fun setText(
        contentStream: PDPageContentStream, text: String, textSize: Float, x: Float, y: Float, font: PDType0Font
    ) {
        // Font and size are set on the stream before the text object opens, and stay in effect for
        // that stream until changed again.
        contentStream.setFont(font, textSize)
        contentStream.beginText()
        // Each call opens its own text object, so the offset is measured from the page's
        // bottom-left corner and marks the baseline start, not the top of the text.
        contentStream.newLineAtOffset(x, y)
        contentStream.showText(text)
        contentStream.endText()
    }

    //加载图片
    private suspend fun getPDImageXObject(
        docum: PDDocument,
        uri: Uri,
        quality: Float
    ): PDImageXObject? = suspendCoroutine { continuation ->
        val conform = Ref.BooleanRef()
        // suspendCoroutine suspends the caller until the target resumes the continuation, with an
        // image or null; the document and quality factor are handed to the target to build the
        // image from the bitmap.
        val glide = Glide.with(App.instance).asBitmap().load(uri)
        val target = PDImageXObjectTarget(conform, docum, quality, continuation)
        glide.into(target)
    }

    // 加载圆形裁剪的图片
    private suspend fun getCirclePDImageXObject(
        docum: PDDocument,
        uri: Uri,
        quality: Float
    ): PDImageXObject? = suspendCoroutine { continuation ->
        val conform = Ref.BooleanRef()
        val glide = Glide.with(App.instance).asBitmap().load(uri)
        // Glide crops the bitmap to a circle before delivery; the corners outside the circle come
        // out transparent in the Bitmap passed to the target.
        val v = glide.circleCrop()
        val target = CirclePDImageXObjectTarget(conform, docum, quality, continuation)
        v.into(target)
    }

    /**
     * Appends already-resolved Uris after the current photos, then sets the same list again so
     * observers are notified; a null array changes nothing.
     */
    fun addPhoto(uris: Array<Uri>?)  {
        if (uris == null) return
        val photoList = photoList
        photoList.addAll(uris)
        photoLiveData.setValue(photoList)
    }

    /**
     * True when a build would produce zero pages, no cover and no photos, which createPdf would
     * report as failure.
     */
    fun isNull() = coverLayout.value == coverLayout1 && photoList.isEmpty()

    // 封面头图
    fun setHead(head: ArrayList<LocalMedia>?) {
        // Only the first selected item becomes the head image; an empty or null selection keeps
        // the previous head, if any.
        if (head.isNullOrEmpty()) return
        val media = head[0]
        headLiveData.setValue(
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
                Uri.fromFile(File(media.path))
            } else {
                Uri.parse(media.path)
            }
        )
    }


}
