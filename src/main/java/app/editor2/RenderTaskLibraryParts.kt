/*
 * The run method dispatches by kind to one of seven callbacks, casting target and payload and
 * passing arg as the int each one takes. That int is a request code, event id, sequence id or
 * error code. An unknown kind does nothing. The renderPage method draws page arg of the renderer's
 * page tree into a bitmap at the adapter's scale, and also stores that bitmap on the renderer. It
 * fills the bitmap white, applies the page rotation, and flips the y axis so PDF coordinates
 * apply. It then pushes a default graphics state, draws the content stream and then each drawable
 * annotation, and returns an ARGB_8888 bitmap.
 */
package app.editor2

import com.bumptech.glide.load.data.l_2
import android.content.Intent
import android.graphics.Bitmap
import android.content.IntentSender
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import androidx.activity.m_2
import annotation.PdfAnnotation
import annotation.UnknownAnnotation
import blend.BlendModes
import camera.CaptureCallbackWrapper
import camera.StateCallbackWrapper
import channel.EventChannel
import channel.Request
import channel.Response
import color.GrayColorSpace
import com.tom_roush.pdfbox.pdmodel.documentinterchange.markedcontent.b_2
import common.CosList
import contract.ImmediateResult
import cos.CosArray
import cos.CosDictionary
import cos.CosName
import events.ResultListener
import geom.AffineTransform
import graphics.DashPattern
import java.io.IOException
import java.io.Serializable
import java.util.ArrayList
import java.util.IdentityHashMap
import listener.RenderListener
import pdf.PageTree
import pdf.PdfDocument
import pdf.PdfPage
import registry.ResultCallback
import render.PageDrawer
import state.GraphicsState
import state.RenderingMode
import state.TextState
import util.PdfMatrix
import app.pdf.preview.PdfPageAdapter as PageAdapter

/**
 * Library branches split out of RenderTask (shrinker-merged); nothing in the app reaches them; kept out of the build.
 * Kinds 1 to 7 are result, activity-result, channel and camera callbacks of libraries; renderPage is the
 * page renderer that kind 8 had inlined, which RenderTask now reaches through PDFRenderer.renderImage.
 */
internal class RenderTaskLibraryParts(val target: Any?, val payload: Any?, val arg: Int, val kind: Int) {
    fun run() {
        when (kind){
            1->{
                val t = target as ResultListener;
                // Kind 1 hands arg and the payload, which may be null, to the listener's deliver.
                t.listener.deliver(arg, payload as Serializable?)
            }
            2->{
                val pendingResult = (payload as ImmediateResult<*>).value
                var registry = target as m_2
                var requestCode = arg
                // Kind 2 maps the request code to its key. A code with no key drops the result.
                val key = registry.requestCodeToKey[requestCode]
                if(key!=null){
                    val callbackAndContract = registry.keyToCallback.get(key)
                    // With no callback registered yet, the result is kept in parsedPendingResults,
                    // replacing any raw one for the key, for later delivery.
                    if(callbackAndContract==null || callbackAndContract?.callback == null){
                        registry.pendingResults.remove(key)
                        registry.parsedPendingResults[key] = pendingResult
                    }else {
                        val callback = callbackAndContract.callback as ResultCallback<Any?>
                        // The callback runs only if the key was still in launchedKeys, and
                        // removing it there means a second result for the same key is not
                        // delivered.
                        val dispatched = registry.launchedKeys.remove(key)
                        if(dispatched){
                            callback.onActivityResult(pendingResult)
                        }
                    }
                }
            }

            3 -> {
                var requestCode = arg
                var exception = payload as IntentSender.SendIntentException?
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
                // Kind 3 reports the SendIntentException inside an intent, with result code 0,
                // which is Activity.RESULT_CANCELED, under the request code arg.
                var registry = target as m_2
                registry.dispatchResult(requestCode, 0, intent);
            }

            4->{
                var obj = target as EventChannel
                var eventID = arg
                // Kinds 4 and 5 pass the event id with a request or response, and either of those
                // may be null.
                var request = payload as Request?
                obj.onRequest(eventID, request)
            }

            5->{
                var obj = target as EventChannel
                var eventID = arg;
                var response = payload as Response?
                obj.onResponse(eventID, response);
            }

            6->{
                var cameraCaptureSession = (target as CaptureCallbackWrapper).callback as CameraCaptureSession.CaptureCallback
                // Kind 6 passes arg as the aborted sequence id. Kind 7 below passes arg as the
                // camera error code.
                cameraCaptureSession.onCaptureSequenceAborted(payload as CameraCaptureSession, arg)
            }

            7->{
                val t = target as StateCallbackWrapper
                val camera = t.callback as CameraDevice.StateCallback
                camera.onError(payload as CameraDevice, arg);
            }
        }
    }

    fun renderPage(picture: PageAdapter, renderer: com.tom_roush.pdfbox.rendering.PDFRenderer): Bitmap? {
        var result: Bitmap? = null
                    val renderer_2 = renderer.pageTree as PageTree
                    // The lookup asks the page tree for arg + 1, so arg 0 requests 1. The node's
                    // type is sanitized before it is wrapped with the document's resource cache,
                    // which is null when the tree has no document.
                    val page = renderer_2.getPageNode(arg + 1, renderer_2.root, 0)
                    PageTree.sanitizeType(page)
                    val cache = renderer_2.document?.resourceCache
                    val subsam = PdfPage(page, cache)
                    // The crop box gives both the bitmap size here and the y-flip and clip further
                    // down.
                    val mediaBox = subsam.cropBox()
                    val width = mediaBox.width()
                    val height = mediaBox.height()
                    val scale = picture.scale

                    // Each side is floor(size × scale), with at least 1 pixel. For example, a 612
                    // × 792 box at scale 2 gives 1224 × 1584, and a 0.3-point side gives 1. The
                    // product is taken as a Long so it cannot wrap before the check.
                    val bim_w = Math.max(Math.floor((width * scale).toDouble()), 1.0).toInt()
                    val bim_h = Math.max(Math.floor((height * scale).toDouble()), 1.0).toInt()
                    if (bim_w.toLong() * bim_h > Integer.MAX_VALUE) {
                        throw IOException("Maximum size of image exceeded (w * h * scale ^ 2) = "
                            + width + " * " + height + " * "
                            + scale + " ^ 2 > " + Integer.MAX_VALUE)
                    }
                    val page_1 = subsam.rotation()
                    val pageResources = subsam.resources()
                    // Create new bitmap to draw on
                    var bim_config = Bitmap.Config.ARGB_8888
                    if (pageResources != null) {
                        // The scan over the ExtGState entries stops at the first blend mode other
                        // than normal.
                        for (name in pageResources.names(CosName.EXT_G_STATE)) {
                            val extGState = pageResources.extGState(name as CosName)
                            if (extGState != null && extGState.blendMode() !== BlendModes.NORMAL) {
                                bim_config = Bitmap.Config.ARGB_8888
                                break
                            }
                        }
                    }
                    var bim: Bitmap
                    // A quarter-turn page swaps the sides, so 1224 × 1584 becomes 1584 × 1224.
                    if (page_1 == 90 || page_1 == 270) {
                        bim = Bitmap.createBitmap(bim_h, bim_w, bim_config)
                    } else {
                        bim = Bitmap.createBitmap(bim_w, bim_h, bim_config)
                    }
                    renderer.bitmap = bim
                    val paint = Paint()
                    val graphics = Canvas(bim)
                    var sx = 0f
                    var sy = 0f
                    paint.color = Color.WHITE
                    paint.style = Paint.Style.FILL
                    // The white fill makes transparent areas come out white. Reset clears the fill
                    // colour and style before the drawer reuses the paint.
                    graphics.drawRect(0f, 0f, bim.width.toFloat(), bim.height.toFloat(), paint)
                    paint.reset()
                    // Apply the required transform
                    val rotation1 = subsam.rotation()
                    // Scaling comes first, so the translations below are in page units.
                    // Canvas.rotate turns clockwise. For 90, (x, y) becomes (height − y, x), which
                    // keeps a 612 × 792 page inside 792 units of width. Other angles, such as 45,
                    // rotate about the origin with no shift.
                    graphics.scale(scale, scale)
                    if (rotation1 != 0) {
                        when (rotation1) {
                            90  -> {
                                sx = mediaBox.height()
                            }
                            180 -> {
                                sx = mediaBox.width()
                                sy = mediaBox.height()
                            }
                            270 -> {
                                sx = 0f
                                sy = mediaBox.width()
                            }
                            else -> {
                                sx = 0f
                                sy = 0f
                            }
                        }
                        graphics.translate(sx, sy)
                        graphics.rotate(rotation1.toFloat())
                    }
                    val listener = RenderListener(renderer, subsam, 24, false)
                    val processor = PageDrawer(listener)
                    processor.annotationLoader = renderer.annotationLoader as l_2
                    processor.paint = paint
                    processor.canvas = graphics
                    run {
                        // Android's Matrix stores scale x, skew x and translate x, then skew y,
                        // scale y and translate y, in values 0 to 5. The values are copied before
                        // the y-flip, so they hold only the scale and rotation. The absolute
                        // scaling factors stay positive even when a rotation makes entries
                        // negative.
                        val matrix = graphics.matrix
                        val mat = AffineTransform(0)
                        val m = FloatArray(9)
                        matrix.getValues(m)
                        mat.scaleX = m[0] // scale x
                        mat.shearX = m[1] // shear x
                        mat.translateX = m[2] // translate x
                        mat.shearY = m[3] // shear y
                        mat.scaleY = m[4] // scale y
                        mat.translateY = m[5] // translate y
                        processor.initialTransform = mat
                        val baseTransform = PdfMatrix(mat)
                        processor.scaleX = Math.abs(baseTransform.scalingFactorX())
                        processor.scaleY = Math.abs(baseTransform.scalingFactorY())
                    }
                    // save graphics state
                    processor.canvas.save()
                    processor.paint.isAntiAlias = true
                    // flip y-axis and translate so that 0,0 is the bottom left corner
                    processor.canvas.translate(0f, mediaBox.height())
                    processor.canvas.scale(1F, -1F)
                    processor.canvas.translate(-mediaBox.lowerLeftX(), -mediaBox.lowerLeftY())
                    // The page drawn comes from processor.page, not from subsam, and a null page
                    // throws.
                    val pdPage = processor.page ?: throw IllegalArgumentException("Page cannot be null")
                    processor.currentPage = pdPage
                    // reset graphics state stack
                    processor.graphicsStack.clear()
                    val stack = processor.graphicsStack
                    val pageCropBox = pdPage.cropBox()
                    // push Page level default graphics state
                    val gs = GraphicsState()
                    gs.clippingPaths = ArrayList(1)
                    gs.clippingCache = IdentityHashMap()
                    gs.ctm = PdfMatrix()
                    val gray = GrayColorSpace.INSTANCE
                    gs.strokingColor = gray.initialColor
                    gs.nonStrokingColor = gs.strokingColor
                    gs.strokingColorSpace = gray
                    gs.nonStrokingColorSpace = gray
                    val textState = TextState()
                    textState.characterSpacing = 0f
                    textState.wordSpacing = 0f
                    textState.horizontalScaling = 100f
                    textState.leading = 0f
                    textState.renderingMode = RenderingMode.FILL
                    textState.rise = 0f
                    gs.textState = textState
                    gs.lineWidth = 1f
                    gs.lineCap = Paint.Cap.BUTT
                    gs.lineJoin = Paint.Join.MITER
                    gs.miterLimit = 10f
                    gs.dashPattern = DashPattern()
                    val blendMode = BlendModes.NORMAL
                    gs.alphaConstant = 1.0
                    gs.softMask = null
                    gs.clippingPaths.add(pageCropBox.toPath())
                    stack.push(gs)
                    // These three are nulled here so nothing set by a previous render carries into
                    // this one.
                    processor.textMatrix = null
                    processor.textLineMatrix = null
                    processor.resources = null
                    // A page with no contents still gets its annotations drawn.
                    if (pdPage.hasContents()) {
                        processor.processStream(pdPage)
                    }
                    // collect the page's annotations
                    val contents = pdPage.dictionary
                    // When /Annots is not an array, the list is built from the page dictionary
                    // itself. Otherwise each non-null element is wrapped by PdfAnnotation.create,
                    // so null entries leave the list shorter than the array.
                    val cs = contents.getDictionaryObject(CosName.ANNOTS)
                    val g: CosList<PdfAnnotation> =
                    if (cs !is CosArray) {
                        CosList<PdfAnnotation>(CosName.ANNOTS, contents)
                    } else {
                        val list = ArrayList<PdfAnnotation>()
                        for (i in 0 until cs.objects.size) {
                            val element = cs.getObject(i)
                            if (element != null) {
                                list.add(PdfAnnotation.create(element))
                            }
                        }
                        CosList<PdfAnnotation>(list, cs)
                    }
                    for(item in g.items as ArrayList<PdfAnnotation>){
                        processor.currentAnnotation = null
                        // Because && binds tighter than ||, flag 32 or flag 2 skips any
                        // annotation, while flag 1 skips only an UnknownAnnotation.
                        val baseDataObject = item.dictionary
                        // skip annotations whose flags keep them from being drawn
                        if (baseDataObject.getFlag(CosName.FLAGS, 32)
                            || baseDataObject.getFlag(CosName.FLAGS, 2)
                            || baseDataObject.getFlag(CosName.FLAGS, 1) && item is UnknownAnnotation
                        ) {
                            continue
                        }
                        val componentView = baseDataObject.getDictionaryObject(CosName.OPTIONAL_CONTENT)
                        // An /OC entry that is not a dictionary becomes null before the drawer
                        // decides whether the content is hidden.
                        if (processor.isContentHidden(
                                if (componentView is CosDictionary) b_2.a(componentView) else null
                            )
                        ) {
                            continue
                        }
                        val component = item.appearance()
                        // A missing appearance, or one with no normal appearance, is built from
                        // the listener's document before it is shown.
                        if (component == null || component.normalAppearance() == null) {
                            item.constructAppearances(processor.listener.document as PdfDocument)
                        }
                        // flag 16: rotate around the annotation's corner by the page rotation
                        if (baseDataObject.getFlag(CosName.FLAGS, 16) && processor.currentPage.rotation() != 0) {
                            val ctmNew = item.rectangle()
                            // save the transform of other contents to later restore
                            val oldMatrix = processor.canvas.matrix
                            processor.canvas.rotate(
                                processor.currentPage.rotation().toFloat(),
                                ctmNew.lowerLeftX(),
                                ctmNew.upperRightY()
                            )
                            processor.showAnnotation(item)
                            // restore the transform for other contents
                            processor.canvas.setMatrix(oldMatrix)
                            continue
                        }
                        processor.showAnnotation(item)
                    }
                    // This restores the save taken before the y-flip.
                    processor.canvas.restore()
                    var image: Bitmap? = bim
                    // A bitmap in any other config is drawn over a white ARGB_8888 bitmap of the
                    // same size, and that copy is returned. Meanwhile renderer.bitmap still holds
                    // the first bitmap.
                    if (bim.getConfig() !== Bitmap.Config.ARGB_8888) {
                            var newImage = Bitmap.createBitmap(
                                bim.width,
                                bim.height,
                                Bitmap.Config.ARGB_8888
                            )
                        var g2d = Canvas(newImage)
                        paint.color = Color.WHITE
                        paint.style = Paint.Style.FILL
                        g2d.drawRect(0f, 0f, bim.width.toFloat(), bim.height.toFloat(), paint)
                        g2d.drawBitmap(bim, 0f, 0f, paint)

                        image = newImage
                    }
                    result = image
        return result
    }
}
