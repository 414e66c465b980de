/*
 * Runs the app's document tools from a Fragment: encryption, decryption, OCR capture, and
 * conversions between office files, PDF and images. Each entry method launches a coroutine on the
 * fragment's view lifecycle scope and gets the source file through AppMgr.selectLocalDocument. It
 * then checks the file's extension and the free-try quota before calling convertToDoc or
 * convertToImg. Those two wrap the DocConverter callback in a suspending call and work inside a
 * fresh folder under Constants.myfilePath that has a results subfolder.
 * processingConversionResults turns the returned CallBackBean into a tip or a preview, and
 * consumes the free count only after a success and only for non-VIP users.
 */
package com.velritec.pdf.mgr

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.velritec.pdf.R
import com.velritec.pdf.model.FileViewModel
import com.velritec.pdf.model.bean.CallBackBean
import com.priratra.globallibs.AppInfo
import com.priratra.globallibs.AppUtil
import com.priratra.globallibs.business.FreetryMgr
import com.velritec.pdf.mgr.MainMgr
import com.priratra.globallibs.constant.FileMIME
import com.priratra.globallibs.file.FileInfo
import com.priratra.globallibs.file.FileUtil
import com.priratra.globallibs.listener.IExecListener
import com.priratra.globallibs.ui.dialog.Tips
import com.priratra.ocr.OcrLibs
import com.priratra.tools.DocConverter
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.io.deleteRecursively
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException

object ToolsMgr {

    /**
     * Runs on the main dispatcher and is cancelled with the fragment's view. When AppMgr yields no
     * valid encryption info, the job ends by throwing CancellationException instead of returning,
     * so the completion handler stays silent.
     */
    fun encryption(fragment: Fragment, originInfo: FileInfo? = null) {
        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val entFile =
                AppMgr.getEncryptionInfo(fragment.activity, originInfo)?.suspendIfValid()?.run {
                    val targetFileInfo = second
                    FileUtil.getFileInfo(fragment.activity, targetFileInfo.fileUri)
                }
                    ?: throw CancellationException()
            // The free-try check for PDF encryption runs only after the target file info has been
            // resolved.
            FreetryMgr.getInstance()
                .checkString(FreetryMgr.FREE_PDF_ENCRYPTION)
                .suspendIfValid()
        }.invokeOnCompletion {
            // Only real failures are logged. Cancellation is ignored, whether it is thrown on
            // purpose above or caused by the view being destroyed.
            if (it != null && it !is CancellationException) {
                AppUtil.e(it)
            }
        }
    }

    fun decryption(fragment: Fragment, originInfo: FileInfo? = null) {
        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // Follows the same pattern as encryption: a null or invalid result cancels the job
            // quietly instead of raising an error.
            val decFile = AppMgr.getDecryptionInfo(fragment.activity, originInfo)?.suspendIfValid()
                ?: throw CancellationException()
        }.invokeOnCompletion {
            if (it != null && it !is CancellationException) {
                AppUtil.e(it)
            }
        }
    }

    fun ocrToTxt(fragment: Fragment) {
        // Copying recognised text is allowed only for VIP users. The flag is set before capture
        // starts, so OcrLibs already holds it for this session.
        OcrLibs.enableCopy = MainMgr.getInstance().isVIP()
        // A fragment no longer attached to an activity gets no capture and no listener.
        val activity = fragment.activity ?: return
        OcrLibs.startCapture(activity)
        // The listener is registered after startCapture, and its callbacks refer back to this
        // fragment.
        OcrLibs.setOnTaskListener(object : OcrLibs.OnTaskListener {
            override fun onCaptureEnd(resp: String?) {
                // A null result means either a parse error, already shown as a tip, or an empty
                // list. Both end here without opening the result screen.
                val items: JSONArray? = getPicItem(fragment, resp)
                if (items == null) {
                    return
                }
                // Opening the code screen runs in the fragment's view scope. Any error other than
                // cancellation is logged and also shown as a system error tip.
                fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    AppMgr.goCodeActivity(fragment.activity, items)
                }.invokeOnCompletion {
                    if (it != null && it !is CancellationException) {
                        AppUtil.e(it)
                        Tips.tipSysErr(fragment.activity)
                    }
                }
            }

            override fun onPreEditEnd(result: String?) {}

            // Only codes 2 and 3 produce a message; codes 0 and 1 fall through silently.
            override fun onFailedType(e: Int) {
                // 0摄像头打开失败 1登录到期 2离线OCR无效 3试用次数不足
                if (e == 2) {
                    Tips.tipSysErr(fragment.activity, "离线OCR无效")
                } else if (e == 3) {
                    // 试用次数不足， 弹窗选择是否继续观看广告试用一次
                    // 暂时直接提示会员权益不足
                    Tips.tip(fragment.activity, R.string.vip_msg_no_enough_points)
                }

            }

        })
    }

    // 获取OCR识别结果list
    fun getPicItem(fragment: Fragment, resp: String?): JSONArray? {
        // Parses the response as a JSON array. For "[]" the length is 0 and null is returned
        // without a tip. For text that is not a JSON array, the JSONException is logged, a system
        // error tip is shown, and null is returned.
        AppUtil.d(resp)
        var len = 0
        var items: JSONArray? = null
        try {
            items = JSONArray(resp)
            len = items.length()
            AppUtil.d("onCaptureEnd: len=$len")
        } catch (t: JSONException) {
            AppUtil.e(t)
            Tips.tipSysErr(fragment.activity)
            return null
        }
        if (len < 1) {
            return null
        }
        return items
    }

    fun docToPdf(fragment: Fragment, originExt: String, originInfo: FileInfo? = null) {
        // The inner launch is a child of this job. An exception it throws also completes the outer
        // job and reaches the completion handler below.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // 启动异步任务
            launch {
                // The file type is checked before the free-try check. A missing or unmatched
                // extension throws AppException, which becomes a tip and ends only this child
                // coroutine without any conversion or quota change. Other exceptions pass on to
                // the completion handler.
                val fileInfo: FileInfo = try {
                    AppMgr.selectLocalDocument(fragment.activity, originExt, originInfo).suspendIfValid()().also {
                        it.fileExt?.run {
                            // 判断当前所选文件原文件后缀名是否属于指定的后缀名之一
                            if (!FileMIME.isTargetFileType(originExt, this)) {
                                throw AppException(R.string.tk_err_file)
                            }
                        } ?: throw AppException(R.string.tk_err_file)
                        FreetryMgr.getInstance()
                            .checkString(FreetryMgr.FREE_PDF_CONVERT)
                            .suspendIfValid()
                    }
                } catch (e: AppException) {
                    Tips.tip(fragment.activity, e.resId)
                    return@launch
                }

                // doc/xls/ppt/txt 转 PDF
                val result = convertToDoc(fileInfo, "pdf", SnowFlakeUtil.nextId().toString(), null)
                // 处理转换结果
                processingConversionResults(
                    fragment,
                    result,
                    FreetryMgr.FREE_PDF_CONVERT
                )
            }
        }.invokeOnCompletion {
            if (it != null && it !is CancellationException) {
                AppUtil.e(it)
            }
        }
    }

    // 处理转换结果
    suspend fun processingConversionResults(
        fragment: Fragment,
        convertCallBack: CallBackBean<Any>,
        freeKey: String
    ) {
        // On failure, the converter's reason object is shown and the free count is left untouched.
        if (!convertCallBack.onSuccess) {
            Tips.tipSysErr(fragment.activity, convertCallBack.reasonObj)
            return
        }
        // The quota is consumed under the same key that was checked before the conversion.
        if (!MainMgr.getInstance().isVIP()) {
            FreetryMgr.getInstance().consumeFreeCount(freeKey)
        }
        // 选择转换之后的文件
        fragment.activity?.run activity@{
            // FileViewModel is obtained from the activity, so the files loaded here come from the
            // activity-wide instance.
            val convertBeans =
                ViewModelProvider(this)[FileViewModel::class.java].loadFiles()
            // 如果没有可预览的文件，直接返回
            if (convertBeans.isEmpty()) {
                // Because run is inline, this return leaves processingConversionResults itself.
                return
            }
            // 对已经存在的文件对话框提示用户是否直接预览
            if (AppMgr.tipDialog(
                    fragment.activity,
                    AppInfo.appContext.getString(R.string.msg_file_processing_successful),
                    null,
                    null,
                    AppInfo.appContext.getString(R.string.btn_view)
                )
            ) {
                // 直接预览转换之后的内容
                AppMgr.goConvertPreviewActivity(
                    this,
                    convertBeans[0]
                )
            }
        }
    }

    // doc/xls/ppt/pdf/txt 转图片
    fun docToImg(fragment: Fragment, originExt: String, outtype: Int, freeKey: String, originInfo: FileInfo? = null) {
        // Like docToPdf, this job and its conversion run on the lifecycle scope's default
        // dispatcher.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // Follows the same flow as docToPdf, except that the caller supplies freeKey for both
            // the check and the consumption, and outtype is passed through to the image converter.
            launch {
                val fileInfo: FileInfo = try {
                    AppMgr.selectLocalDocument(fragment.activity, originExt, originInfo).suspendIfValid()().also {
                        it.fileExt?.run {
                            // 判断当前所选文件原文件后缀名是否属于指定的后缀名之一
                            if (!FileMIME.isTargetFileType(originExt, this)) {
                                throw AppException(R.string.tk_err_file)
                            }
                        } ?: throw AppException(R.string.tk_err_file)
                        FreetryMgr.getInstance()
                            .checkString(freeKey)
                            .suspendIfValid()
                    }
                } catch (e: AppException) {
                    Tips.tip(fragment.activity, e.resId)
                    return@launch
                }
                // A new id is used as the folder name, so each run writes into its own directory
                // under Constants.myfilePath.
                val result = convertToImg(fileInfo, SnowFlakeUtil.nextId().toString(), null, outtype)

                // 处理转换结果
                processingConversionResults(
                    fragment,
                    result,
                    freeKey
                )
            }
        }.invokeOnCompletion {
            if (it != null && it !is CancellationException) {
                AppUtil.e(it)
            }
        }

    }


    // pdf 转其他文档格式
    fun pdfToDoc(fragment: Fragment, targetExt: String, originInfo: FileInfo? = null) {
        // Builds the free-try key from the target extension; for example, "docx" gives "pdf2docx".
        // The same key is checked before the conversion and consumed after it.
        val key: String = "pdf2" + targetExt

        fragment.viewLifecycleOwner.lifecycleScope.launch {
            launch {
                // The source must be a PDF whatever targetExt is, so "pdf" is passed both to the
                // selector and to the type check.
                val fileInfo: FileInfo = try {
                    AppMgr.selectLocalDocument(fragment.activity, "pdf", originInfo)
                        .suspendIfValid()().also {
                        it.fileExt?.run {
                            if (!FileMIME.isTargetFileType("pdf", this)) {
                                throw AppException(R.string.tk_err_file)
                            }
                        } ?: throw AppException(R.string.tk_err_file)
                        FreetryMgr.getInstance()
                            .checkString(key)
                            .suspendIfValid()
                    }
                } catch (e: AppException) {
                    Tips.tip(fragment.activity, e.resId)
                    return@launch
                }
                // Because the source is a PDF, convertToDoc routes this call to
                // DocConverter.pdf2doc with targetExt.
                val result = convertToDoc(fileInfo, targetExt, SnowFlakeUtil.nextId().toString(), null)
                // 处理转换结果
                processingConversionResults(
                    fragment,
                    result,
                    key
                )
            }
        }.invokeOnCompletion {
            if (it != null && it !is CancellationException) {
                AppUtil.e(it)
            }
        }

    }

    /**
     * Returns the single code paired with the first FileMIME group that contains the extension;
     * for example, an extension in XLSX_EXT gives [2]. An extension in none of the groups gives
     * all five codes.
     */
    fun getTypeList(originExt: String): IntArray {
        return if (FileMIME.WORD_EXT.contains(originExt)) {
            intArrayOf(1)
        } else if (FileMIME.XLSX_EXT.contains(originExt)) {
            intArrayOf(2)
        } else if (FileMIME.PPTX_EXT.contains(originExt)) {
            intArrayOf(3)
        } else if (FileMIME.PDF_EXT.contains(originExt)) {
            intArrayOf(4)
        } else if (FileMIME.TXT_EXT.contains(originExt)) {
            intArrayOf(8)
        } else {
            intArrayOf(1, 2, 3, 4, 8)
        }
    }

    /**
     * 转换成pdf/doc/xls
     */
    suspend fun convertToDoc(
        fileInfo: FileInfo,
        targetExt: String,
        targetName: String,
        password: String?
    ): CallBackBean<Any> {
        val targetFolder: File? = createConverFolder(targetName)
        val converFolder: File? = createResultsFolder(targetFolder?.path)
        // If either folder could not be created, whichever one exists is removed before failure is
        // reported. A null target folder also makes createResultsFolder return null.
        if (targetFolder == null || converFolder == null) {
            targetFolder?.deleteRecursively()
            converFolder?.deleteRecursively()
            return CallBackBean.failure()
        }
        // With targetName "123" and a "docx" source, the copy goes to .../123/123.docx and the
        // output to .../123/results/result.pdf.
        val originFileNameStr = targetFolder.path + "/" + targetName + "." + fileInfo.fileExt
        val resultsFileNameStr = converFolder.path + "/result." + targetExt
        // Suspends until the listener resumes the continuation. Each listener path resumes exactly
        // once, because a second resume would throw IllegalStateException.
        return suspendCoroutine { continuation ->
            val listener = object : IExecListener<Any> {
                // The source is copied into the working folder only after the converter reports
                // success. If that copy fails, the whole folder, converter output included, is
                // deleted and a failure without a reason is returned.
                override fun onSuccess(dataObj: Any?) {
                    if (!FileUtil.copyUri2File(
                            AppInfo.appContext,
                            fileInfo.fileUri,
                            File(originFileNameStr)
                        )
                    ) {
                        targetFolder.deleteRecursively()
                        continuation.resume(CallBackBean.failure())
                        return
                    }
                    continuation.resume(CallBackBean.success(dataObj))
                }

                // Removes the working folder and passes on the converter's reason, falling back to
                // the processing-failed string when none is given.
                override fun onFailure(reasonObj: Any?) {
                    targetFolder.deleteRecursively()
                    continuation.resume(CallBackBean.failure(reasonObj ?: R.string.lb_processing_failed))
                }
            }

            // A PDF source goes to pdf2doc with targetExt. Any other source goes to doc2pdf, which
            // receives no target extension, so there targetExt only shapes the result file name.
            if (FileMIME.isPDF(fileInfo.fileExt)) {
                // A null password becomes an empty string; every caller in this object passes
                // null.
                DocConverter.pdf2doc(
                    fileInfo,
                    targetExt,
                    resultsFileNameStr,
                    password?.ifEmpty { "" } ?: "",
                    listener
                )
            } else {
                DocConverter.doc2pdf(
                    fileInfo,
                    resultsFileNameStr,
                    listener
                )
            }
        }
    }

    /**
     * 转图片
     */
    suspend fun convertToImg(
        fileInfo: FileInfo,
        targetName: String,
        password: String?,
        outtype: Int
    ): CallBackBean<Any> {
        val targetFolder: File? = createConverFolder(targetName)
        val converFolder: File? = createResultsFolder(targetFolder?.path)
        if (targetFolder == null || converFolder == null) {
            targetFolder?.deleteRecursively()
            converFolder?.deleteRecursively()
            return CallBackBean.failure()
        }
        val originFileNameStr = targetFolder.path + "/" + targetName + "." + fileInfo.fileExt
        return suspendCoroutine { continuation ->
            val listener = object : IExecListener<Any> {
                override fun onSuccess(dataObj: Any?) {
                    // Unlike convertToDoc, a failed source copy here reports the processing-failed
                    // string as its reason.
                    if (!FileUtil.copyUri2File(
                            AppInfo.appContext,
                            fileInfo.fileUri, File(originFileNameStr)
                        )
                    ) {
                        targetFolder.deleteRecursively()
                        continuation.resume(CallBackBean.failure(R.string.lb_processing_failed))
                        return
                    }
                    continuation.resume(CallBackBean.success(dataObj))
                }

                override fun onFailure(reasonObj: Any?) {
                    targetFolder.deleteRecursively()
                    continuation.resume(CallBackBean.failure(reasonObj ?: R.string.lb_processing_failed))
                }
            }

            // Receives the results folder path instead of a single result file name; outtype is
            // passed through unchanged.
            DocConverter.doc2img(
                fileInfo,
                converFolder.path,
                password?.ifEmpty { "" } ?: "",
                outtype,
                listener
            )
        }

    }

    /**
     * Stores an OCR source and its result in the same folder layout as the converters, but
     * synchronously on the caller's thread.
     */
    fun saveOcrResult(
        targetName: String,
        originInfo: FileInfo,
        resultInfo: FileInfo
    ): CallBackBean<Any> {
        val targetFolder: File? = createConverFolder(targetName)
        val converFolder: File? = createResultsFolder(targetFolder?.path)
        if (targetFolder == null || converFolder == null) {
            return CallBackBean.failure(R.string.lb_processing_failed)
        }
        val originFileNameStr: String = targetFolder.path + "/" + targetName + "." + originInfo.fileExt
        val resultsFileNameStr: String = converFolder.path + "/result." + resultInfo.fileExt

        // Both copies are attempted even when the first one fails. The results file takes the
        // extension of resultInfo.
        val originCopied = FileUtil.copyUri2File(
            AppInfo.appContext,
            originInfo.fileUri, File(originFileNameStr)
        )
        val resultCopied = FileUtil.copyUri2File(
            AppInfo.appContext,
            resultInfo.fileUri, File(resultsFileNameStr)
        )
        if (originCopied && resultCopied) {
            return CallBackBean.success()
        } else {
            // If either copy failed, the target folder and everything in it are removed.
            targetFolder.deleteRecursively()
            return CallBackBean.failure(R.string.lb_processing_failed)
        }
    }

    /**
     * Passes on whatever FileUtil.createFolder returns for <Constants.myfilePath>/<fileName>;
     * callers treat null as failure.
     */
    private fun createConverFolder(fileName: String): File? {
        return FileUtil.createFolder(
            Constants.myfilePath + "/" + fileName
        )
    }

    private fun createResultsFolder(converFolderPath: String?): File? {
        // A null or empty parent path yields null without touching the file system, so callers see
        // the same outcome as a failed creation.
        return if (converFolderPath.isNullOrEmpty()) {
            return null
        } else {
            FileUtil.createFolder(
                converFolderPath + "/results"
            )
        }
    }
}
