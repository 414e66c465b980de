/*
 * Builds a PDF from the picked images and user settings with the Android port of PDFBox, and keeps
 * those settings (orientation, paper size, cover template, page layout, texts, file name, image
 * quality) as observable state for the UI. createPdf is the one entry point. It copies the photo
 * list, lets the chosen cover method draw one cover page and take up to two photos from the front
 * of that copy, lets the chosen page-layout method place the rest, then saves to a temporary file.
 * Each drawing method gets a sized page from getPage, reads pixel sizes through
 * ImageUtil.getOption to fit images into slots, and suspends on a Glide load to embed them.
 * createState reports 1 while working, 2 on success and 3 on failure, and tmpFile holds the output
 * path.
 */
package com.velritec.pdf.model

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bumptech.glide.Glide
import com.luck.picture.lib.entity.LocalMedia
import com.velritec.pdf.R
import com.velritec.pdf.helper.State
import com.velritec.pdf.utils.ImageUtil
import com.velritec.pdf.utils.TimeUtil
import com.priratra.globallibs.AppInfo
import com.priratra.globallibs.file.FileUtil
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import java.io.File
import java.io.IOException
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

/**
 * PDF创建信息
 */
class PdfCreationViewModel : ViewModel() {
    /**
     * Integer codes stored in pageSize, coverLayout and pageLayout and matched by the when blocks
     * in createPdf and getPage; text sizes are font sizes in PDF points.
     */
    companion object {
        //页面大小
        //A4纸
        const val A4 = 0

        //A5纸
        const val A5 = 1

        //A6纸
        const val A6 = 2

        //封面样式
        //空白
        const val coverLayout1 = 1

        //仅有标题
        const val coverLayout2 = 2

        //有标题和简介
        const val coverLayout3 = 3

        //图片&标题
        const val coverLayout4 = 4

        //标题&图片
        const val coverLayout5 = 5

        //图片&标题
        const val coverLayout6 = 6

        //标题&图片&头像
        const val coverLayout7 = 7

        //左标题
        const val coverLayout8 = 8

        /**
         * Centred title at 67% height, first photo anchored to the bottom edge, and a 100×100
         * round image centred above the title.
         */
        const val coverLayout9 = 9

        //页面排版
        //单图没有边框
        const val pageLayout1 = 1

        //单图有边框
        const val pageLayout2 = 2

        //双图
        const val pageLayout3 = 3

        //双图
        const val pageLayout4 = 4

        //四图
        const val pageLayout5 = 5

        //质量
        const val qualityLarge = 1f

        /**
         * Whichever quality value fileQuality holds is passed unchanged as the quality argument to
         * every image target when an image is embedded.
         */
        const val qualityMiddle = 0.5f

        const val qualitySmall = 0.1f

        //标题大小
        const val titleSize = 60f

        //副标题大小
        const val subtitleSize = 40f

        //作者字体大小
        const val authorSize = 30f
    }

    //是否竖版样式
    val isVertical = State(true)

    //纸张大小
    val pageSize = State(A4)

    //排版样式
    val pageLayout = State(pageLayout1)

    //主标题
    var title = ""

    //副标题
    var subtitle = ""

    //作者
    var author = ""

    //封面模板
    val coverLayout = State(coverLayout1)

    //图片列表
    val photoLiveData = MutableLiveData<MutableList<Uri>>(mutableListOf())

    //文件名
    var fileName = "PDF${TimeUtil.dateToString()}"

    //文件质量
    val fileQuality = State(qualityLarge)

    //状态
    val createState = State(0)

    /**
     * Assigned by createPdf before the success checks, so after a failure it can name a file that
     * save never wrote; only state 2 means save ran.
     */
    var tmpFile: File? = null
    /**
     * True for the blank cover with no photos; then no method adds a page, and createPdf would end
     * with zero pages and state 3.
     */
    fun isNull(): Boolean {
        //封面没标题并且没有图片
        if (coverLayout.value == coverLayout1 && photoList.isNullOrEmpty()) {
            return true
        }

        return false
    }

    /**
     * Returns the very list held by photoLiveData, so adding to it changes the held list in place;
     * when the value is null a fresh empty list is returned, and additions to it survive only
     * because addPhoto writes it back.
     */
    val photoList: MutableList<Uri>
        get() {
            return photoLiveData.value ?: mutableListOf()
        }

    /**
     * Null input does nothing. Below API level Q the media path is a file path and becomes a file
     * URI; from Q on the path string is parsed as a URI. Duplicates are kept, and order follows
     * the input.
     */
    fun addPhoto(photoList: List<LocalMedia>?) {
        photoList?.let {
            val list = this.photoList
            photoList.forEach { media ->
                list.add(
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        Uri.fromFile(File(media.path))
                    } else {
                        Uri.parse(media.path)
                    }
                )
            }
            // Reassigning the same list instance is what notifies observers. LiveData's value
            // setter has to run on the main thread.
            photoLiveData.value = list
        }
    }

    /**
     * Appends the URIs as given, in order and with duplicates, then reassigns the list so
     * observers are notified.
     */
    fun addPhoto(photoArray: Array<Uri>?) {
        photoArray?.let {
            val list = this.photoList
            list.addAll(photoArray)
            photoLiveData.value = list
        }
    }

    //创建pdf文档
    @SuppressLint("Recycle")
    suspend fun createPdf() {
        // Reported before any work, so observers can show progress; every path that finishes
        // normally ends with 2 or 3.
        createState.postValue(1)

        // A private copy lets the cover methods consume photos with removeAt(0) without touching
        // the user's list. For example, with coverLayout7 and five photos, the first two go to the
        // cover and the page layout gets the last three.
        val photoList = mutableListOf<Uri>()
        photoList.addAll(this.photoList)
        //创建一个文档
        val document = PDDocument()
        try {
            //字体
            val font = PDType0Font.load(
                document,
                AppInfo.appContext.resources.openRawResource(R.raw.font)
            )

            // Defaults to true, so coverLayout1 or any unmatched value adds no cover page and is
            // not treated as a failure.
            var result = true
            //封面
            when (coverLayout.value) {
                coverLayout2 -> {
                    result = coverLayout2(document, font)
                }
                coverLayout3 -> {
                    result = coverLayout3(document, font)
                }
                coverLayout4 -> {
                    result = coverLayout4(document, photoList, font)
                }
                coverLayout5 -> {
                    result = coverLayout5(document, photoList, font)
                }
                coverLayout6 -> {
                    result = coverLayout6(document, photoList, font)
                }
                coverLayout7 -> {
                    result = coverLayout7(document, photoList, font)
                }
                coverLayout8 -> {
                    result = coverLayout8(document, photoList, font)
                }
                coverLayout9 -> {
                    result = coverLayout9(document, photoList, font)
                }
            }


            //排版，未知排版视为失败
            var pageResult = false
            // Runs after the cover so the cover stays page one and the page layout only sees
            // photos the cover did not take. An empty remaining list adds no pages and still
            // returns true.
            when (pageLayout.value) {
                pageLayout1 -> {
                    pageResult = pageLayout1(document, photoList)
                }
                pageLayout2 -> {
                    pageResult = pageLayout2(document, photoList)
                }
                pageLayout3 -> {
                    pageResult = pageLayout3(document, photoList)
                }
                pageLayout4 -> {
                    pageResult = pageLayout4(document, photoList)
                }
                pageLayout5 -> {
                    pageResult = pageLayout5(document, photoList)
                }
            }


            //保存
            tmpFile = FileUtil.createTmpFile(fileName, "pdf")

            // A failed step may already have added pages, so the document is closed without
            // saving.
            if (!result || !pageResult) {
                document.close()
                //失败
                createState.postValue(3)
                return
            }
            // Zero pages happens, for example, with the blank cover and no photos; saving an empty
            // document is skipped and reported as failure.
            if (document.pages.count == 0) {
                document.close()
                createState.postValue(3)
            } else {
                // Every content stream was closed inside the layout methods, which must happen
                // before save for their drawing to be written.
                document.save(tmpFile)
                //关闭流
                document.close()
                //成功
                createState.postValue(2)
            }

        } catch (e: IOException) {
            //失败
            createState.postValue(3)
            // IOException thrown while loading the font, drawing or saving lands here; the state
            // is posted before the document is released.
            document.close()
        }
    }

    /**
     * Returns a new, unattached page each call. Landscape swaps the standard size's width and
     * height, so A4 at about 595×842 points becomes about 842×595. Any pageSize other than A5 or
     * A6 falls back to A4.
     */
    private fun getPage(): PDPage {
        val page: PDPage
        when (pageSize.value) {
            A5 -> {
                page = if (isVertical.value == true) {
                    PDPage(PDRectangle.A5)
                } else {
                    PDPage(PDRectangle(PDRectangle.A5.height, PDRectangle.A5.width))
                }
            }
            A6 -> {

                page = if (isVertical.value == true) {
                    PDPage(PDRectangle.A6)
                } else {
                    PDPage(PDRectangle(PDRectangle.A6.height, PDRectangle.A6.width))
                }
            }
            else -> {
                page = if (isVertical.value == true) {
                    PDPage(PDRectangle.A4)
                } else {
                    PDPage(PDRectangle(PDRectangle.A4.height, PDRectangle.A4.width))
                }
            }
        }

        return page
    }

    /**
     * 创建PDF文字
     */
    private fun setText(
        contentStream: PDPageContentStream,
        text: String,
        size: Float,
        x: Float,
        y: Float,
        font: PDType0Font
    ) {
        // Each call forms one complete text object from beginText to endText, so text and image
        // drawing can alternate on the same stream. (x, y) is the baseline start, measured from
        // the page's bottom-left corner.
        contentStream.setFont(font, size)
        contentStream.beginText()
        contentStream.newLineAtOffset(x, y)
        //设置标题
        contentStream.showText(text)
        contentStream.endText()
    }

    /**
     * 创建PDF文字
     */
    private fun setTitle(
        contentStream: PDPageContentStream,
        x: Float,
        y: Float,
        font: PDType0Font
    ) {
        // Draws the current title at titleSize (60 pt); the caller supplies a position already
        // computed with the same size.
        setText(contentStream, title, titleSize, x, y, font)
    }

    /**
     * 创建PDF文字
     */
    private fun setSubtitle(
        contentStream: PDPageContentStream,
        x: Float,
        y: Float,
        font: PDType0Font
    ) {
        // Draws the current subtitle at subtitleSize (40 pt).
        setText(contentStream, subtitle, subtitleSize, x, y, font)
    }

    /**
     * 创建PDF文字
     */
    private fun setAuthor(
        contentStream: PDPageContentStream,
        x: Float,
        y: Float,
        font: PDType0Font
    ) {
        // Draws the author name at authorSize (30 pt).
        setText(contentStream, author, authorSize, x, y, font)
    }

    /**
     * Turns Glide's callback into a suspend call. The continuation and a shared BooleanRef go to
     * ImageXObjectTarget, and whatever the target resumes with is returned, with null meaning
     * failure. suspendCoroutine needs exactly one resume: without it this call never returns, and
     * a second resume throws.
     */
    @SuppressLint("CheckResult")
    private suspend fun getPDImageXObject(
        document: PDDocument,
        uri: Uri,
        quality: Float
    ): PDImageXObject? {
        return suspendCoroutine { continuation ->
            //是否拿到数据
            val isGet = Ref.BooleanRef()
            // Requests made with the application context follow the application's lifecycle, not
            // an activity's. into() returns the target, which is ignored, hence the CheckResult
            // suppression.
            Glide.with(AppInfo.appContext).asBitmap()
                .load(uri)
                .into(
                    ImageXObjectTarget(
                        isGet,
                        document,
                        quality,
                        continuation
                    )
                )

        }
    }

    /**
     * Same suspend bridge as getPDImageXObject, but Glide circle-crops the bitmap first and
     * CircleImageXObjectTarget receives it.
     */
    @SuppressLint("CheckResult")
    private suspend fun getCirclePDImageXObject(
        document: PDDocument,
        uri: Uri,
        quality: Float
    ): PDImageXObject? {
        return suspendCoroutine { continuation ->
            //是否拿到数据
            val isGet = Ref.BooleanRef()
            Glide.with(AppInfo.appContext)
                .asBitmap()
                .load(uri)
                .circleCrop()
                .into(
                    CircleImageXObjectTarget(
                        isGet,
                        document,
                        quality,
                        continuation
                    )
                )

        }
    }

    //仅有标题
    private fun coverLayout2(document: PDDocument, font: PDType0Font): Boolean {
        //创建一个页面对象
        val page = getPage()
        //创建文档流处理
        document.addPage(page)
        // The page is added before drawing. The stream is opened in the default overwrite mode on
        // this fresh page and has to be closed before the document is saved.
        val contentStream = PDPageContentStream(document, page)
        //计算标题字体宽度
        val titleWidth = font.getStringWidth(title) * 60 / 1000
        // getStringWidth is in 1/1000 text-space units, so multiplying by 60 (titleSize) and
        // dividing by 1000 gives points. For example, on A4 (595 wide) a 250-point title starts at
        // x = 172.5 with its baseline at mid height, about 421.
        contentStream.apply {
            setTitle(
                contentStream,
                (page.mediaBox.width - titleWidth) * 0.5f,
                page.mediaBox.height * 0.5f,
                font
            )
        }
        // Closing flushes the drawing into the page; returning true means the cover never fails.
        contentStream.close()
        return true
    }

    //有标题和简介
    private fun coverLayout3(document: PDDocument, font: PDType0Font): Boolean {
        //创建一个页面对象
        val page = getPage()
        //创建文档流处理
        document.addPage(page)
        val contentStream = PDPageContentStream(document, page)
        //计算标题字体宽度
        val titleWidth = font.getStringWidth(title) * 60 / 1000
        // Title baseline is centred at 80% of the page height and subtitle baseline at 30%. Each
        // is centred horizontally using its own width at its own size.
        contentStream.apply {
            setTitle(
                contentStream,
                (page.mediaBox.width - titleWidth) * 0.5f,
                page.mediaBox.height * 0.8f,
                font
            )
            //计算简介字体宽度
            val subTitleWidth = font.getStringWidth(subtitle) * 40 / 1000
            // The 40 here matches subtitleSize, so the measured width fits the size actually
            // drawn.
            setSubtitle(
                contentStream,
                (page.mediaBox.width - subTitleWidth) * 0.5f,
                page.mediaBox.height * 0.3f,
                font
            )
        }

        contentStream.close()
        return true
    }

    //图片&标题
    private suspend fun coverLayout4(
        document: PDDocument,
        photoList: MutableList<Uri>,
        font: PDType0Font
    ): Boolean {
        //创建一个页面对象
        val page = getPage()
        //创建文档流处理
        document.addPage(page)

        var result = true
        //页面大小
        val pageWidth = page.mediaBox.width
        val pageHeight = page.mediaBox.height

        val contentStream = PDPageContentStream(document, page)
        // Centred title at 90% and subtitle at 80% of the height leave the area below for the
        // image.
        contentStream.run {
            //计算标题字体宽度
            val subTitleWidth = font.getStringWidth(title) * 60 / 1000
            setTitle(
                contentStream,
                (pageWidth - subTitleWidth) * 0.5f,
                pageHeight * 0.9f,
                font
            )
            //计算简介字体宽度
            val subTitleWidth2 = font.getStringWidth(subtitle) * 40 / 1000
            setSubtitle(
                contentStream,
                (pageWidth - subTitleWidth2) * 0.5f,
                pageHeight * 0.8f,
                font
            )
        }

        // With no photos the cover keeps only its text and still succeeds.
        if (photoList.isNullOrEmpty()) {
            contentStream.close()
            return true
        }
        //获取一个图片
        val uri = photoList.first()
        // The photo is consumed so the page layout does not print it a second time.
        photoList.removeAt(0)

        //图片实际大小
        var imageWidth: Float
        var imageHeight: Float

        // Only the pixel size is read here, with null as failure; the page already added stays,
        // but createPdf then discards the document.
        val option = ImageUtil.getOption(uri)
        if (option == null) {
            contentStream.close()
            return false
        }
        imageWidth = option.outWidth.toFloat()
        imageHeight = option.outHeight.toFloat()

        //实际宽高与页面宽高比例
        val widthScale = imageWidth / pageWidth
        // The image box is the full width by 80% of the height. Dividing the pixel size by each
        // box side shows which side limits the fit.
        val heightScale = imageHeight / (pageHeight * 0.8f)

        // Only images larger than the box shrink; smaller ones keep their pixel size as points.
        // For example, 3000×2000 on A4 gives box height 673.6, widthScale 5.04 and heightScale
        // 2.97. It is width-limited, so 595×396.8, and after the 0.9 margin 535.5×357.1.
        if (imageWidth > pageWidth || imageHeight > (pageHeight * 0.8f)) {
            //宽高缩放
            if (widthScale > heightScale) {
                imageWidth = pageWidth
                imageHeight /= widthScale
            } else {
                imageWidth /= heightScale
                imageHeight = pageHeight * 0.8f
            }
        }
        //缩小比例
        imageWidth *= 0.9f
        imageHeight *= 0.9f

        //图片位置
        val x = (pageWidth * 0.5f) - (imageWidth * 0.5f)
        // Centres the image on 40% of the page height. In the example above y = 336.8 − 178.6 ≈
        // 158.2 and x = 29.75.
        val y = (pageHeight * 0.4f) - (imageHeight * 0.5f)

        //生成图片
        val pdImageXObject = getPDImageXObject(document, uri, fileQuality.value!!)
        // A null object means loading failed; the stream is closed before returning false so it is
        // not left open.
        if (pdImageXObject == null) {
            contentStream.close()

            return false
        }

        contentStream.drawImage(pdImageXObject, x, y, imageWidth, imageHeight)
        contentStream.close()
        return result
    }

    //标题&图片
    private suspend fun coverLayout5(
        document: PDDocument,
        photoList: MutableList<Uri>,
        font: PDType0Font
    ): Boolean {
        //创建一个页面对象
        val page = getPage()
        //创建文档流处理
        document.addPage(page)


        //图片实际大小
        var imageWidth: Float
        var imageHeight: Float
        //实际宽高与页面宽高比例
        var widthScale: Float
        var heightScale: Float

        //页面大小
        val pageWidth = page.mediaBox.width
        val pageHeight = page.mediaBox.height
        val contentStream = PDPageContentStream(document, page)
        //左上标题
        contentStream.apply {
            // Left-aligned layout: title and subtitle both start 10% from the left edge.
            val x = pageWidth * 0.1f
            setTitle(contentStream, x, pageHeight * 0.9f, font)
            // Subtitle sits near the bottom. Its baseline is 10% of the height minus subtitleSize,
            // which on A4 is 84.2 − 40 = 44.2.
            setSubtitle(contentStream, x, pageHeight * 0.1f - subtitleSize, font)
        }

        // No photos gives a text-only cover and counts as success.
        if (photoList.isNullOrEmpty()) {
            contentStream.close()
            return true
        }

        //获取一个图片
        val uri = photoList.first()
        photoList.removeAt(0)

        val option = ImageUtil.getOption(uri)
        if (option == null) {
            contentStream.close()

            return false
        }
        imageWidth = option.outWidth.toFloat()
        imageHeight = option.outHeight.toFloat()

        //实际宽高与页面宽高比例
        widthScale = imageWidth / pageWidth
        // The box is the full width by 70% of the height, with no 0.9 margin, so a large image
        // touches the limiting side of the box.
        heightScale = imageHeight / (pageHeight * 0.7f)

        if (imageWidth > pageWidth || imageHeight > (pageHeight * 0.7f)) {
            //宽高缩放
            if (widthScale > heightScale) {
                imageHeight /= widthScale
                imageWidth = pageWidth
            } else {
                imageWidth /= heightScale
                imageHeight = pageHeight * 0.7f
            }
        }

        //图片位置
        val x = (pageWidth * 0.5f) - (imageWidth * 0.5f)
        // Centred on the page middle, so a box-height image spans 15% to 85% of the height.
        val y = (pageHeight * 0.5f) - (imageHeight * 0.5f)

        //生成图片
        val pdImageXObject = getPDImageXObject(document, uri, fileQuality.value!!)

        if (pdImageXObject == null) {
            contentStream.close()
            return false
        }
        contentStream.drawImage(pdImageXObject, x, y, imageWidth, imageHeight)
        contentStream.close()
        return true
    }

    //标题&图片
    private suspend fun coverLayout6(
        document: PDDocument,
        photoList: MutableList<Uri>,
        font: PDType0Font
    ): Boolean {
        //创建一个页面对象
        val page = getPage()
        //创建文档流处理
        document.addPage(page)

        //页面大小
        val pageWidth = page.mediaBox.width
        val pageHeight = page.mediaBox.height
        // Only a centred title at 80% of the height is drawn; this layout has no subtitle.
        val contentStream = PDPageContentStream(document, page)
        //计算标题字体宽度
        val subTitleWidth = font.getStringWidth(title) * 60 / 1000
        //标题
        setTitle(contentStream, (pageWidth - subTitleWidth) * 0.5f, pageHeight * 0.8f, font)

        // With no photos the cover keeps just the title and succeeds.
        if (photoList.isNullOrEmpty()) {
            contentStream.close()
            return true
        }

        //获取一个图片
        val uri = photoList.first()
        photoList.removeAt(0)

        var imageWidth: Float
        var imageHeight: Float
        var widthScale: Float
        var heightScale: Float

        val option = ImageUtil.getOption(uri)
        if (option == null) {
            contentStream.close()

            return false
        }
        imageWidth = option.outWidth.toFloat()
        imageHeight = option.outHeight.toFloat()

        //实际宽高与页面宽高比例
        widthScale = imageWidth / pageWidth
        // Fit box is full width by 70% of the height, then shrunk by 0.9 and centred on 35% of the
        // height below the title.
        heightScale = imageHeight / (pageHeight * 0.7f)

        if (imageWidth > pageWidth || imageHeight > (pageHeight * 0.7f)) {
            //宽高缩放
            if (widthScale > heightScale) {
                imageWidth = pageWidth
                imageHeight /= widthScale
            } else {
                imageWidth /= heightScale
                imageHeight = pageHeight * 0.7f
            }
        }
        //缩小比例
        imageWidth *= 0.9f
        imageHeight *= 0.9f

        //图片位置
        val x = (pageWidth * 0.5f) - (imageWidth * 0.5f)
        val y = (pageHeight * 0.35f) - (imageHeight * 0.5f)

        //生成图片
        val pdImageXObject = getPDImageXObject(document, uri, fileQuality.value!!)
        if (pdImageXObject == null) {
            contentStream.close()

            return false
        }

        contentStream.drawImage(pdImageXObject, x, y, imageWidth, imageHeight)
        contentStream.close()
        return true
    }

    //标题&图片&头像
    private suspend fun coverLayout7(
        document: PDDocument,
        photoList: MutableList<Uri>,
        font: PDType0Font
    ): Boolean {
        //创建一个页面对象
        val page = getPage()
        //创建文档流处理
        document.addPage(page)
        // Up to two photos are taken: a large picture first, then a round avatar beside the author
        // name.
        val contentStream = PDPageContentStream(document, page)


        //图片实际大小
        var imageWidth: Float
        var imageHeight: Float
        //实际宽高与页面宽高比例
        var widthScale: Float
        var heightScale: Float

        //页面大小
        val pageWidth = page.mediaBox.width
        val pageHeight = page.mediaBox.height
        //标题
        contentStream.apply {
            // Equivalent to setTitle; title and subtitle start at 10% of the width, at 90% and 80%
            // of the height.
            setText(contentStream, title, titleSize, pageWidth * 0.1f, pageHeight * 0.9f, font)
            setSubtitle(contentStream, pageWidth * 0.1f, pageHeight * 0.8f, font)
        }


        // The large picture is optional. Any failure while reading or loading it ends the cover
        // with false.
        if (photoList.isNotEmpty()) {
            //获取一个图片
            val uri = photoList.first()
            photoList.removeAt(0)

            val option = ImageUtil.getOption(uri)
            if (option == null) {
                contentStream.close()
                return false
            }
            imageWidth = option.outWidth.toFloat()
            imageHeight = option.outHeight.toFloat()

            //实际宽高与页面宽高比例
            widthScale = imageWidth / pageWidth
            // Fit box is full width by half the height, then shrunk by 0.9 and centred on 45% of
            // the height.
            heightScale = imageHeight / (pageHeight * 0.5f)

            if (imageWidth > pageWidth || imageHeight > (pageHeight * 0.5f)) {
                //宽高缩放
                if (widthScale > heightScale) {
                    imageWidth = pageWidth
                    imageHeight /= widthScale
                } else {
                    imageWidth /= heightScale
                    imageHeight = pageHeight * 0.5f
                }
            }
            //缩小比例
            imageWidth *= 0.9f
            imageHeight *= 0.9f

            //图片位置
            val x = (pageWidth * 0.5f) - (imageWidth * 0.5f)
            val y = (pageHeight * 0.45f) - (imageHeight * 0.5f)

            //生成图片
            val pdImageXObject = getPDImageXObject(document, uri, fileQuality.value!!)

            if (pdImageXObject == null) {
                contentStream.close()
                return false
            }
            contentStream.drawImage(pdImageXObject, x, y, imageWidth, imageHeight)
        }

        // With zero or one photo there is no avatar, but the author line is still drawn at the
        // same spot.
        if (photoList.isNullOrEmpty()) {
            // The author x is 70 points past 10% of the width, leaving 10 points after a 60-wide
            // avatar. On A4 the text starts at (129.5, 57.1).
            setAuthor(contentStream, 70f + pageWidth * 0.1f, 15f + pageHeight * 0.05f, font)
            contentStream.close()

            return true
        }

        //获取一个图片
        val uri = photoList.first()
        // The second photo becomes the avatar and is consumed like the first.
        photoList.removeAt(0)

        val option = ImageUtil.getOption(uri)
        if (option == null) {
            contentStream.close()
            return false
        }
        val bitmapWidth: Int = option.outWidth
        val bitmapHeight: Int = option.outHeight

        //图片大小固定60*60
        imageWidth = 60f
        // Drawn at a fixed 60×60 points whatever its pixel size; the size read above only confirms
        // the image can be opened.
        imageHeight = 60f

        //图片位置
        val x = pageWidth * 0.10f
        // Avatar's bottom-left corner; on A4 it is (59.5, 42.1), so the author baseline sits 15
        // points above the avatar's bottom.
        val y = pageHeight * 0.05f

        //生成图片
        val pdImageXObject = getCirclePDImageXObject(document, uri, fileQuality.value!!)

        // A failed circle load ends the cover without drawing the author.
        if (pdImageXObject == null) {
            contentStream.close()
            return false
        }
        contentStream.drawImage(pdImageXObject, x, y, imageWidth, imageHeight)
        // The author is drawn after the avatar so it follows it in the page's content stream.
        setAuthor(contentStream, 70f + pageWidth * 0.1f, 15f + pageHeight * 0.05f, font)
        contentStream.close()
        return true
    }

    //左标题
    private suspend fun coverLayout8(
        document: PDDocument,
        photoList: MutableList<Uri>,
        font: PDType0Font
    ): Boolean {
        //创建一个页面对象
        val page = getPage()
        //创建文档流处理
        document.addPage(page)
        // Left title only, then an optional large picture and an optional round avatar with the
        // author, as in coverLayout7.
        val contentStream = PDPageContentStream(document, page)

        //页面大小
        val pageWidth = page.mediaBox.width
        val pageHeight = page.mediaBox.height
        //标题
        setText(contentStream, title, titleSize, pageWidth * 0.1f, pageHeight * 0.9f, font)


        // Only the title is drawn before the photo, so this layout has no subtitle.
        if (photoList.isNotEmpty()) {
            //获取一个图片
            val uri = photoList.first()
            photoList.removeAt(0)

            //图片实际大小
            var imageWidth: Float
            var imageHeight: Float
            //实际宽高与页面宽高比例
            var widthScale: Float
            var heightScale: Float

            val option = ImageUtil.getOption(uri)
            if (option == null) {
                contentStream.close()
                return false
            }
            imageWidth = option.outWidth.toFloat()
            imageHeight = option.outHeight.toFloat()

            //实际宽高与页面宽高比例
            widthScale = imageWidth / pageWidth
            // Box is full width by 60% of the height with no 0.9 margin, centred on the page
            // middle (20% to 80% of the height for a box-height image).
            heightScale = imageHeight / (pageHeight * 0.6f)

            if (imageWidth > pageWidth || imageHeight > (pageHeight * 0.6f)) {
                //宽高缩放
                if (widthScale > heightScale) {
                    imageWidth = pageWidth
                    imageHeight /= widthScale
                } else {
                    imageWidth /= heightScale
                    imageHeight = pageHeight * 0.6f
                }
            }

            //图片位置
            val x = (pageWidth * 0.5f) - (imageWidth * 0.5f)
            val y = (pageHeight * 0.5f) - (imageHeight * 0.5f)

            //生成图片
            val pdImageXObject = getPDImageXObject(document, uri, fileQuality.value!!)

            if (pdImageXObject == null) {
                contentStream.close()
                return false
            }
            contentStream.drawImage(pdImageXObject, x, y, imageWidth, imageHeight)
        }

        // The author is drawn even when no second photo is left for an avatar.
        if (photoList.isNullOrEmpty()) {
            setAuthor(contentStream, 70f + pageWidth * 0.1f, 15f + pageHeight * 0.05f, font)
            contentStream.close()

            return true
        }

        //获取一个图片
        val uri = photoList.first()
        // The second photo is consumed as the avatar.
        photoList.removeAt(0)

        val option = ImageUtil.getOption(uri)
        if (option == null) {
            contentStream.close()
            return false
        }

        val bitmapWidth: Int = option.outWidth
        val bitmapHeight: Int = option.outHeight

        // Fixed 60×60 points; the pixel size read above is only used as an existence check.
        var imageWidth: Float = 60f
        var imageHeight: Float = 60f

        //图片位置
        val x = pageWidth * 0.10f
        // Same avatar corner as coverLayout7, so the author position at 70 + 10% of the width
        // matches.
        val y = pageHeight * 0.05f

        //生成图片
        val pdImageXObject = getCirclePDImageXObject(document, uri, fileQuality.value!!)
        if (pdImageXObject == null) {
            contentStream.close()
            return false
        }
        // The avatar is drawn first, then the author text to its right.
        contentStream.drawImage(pdImageXObject, x, y, imageWidth, imageHeight)
        setAuthor(contentStream, 70f + pageWidth * 0.1f, 15f + pageHeight * 0.05f, font)

        contentStream.close()

        return true
    }

    //标题&图片&头像
    private suspend fun coverLayout9(
        document: PDDocument,
        photoList: MutableList<Uri>,
        font: PDType0Font
    ): Boolean {
        //创建一个页面对象
        val page = getPage()
        //创建文档流处理
        document.addPage(page)
        val contentStream = PDPageContentStream(document, page)


        //页面大小
        val pageWidth = page.mediaBox.width
        val pageHeight = page.mediaBox.height
        //抬头
        val titleWidth: Float = font.getStringWidth(title) * titleSize / 1000f
        //标题
        setText(
            contentStream,
            title,
            titleSize,
            (pageWidth - titleWidth) * 0.5f,
            pageHeight * 0.67f,
            font
        )


        // The title is centred by its width at titleSize, with its baseline at 67% of the height.
        // The first photo fits a full-width by 60%-height box with no margin and sits on the
        // bottom edge. On A4 it reaches at most 505 points, below the title at about 564.
        if (photoList.isNotEmpty()) {
            //获取一个图片
            val uri = photoList.first()
            photoList.removeAt(0)
            //图片实际大小
            var imageWidth: Float
            var imageHeight: Float
            //实际宽高与页面宽高比例
            var widthScale: Float
            var heightScale: Float

            val option = ImageUtil.getOption(uri)
            if (option == null) {
                contentStream.close()
                return false
            }
            imageWidth = option.outWidth.toFloat()
            imageHeight = option.outHeight.toFloat()

            //实际宽高与页面宽高比例
            widthScale = imageWidth / pageWidth
            // heightScale compares against the 60% box, not the whole page.
            heightScale = imageHeight / (pageHeight * 0.6f)

            if (imageWidth > pageWidth || imageHeight > (pageHeight * 0.6f)) {
                //宽高缩放
                if (widthScale > heightScale) {
                    imageWidth = pageWidth
                    imageHeight /= widthScale
                } else {
                    imageWidth /= heightScale
                    imageHeight = pageHeight * 0.6f
                }
            }

            //图片位置
            val x = (pageWidth * 0.5f) - (imageWidth * 0.5f)
            // Anchored to the bottom edge rather than centred vertically.
            val y = 0f

            //生成图片
            val pdImageXObject = getPDImageXObject(document, uri, fileQuality.value!!)
            if (pdImageXObject == null) {
                contentStream.close()

                return false
            }
            contentStream.drawImage(pdImageXObject, x, y, imageWidth, imageHeight)
        }

        // Without a second photo the cover ends with just the title and the picture; this layout
        // has no author text.
        if (photoList.isNullOrEmpty()) {
            contentStream.close()
            return true
        }

        //获取一个图片
        val uri = photoList.first()
        // The second photo is consumed as the round image.
        photoList.removeAt(0)

        val option = ImageUtil.getOption(uri)
        if (option == null) {
            contentStream.close()
            return false
        }
        val bitmapWidth: Int = option.outWidth
        val bitmapHeight: Int = option.outHeight

        //图片大小固定100*100
        var imageWidth = 100f
        // Fixed 100×100 points regardless of the image's pixel size.
        var imageHeight = 100f

        //图片位置
        val x = pageWidth * 0.5f - 50f
        // Subtracting 50, half the width, centres it horizontally. Its bottom is at 80% of the
        // height, so on A4 it spans 673.6 to 773.6, above the title baseline.
        val y = pageHeight * 0.8f

        //生成图片
        val pdImageXObject = getCirclePDImageXObject(document, uri, fileQuality.value!!)
        if (pdImageXObject == null) {
            contentStream.close()
            return false
        }

        // A circle-cropped bitmap drawn into a square, so the round image fills it.
        contentStream.drawImage(pdImageXObject, x, y, imageWidth, imageHeight)
        contentStream.close()

        return true
    }

    //单图
    private suspend fun pageLayout1(document: PDDocument, photoList: MutableList<Uri>): Boolean {

        //图片实际大小
        var imageWidth: Float
        var imageHeight: Float
        //实际宽高与页面宽高比例
        var widthScale: Float
        var heightScale: Float

        //创建流处理
        var contentStream: PDPageContentStream

        // One page per photo, in list order. An empty list adds nothing and returns true.
        for (uri in photoList) {
            val page = getPage()
            // The page is added before the image is read, so a failure leaves an empty page, but
            // createPdf then closes the document without saving.
            document.addPage(page)

            val option = ImageUtil.getOption(uri)

            if (option == null) {
                return false
            }
            imageWidth = option.outWidth.toFloat()
            imageHeight = option.outHeight.toFloat()

            val pageWidth = page.mediaBox.width
            val pageHeight = page.mediaBox.height

            //实际宽高与页面宽高比例
            widthScale = imageWidth / pageWidth
            // The box is the whole page with no margin, so a large image fills the page edge to
            // edge along its limiting side.
            heightScale = imageHeight / pageHeight

            //缩放
            if (imageWidth > pageWidth || imageHeight > pageHeight) {
                //宽高缩放
                if (widthScale > heightScale) {
                    // Example: 1000×2000 on A4 gives widthScale 1.68 and heightScale 2.38. It is
                    // height-limited, so 421×842, centred at x = 87.1.
                    imageWidth = pageWidth
                    imageHeight /= widthScale
                } else {
                    imageWidth /= heightScale
                    imageHeight = pageHeight
                }
            }

            //图片位置
            val x = (pageWidth.toDouble() / 2 - imageWidth.toDouble() / 2).toFloat()
            // Centring is computed in double, then narrowed back to float.
            val y = (pageHeight.toDouble() / 2 - imageHeight.toDouble() / 2).toFloat()


            //生成图片
            val pdImageXObject = getPDImageXObject(document, uri, fileQuality.value!!)
            if (pdImageXObject == null) {
                return false
            }


            // The stream is opened only after the image is loaded and closed in the same
            // iteration, so no stream stays open on an early return.
            contentStream = PDPageContentStream(document, page)
            contentStream.drawImage(pdImageXObject, x, y, imageWidth, imageHeight)
            contentStream.close()
        }


        return true
    }

    //单图
    private suspend fun pageLayout2(document: PDDocument, photoList: MutableList<Uri>): Boolean {
        //图片实际大小
        var imageWidth: Float
        var imageHeight: Float
        //实际宽高与页面宽高比例
        var widthScale: Float
        var heightScale: Float

        //创建流处理
        var contentStream: PDPageContentStream

        // Same as pageLayout1 but with a 0.9 margin, leaving a white border around each image.
        for (uri in photoList) {
            val page = getPage()
            document.addPage(page)

            val option = ImageUtil.getOption(uri)

            if (option == null) {
                return false
            }

            imageWidth = option.outWidth.toFloat()
            imageHeight = option.outHeight.toFloat()

            val pageWidth = page.mediaBox.width
            val pageHeight = page.mediaBox.height

            //实际宽高与页面宽高比例
            widthScale = imageWidth / pageWidth
            heightScale = imageHeight / pageHeight

            //缩放
            if (imageWidth > pageWidth || imageHeight > pageHeight) {
                //宽高缩放
                if (widthScale > heightScale) {
                    imageWidth = pageWidth
                    imageHeight /= widthScale
                } else {
                    imageWidth /= heightScale
                    imageHeight = pageHeight
                }
            }

            //缩小比例
            imageWidth *= 0.9f
            // Example: 1000×1000 on A4 is width-limited to 595×595, then becomes 535.5×535.5 after
            // the margin.
            imageHeight *= 0.9f


            //图片位置
            val x = (pageWidth / 2f - imageWidth / 2f).toFloat()
            // For the example above x = 29.75 and y = 421 − 267.75 = 153.25.
            val y = (pageHeight / 2f - imageHeight / 2f).toFloat()

            //生成图片
            val pdImageXObject = getPDImageXObject(document, uri, fileQuality.value!!)
            if (pdImageXObject == null) {
                return false
            }


            contentStream = PDPageContentStream(document, page)
            contentStream.drawImage(pdImageXObject, x, y, imageWidth, imageHeight)
            contentStream.close()
        }


        return true
    }

    //双图
    private suspend fun pageLayout3(document: PDDocument, photoList: MutableList<Uri>): Boolean {
        //创建页面
        var page: PDPage? = null

        //创建流处理
        var contentStream: PDPageContentStream? = null

        //图片实际大小
        var imageWidth: Float
        var imageHeight: Float

        //实际宽高与页面宽高比例
        var widthScale: Float
        var heightScale: Float

        // Two photos per page, stacked. Each even index starts a new page, and with an odd count
        // the last page has only the top image.
        for ((i, uri) in photoList.withIndex()) {
            if (i % 2 == 0) {
                page = getPage()
                document.addPage(page)
                // The previous page's stream is closed before a new one opens, so each page ends
                // up with exactly one closed stream.
                contentStream?.close()
                contentStream = PDPageContentStream(document, page)
            }

            val option = ImageUtil.getOption(uri)

            if (option == null) {
                contentStream?.close()
                return false
            }

            imageWidth = option.outWidth.toFloat()
            imageHeight = option.outHeight.toFloat()

            // The non-null assertion holds because index 0 always takes the even branch and
            // creates a page.
            val pageWidth = page!!.mediaBox.width
            val pageHeight = page.mediaBox.height

            //实际宽高与页面宽高比例
            widthScale = imageWidth / pageWidth
            // Measuring height against half the page is the same as doubling the ratio. For
            // 800×1200 on A4 the width ratio is 1.34 and the height ratio 2.85, so the image is
            // height-limited to 280.7×421, then 252.6×378.9 after the margin.
            heightScale = 2 * (imageHeight / pageHeight)

            //缩放
            if (imageWidth > pageWidth || imageHeight > (pageHeight.toDouble() / 2)) {
                //宽高缩放
                if (widthScale > heightScale) {
                    // The width-limited branch fills the full page width and scales height by the
                    // same factor.
                    imageWidth = pageWidth
                    imageHeight /= widthScale
                } else {
                    imageWidth /= heightScale
                    imageHeight = pageHeight / 2f
                }
            }

            imageWidth *= 0.9f
            imageHeight *= 0.9f

            //图片位置
            val x = (pageWidth / 2f - imageWidth / 2f).toFloat()

            // Even index goes to the upper half, centred on 3/4 of the height; odd goes to the
            // lower half, centred on 1/4. In the example above that is y ≈ 442.0 and y ≈ 21.0.
            val y = if (i % 2 == 0) {
                (pageHeight / 4f * 3f - imageHeight / 2f).toFloat()
            } else {
                (pageHeight / 4f - imageHeight / 2f).toFloat()
            }


            //生成图片
            val pdImageXObject = getPDImageXObject(document, uri, fileQuality.value!!)
            if (pdImageXObject == null) {
                contentStream?.close()
                return false
            }
            // The stream is non-null here because a page was opened at index 0.
            contentStream?.drawImage(pdImageXObject, x, y, imageWidth, imageHeight)
        }
        // Closes the last page's stream; it is null, and nothing happens, when the list is empty.
        contentStream?.close()

        return true
    }


    //双图
    private suspend fun pageLayout4(document: PDDocument, photoList: MutableList<Uri>): Boolean {
        //创建页面
        var page: PDPage? = null

        //创建流处理
        var contentStream: PDPageContentStream? = null

        //图片实际大小
        var imageWidth: Float
        var imageHeight: Float

        //实际宽高与页面宽高比例
        var widthScale: Float
        var heightScale: Float

        // Two photos per page side by side. Even indices open a new page, and the previous stream
        // is closed first.
        for ((i, uri) in photoList.withIndex()) {
            if (i % 2 == 0) {
                page = getPage()
                document.addPage(page)
                contentStream?.close()
                contentStream = PDPageContentStream(document, page)
            }
            val option = ImageUtil.getOption(uri)

            if (option == null) {
                contentStream?.close()
                return false
            }

            imageWidth = option.outWidth.toFloat()
            imageHeight = option.outHeight.toFloat()

            val pageWidth = page!!.mediaBox.width
            val pageHeight = page.mediaBox.height

            //实际宽高与页面宽高比例
            widthScale = 2 * (imageWidth / pageWidth)
            // Each slot is half the width by the full height, so the width ratio is doubled while
            // the height ratio uses the whole page.
            heightScale = imageHeight / pageHeight

            //缩放
            if (imageWidth > (pageWidth.toDouble() / 2) || imageHeight > pageHeight) {
                //宽高缩放
                if (widthScale > heightScale) {
                    // The width-limited branch fills exactly half the page width, before the 0.9
                    // margin.
                    imageWidth = pageWidth / 2f
                    imageHeight /= widthScale
                } else {
                    imageWidth /= heightScale
                    imageHeight = pageHeight
                }
            }

            imageWidth *= 0.9f
            imageHeight *= 0.9f

            //图片位置
            val x = if (i % 2 == 0) {
                (pageWidth / 4 - imageWidth / 2f).toFloat()
            } else {
                (pageWidth / 4 * 3 - imageWidth / 2f).toFloat()
            }

            // Both images are centred vertically; even indices sit in the left half (centre at
            // w/4) and odd ones in the right (centre at 3w/4).
            val y = (pageHeight / 2f - imageHeight / 2f).toFloat()


            //生成图片
            val pdImageXObject = getPDImageXObject(document, uri, fileQuality.value!!)
            if (pdImageXObject == null) {
                contentStream?.close()
                return false
            }
            contentStream?.drawImage(pdImageXObject, x, y, imageWidth, imageHeight)
        }
        // Closes the stream of the last page.
        contentStream?.close()

        return true
    }


    //四图
    private suspend fun pageLayout5(document: PDDocument, photoList: MutableList<Uri>): Boolean {
        //创建页面
        var page: PDPage? = null

        //创建流处理
        var contentStream: PDPageContentStream? = null

        //图片实际大小
        var imageWidth: Float
        var imageHeight: Float

        //实际宽高与页面宽高比例
        var widthScale: Float
        var heightScale: Float

        // Four photos per page in a 2×2 grid; every fourth index starts a new page and closes the
        // previous stream.
        for ((i, uri) in photoList.withIndex()) {
            if (i % 4 == 0) {
                page = getPage()
                document.addPage(page)
                contentStream?.close()
                contentStream = PDPageContentStream(document, page)
            }
            val option = ImageUtil.getOption(uri)

            if (option == null) {
                contentStream?.close()
                return false
            }

            imageWidth = option.outWidth.toFloat()
            imageHeight = option.outHeight.toFloat()


            val pageWidth = page!!.mediaBox.width
            val pageHeight = page.mediaBox.height

            //实际宽高与页面宽高比例
            widthScale = 2 * (imageWidth / pageWidth)
            // Each slot is half the width by half the height, so both ratios are doubled. For
            // 1200×800 on A4 they are 4.03 and 1.90, so the image is width-limited to 297.5×198.4,
            // then 267.8×178.6 after the margin.
            heightScale = 2 * (imageHeight / pageHeight)

            //缩放
            if (imageWidth > pageWidth / 2 || imageHeight > pageHeight / 2) {
                //宽高缩放
                if (widthScale > heightScale) {
                    // Width-limited: the image takes half the page width and keeps its aspect
                    // ratio.
                    imageWidth = pageWidth / 2f
                    imageHeight /= widthScale
                } else {
                    imageWidth /= heightScale
                    imageHeight = pageHeight / 2f
                }
            }

            imageWidth *= 0.9f
            imageHeight *= 0.9f

            //图片位置
            val x = when (i % 4) {
                0, 1 -> {
                    (pageWidth / 4 - imageWidth / 2f).toFloat()
                }
                2, 3 -> {
                    (pageWidth / 4 * 3 - imageWidth / 2f).toFloat()
                }
                else -> {
                    0f
                }
            }

            // The grid fills column by column: index 0 is top-left, 1 bottom-left, 2 top-right and
            // 3 bottom-right, with slot centres at 1/4 and 3/4 of each dimension.
            val y = when (i % 4) {
                0, 2 -> {
                    (pageHeight / 4 * 3 - imageHeight / 2f).toFloat()
                }
                1, 3 -> {
                    (pageHeight / 4 - imageHeight / 2f).toFloat()
                }
                else -> {
                    0f
                }
            }


            //生成图片
            val pdImageXObject = getPDImageXObject(document, uri, fileQuality.value!!)
            if (pdImageXObject == null) {
                contentStream?.close()
                return false
            }
            // The stream is non-null because index 0 opened a page.
            contentStream?.drawImage(pdImageXObject, x, y, imageWidth, imageHeight)
        }
        // Closes the stream of the final, possibly partly filled, page.
        contentStream?.close()

        return true
    }
}
