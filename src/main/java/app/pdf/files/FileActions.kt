/*
 * Groups the app's file operations: sending files to a remote task service, asking for runtime
 * permissions, sharing or renaming files, and gating features behind login, membership and
 * free-use counts. Each remote call builds a parameter map, passes it to `TaskClient.requestTask`
 * and suspends in `suspendCoroutine` until a callback object resumes it, often wrapped in
 * `AccountFlowHandler`. The higher-level flows (`convertUri`, `processPdfUri`, `exportFile`) show
 * a progress dialog, resolve a Uri to a fetchable URL with `MediaFiles.fetchUri`, submit it, then
 * build a `DocumentRecord` through `MediaFiles.exportFiles`. The progress dialog is always
 * dismissed in `finally`. Failures that end a flow quietly are raised as `CancellationException`.
 */
package app.pdf.files

import androidx.appcompat.app.AppCompatActivity
import analytics.Analytics
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import api.ApiClient
import app.account.AccountManager
import app.dialog.MembershipFragment
import app.dialog.ProgressDialogHelper
import app.documents.DocumentRecord
import app.files.CompleterCallback
import app.files.DialogUtils
import app.files.FileExporter
import app.files.JsonResultCallback
import app.files.MediaFiles
import app.pdf.events.VipStatus
import com.velritec.pdf.data.bean.FuncFlowBean
import com.priratra.globallibs.business.AccountFlowHandler
import com.priratra.globallibs.business.OfficeEditorMgr
import com.priratra.globallibs.file.FileInfo
import config.AppContext
import app.dialogs.MessageDialogFragment
import app.filetypes.FileTypes
import logging.Logger2
import com.tom_roush.pdfbox.pdmodel.PDDocument as PdfDocument
import app.storage.KeyValueStore
import app.res.StringResources
import app.steps.StartupStep
import util.AppUtils
import viewer.LocalViewer
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch

object FileActions {

    /** The editor service that uploads documents for the online editor; made on first use. */
    private var editorMgr: OfficeEditorMgr? = null

    /**
     * Runs a feature with no analytics suffix and no retention flag on the membership dialog; the
     * Boolean result says whether the caller may go on.
     */
    suspend fun runFuncFlow(
        fm: FragmentManager,
        func: FuncFlowBean,
    ) = runFuncWithQuota(fm, func, null, false)

    /**
     * Suspends until the conversion task's callback resumes it with a list of result strings,
     * which `exportFile` passes on as result URIs.
     */
    suspend fun submitConvert(file: String, type: String, type_id: Int, password: String = ""): List<String> {
        return suspendCoroutine { cb ->
            val params = HashMap<String, Any>()
            params["type"] = type
            params["url"] = file
            params["outtype"] = type_id
            // The password key is sent only for a non-empty password, so the default `""` means
            // the request carries no password at all.
            if (password.isNotEmpty()) params["password"] = password
            app.server.TaskClient.getInstance().requestTask("", params, AccountFlowHandler(5, JsonResultCallback(cb, 1)))
        }
    }

    /**
     * Suspends until the OCR-style callback resumes it with one result string, which `convertUri`
     * uses as the destination URI.
     */
    suspend fun submitFromUrl(file: String, type: String): String {
        return suspendCoroutine { cb ->
            val params = HashMap<String, Any>()
            params["url"] = file
            params["from"] = type
            params[""] = "pdf"

            app.server.TaskClient.getInstance().requestTask("", params, AccountFlowHandler(3, OcrResultCallback(cb, 0)))
        }
    }

    /**
     * Resumes with a viewer address for PDFs when the local viewer exists; otherwise the file is
     * uploaded for online editing.
     */
    suspend fun openLocalFile(fileInfo: FileInfo): String = suspendCoroutine { cont ->
        if (editorMgr == null) {
            editorMgr = OfficeEditorMgr.getInstance()
            Logger2.ensureStarted()
        }
        val dlg = editorMgr
        val cb = JsonResultCallback(cont, 2)
        // Both conditions are needed for the offline path: the local viewer plugin must be
        // available and the extension must be in the PDF list.
        if (LocalViewer.isAvailable() && FileTypes.contains(fileInfo.fileExt, FileTypes.pdfExts)) {
            // 本地采用离线文件查看插件：先把文件复制到缓存目录
            ApiClient.getInstance()
            val fileUri = fileInfo.fileUri
            // The cache file name is fixed, so every call overwrites the previous copy, and the
            // viewer address below refers to that same file name.
            val path = AppContext.context.cacheDir.toString() + "/cacheTempFile_priratra_local_file_pdf.pdf"
            val file = File(path)
            try {
                val input = AppContext.context.contentResolver.openInputStream(fileUri)
                val output = FileOutputStream(file)
                val buffer = ByteArray(4096)
                while (true) {
                    val read = input!!.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                output.close()
                input.close()
            } catch (e: IOException) {
                val message = e.message
                // A read or write failure becomes a RuntimeException whose message joins the error
                // text, the source Uri and the target path.
                throw RuntimeException((message ?: "") + fileUri.toString() + "     " + file.absolutePath)
            }
            cb.onResult("http://viewer.example/assets/office_editor/pdf/web/viewer.html?file=priratra_local_file_pdf.pdf")
        } else {
            // The upload path needs no local copy; the callback receives whatever the editor
            // service returns.
            ApiClient.getInstance().uploadForEdit(fileInfo, ApiClient(dlg, "edit", cb))
        }
    }

    // 封装的申请权限方法
    @JvmName("requestPermissionArray")
    suspend fun requestPermissions(context: Context?, permissions: Array<String>): Boolean =
        requestPermissions(context, *permissions)

    /**
     * Asks for the permissions not granted yet, with the explanation dialog of the first one shown
     * while the system asks; true when all of them are granted.
     */
    suspend fun requestPermissions(context: Context?, vararg permissions: String): Boolean {
        // With no permissions asked for, nothing is checked and the answer is true.
        if (permissions.isEmpty()) {
            return true
        }
        // 从 context 中找到 activity
        var ctx = context
        // Unwraps nested ContextWrappers until it reaches a FragmentActivity; if the chain ends
        // elsewhere, the request fails with false.
        while (ctx !is FragmentActivity && ctx is ContextWrapper) {
            ctx = ctx.baseContext
        }
        val activity = ctx as? FragmentActivity ?: return false
        if (activity.isFinishing || activity.isDestroyed) {
            return false
        }
        // 展开权限并去除重复
        val missing = permissions.distinct().filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            return true
        }
        // 根据第一个请求的权限显示说明弹窗
        val dialog = when (missing.first()) {
            "android.permission.READ_MEDIA_IMAGES" ->
                MessageDialogFragment.newInstance("", StartupStep.STORAGE.messages.first() as String)
            "android.permission.CAMERA" ->
                MessageDialogFragment.newInstance("", StartupStep.CAMERA.messages.first() as String)
            "android.permission.WRITE_EXTERNAL_STORAGE" ->
                MessageDialogFragment.newInstance("", StartupStep.STORAGE.messages.first() as String)
            else -> null
        }
        // Only the first missing permission picks the explanation dialog. For example, with CAMERA
        // and READ_MEDIA_IMAGES both missing, the camera text is shown; any permission not in the
        // list shows no dialog.
        if (dialog != null) {
            DialogUtils.showSafely(dialog, activity.supportFragmentManager)
        }
        // Suspends until the system permission prompt answers.
        return suspendCoroutine { cont ->
            var launcher: ActivityResultLauncher<Array<String>>? = null
            // Registers directly on the activity's result registry with a key made unique by
            // `nanoTime`, so repeated calls never collide, and each callback unregisters its own
            // launcher.
            launcher = activity.activityResultRegistry.register(
                "permissions" + System.nanoTime(),
                ActivityResultContracts.RequestMultiplePermissions()
            ) { result ->
                launcher?.unregister()
                // The explanation dialog stays open while the system prompt is up and is closed
                // once the answer arrives.
                if (dialog != null) {
                    DialogUtils.dismissSafely(dialog)
                }
                // True only if every missing permission was granted; a permission absent from the
                // result map counts as denied.
                cont.resume(missing.all { result[it] == true })
            }

            // The launcher must exist before `launch` is called, and the callback above reaches it
            // through the captured `var`.
            launcher.launch(missing.toTypedArray())
        }
    }

    /**
     * Same request as `submitUrlByType`, but the callback is wrapped in `AccountFlowHandler`.
     * `processPdfUri` picks this path for members or for PDFs over three pages.
     */
    suspend fun submitByType(
        content: String,
        type: String
    ): String {
        return suspendCoroutine { continuation ->
            val params = HashMap<String, Any>()
            params["url"] = content
            params["type"] = type
            app.server.TaskClient.getInstance().requestTask("", params, AccountFlowHandler(4, CompleterCallback(continuation, 4)))
        }
    }

    suspend fun submitUrlByType(
        content: String,
        type: String
    ): String {
        return suspendCoroutine { continuation ->
            val params = HashMap<String, Any>()
            params["url"] = content
            params["type"] = type
            // The callback is not wrapped in `AccountFlowHandler`. `processPdfUri` takes this
            // route only for non-members with at most three pages.
            app.server.TaskClient.getInstance().requestTask("", params, JsonResultCallback(continuation, 4))
        }
    }

    /**
     * Shares the given Uris under the display name `name`: one file is shared directly, several
     * are handed to a coroutine on the activity's lifecycle scope.
     */
    fun openUrisNamed(
        activity: FragmentActivity,
        name: String,
        vararg uris: Uri
    ) {
        try {
            // For one file, the display name is compared without its extension, so "report.pdf"
            // matches a `name` of "report".
            if (uris.size == 1) {
                var uri = uris.first()
                val tmpName: String? = MediaFiles.getDisplayName(uri)?.let {
                    it.substringBeforeLast('.')
                }
                // A missing display name or extension ends the call silently, and the analytics
                // event at the end is skipped too.
                if (tmpName == null) {
                    return
                }

                // 如果改名了就重新生成文件
                val ext = MediaFiles.getExtension(uri)
                if (ext == null) {
                    return
                }
                // Only when the names differ is the content copied to a cache file with the new
                // name and extension, and that copy is shared instead of the original.
                if (tmpName != name) {
                    val targetPath = MediaFiles.cachePath(name, ext)
                    MediaFiles.copyUriToFile(uri, targetPath)
                    uri = Uri.fromFile(File(targetPath))
                }
                AppUtils.shareFileUri(activity, MediaFiles.toFileUri(uri))
            } else {
                activity.lifecycleScope.launch(block = ShareFileCoroutine(name, uris, activity))
            }
        } catch (e: Exception) {
            // Any failure is only printed, and the early return keeps the analytics event from
            // being sent.
            e.printStackTrace()
            return
        }
        // Reached only when sharing was started without an exception or an early return.
        Analytics.getInstance().send(810014)
    }

    /**
     * Shares Uris unchanged: one is shared directly, several go through a lifecycle-scoped
     * coroutine; the analytics event follows only on success.
     */
    fun viewUris(
        activity: FragmentActivity,
        vararg uris: Uri
    ) {
        try {
            if (uris.size == 1) {
                val uri = uris.first()
                AppUtils.shareFileUri(activity, MediaFiles.toFileUri(uri))
            } else {
                activity.lifecycleScope.launch(block = ShareUrisCoroutine(uris, activity))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        Analytics.getInstance().send(810014)
    }

    /**
     * Sends an image path to the crop-and-enhance task and suspends until the callback returns the
     * result string.
     */
    suspend fun enhanceImage(filePath: String): String {
        return suspendCoroutine { continuation ->
            val params: MutableMap<String, Any> = HashMap()
            params[""] = filePath

            // 图像增强参数
            params["enhance_mode"] = 5
            // Enables cropping and deblurring and asks for full JPEG quality in the enhanced
            // output.
            params["crop_image"] = 1
            params["jpeg_quality"] = 100
            params["deblur_image"] = 1

            app.server.TaskClient.getInstance().requestTask(
                "textin_cropenhance",
                params,
                AccountFlowHandler(3, OcrResultCallback(continuation, 3))
            )
        }
    }

    /**
     * Gates a feature in this order: login, then membership or purchase, then the free-use count,
     * then an optional membership prompt; false means the feature must not run.
     */
    suspend fun runFuncWithQuota(fm: FragmentManager, func: FuncFlowBean, hash: String?, isRetention: Boolean): Boolean {
        if (func.needLogin) {
            if (!PurchaseChecker.canAccess(fm, true)) {
                return false
            }
        }
        // The event name is the feature key, with "-" and the hash appended only when a non-empty
        // hash is given.
        Analytics.logEvent(if (hash != null && hash.length != 0) func.key + "-" + hash else func.key)
        if (func.uploadRegister) {
            app.server.TaskClient.getInstance()
            AccountFlowHandler.getInstance()
            AccountFlowHandler.markUsed()
        }
        // A non-member is first shown the full-screen membership dialog, which resumes with
        // whether membership was obtained.
        if (func.needVip) {
            val isVip = if (AccountManager.getInstance().isVip()) {
                true
            } else {
                suspendCoroutine<Boolean> { cont ->
                    val dialog = MembershipFragment()
                    val bundle = Bundle()
                    bundle.putBoolean("needRetention", isRetention)
                    dialog.arguments = bundle
                    DialogUtils.setFullStyle(dialog)
                    dialog.pendingRequest = CompleterCallback(cont, 5)
                    DialogUtils.showSafely(dialog, fm)
                }
            }
            if (!isVip) {
                // If still not a member, purchases are checked unless the logger reports a block,
                // in which case the feature counts as locked.
                val unlocked = if (Logger2.isBlocked()) {
                    false
                } else {
                    suspendCoroutine<Boolean> { cont ->
                        AccountManager.getInstance().checkPurchase(CompleterCallback(cont, 1))
                    }
                }
                if (!unlocked) {
                    // 使用免费次数
                    val key = func.key
                    val count = func.freeTimes
                    // The stored count is seeded from `freeTimes` only once, on first use, so
                    // later changes to `freeTimes` do not reset it.
                    if (!KeyValueStore.prefs().contains(key)) {
                        val editor = KeyValueStore.editor()
                        editor.putInt(key, count)
                        editor.commit()
                    }
                    // Example: with `freeTimes` 3, the count goes 3→2→1→0 over three runs, and the
                    // fourth run shows the second toast and returns false. A `freeTimes` of -1 is
                    // seeded as -1, so it fails on the first run with the first toast.
                    if (KeyValueStore.prefs().getInt(func.key, 0) <= 0) {
                        if (func.freeTimes == -1) {
                            FileExporter.exporter.showToast(2131821530)
                        } else {
                            FileExporter.exporter.showToast(2131821639)
                        }
                        return false
                    }
                    val quotaKey = func.key
                    // The count is lowered only after the check passes and is written with
                    // `commit`, so the new value is saved before the feature runs.
                    val left = KeyValueStore.prefs().getInt(quotaKey, 0) - 1
                    val editor = KeyValueStore.editor()
                    editor.putInt(quotaKey, left)
                    editor.commit()
                }
            }
        }
        // This prompt is shown to non-members even after a free use, but its result is ignored, so
        // the method still returns true.
        if (func.needShowVip && !AccountManager.getInstance().isVip()) {
            AccountManager.getInstance().isVip()
            suspendCoroutine<Boolean> { cont ->
                val dialog = MembershipFragment()
                val bundle = Bundle()
                bundle.putBoolean("needRetention", isRetention)
                dialog.arguments = bundle
                DialogUtils.setFullStyle(dialog)
                dialog.pendingRequest = CompleterCallback(cont, 5)
                DialogUtils.showSafely(dialog, fm)
            }
        }
        return true
    }

    suspend fun convertUri(
        hAct: FragmentActivity,
        data: Uri,
        type: String,
    ): DocumentRecord {
        // A Uri with no readable extension, or one that cannot be resolved to a URL, ends the flow
        // with CancellationException.
        try {
            ProgressDialogHelper.show(hAct)
            val fileType: String = MediaFiles.getExtension(data)
                ?: throw CancellationException()

            val url = MediaFiles.fetchUri(data) ?: throw CancellationException()
            val dstUri = submitFromUrl(url, fileType)
            val dataUris: List<Uri> = listOf(data)
            val newUris: List<String> = listOf(dstUri)
            return MediaFiles.exportFiles(type, dataUris, newUris)
        } finally {
            ProgressDialogHelper.dismissProgress()
        }
    }

    suspend fun uploadUrls(
        uris: List<Uri>,
        api: String
    ): String {
        // Every Uri is resolved first; a null from `fetchUri` stays in the array as it is.
        val fileUrls = uris.map { uri ->
            MediaFiles.fetchUri(uri)
        }

        return suspendCoroutine { cb ->
            val params = HashMap<String, Any>()
            params["urls"] = fileUrls.toTypedArray()
            params["type"] = api

            app.server.TaskClient.getInstance().requestTask("", params, AccountFlowHandler(2, JsonResultCallback(cb, 3)))
        }
    }

    /**
     * Runs OCR on one Uri at a time, in order, and joins the texts with a newline after each; an
     * empty list gives "".
     */
    suspend fun collectOcrText(uris: List<Uri>): String {
        val result = StringBuilder()
        for (uri in uris) {
            val textResult = suspendCoroutine<String> { cb ->
                val client = app.server.TaskClient.getInstance()
                val request = OcrResultCallback(cb, 2)
                val params = HashMap<String, Any>()
                params["url"] = uri
                client.requestTask("", params, AccountFlowHandler(6, request))
            }
            // Each next request starts only after the previous text has arrived, because every
            // loop pass suspends.
            result.append(textResult).append("\n")
        }
        return result.toString()
    }

    /**
     * 打开 PDF，保存一份缓存副本后上传处理，再导出结果
     * @param hAct FragmentActivity
     * @param data Uri
     * @param type String 上传处理类型
     * @param fileName String 导出文件名
     */
    suspend fun processPdfUri(
        hAct: FragmentActivity,
        data: Uri,
        type: String,
        fileName: String,
    ): DocumentRecord {
        // Held outside the `try` so that `finally` can close the document even when a later step
        // fails.
        var doc: PdfDocument? = null
        val fileExporter = FileExporter.exporter
        try {
            ProgressDialogHelper.show(hAct)
            val fm = hAct.supportFragmentManager
            // 打开 PDF 文档（含密码处理）
            doc = FileExporter.fetchUri(data, fm) as PdfDocument?
                ?: run {
                    FileExporter.exporter.showToast(2131821129)
                    throw CancellationException()
                }
            // 保存到缓存文件
            doc.isAllSecurityToBeRemoved = true
            // The document is saved with all security removed, so the cached copy that gets
            // uploaded is not password-protected.
            val newPath = MediaFiles.newCachePath("pdf")
            val file = File(newPath)
            val os = BufferedOutputStream(
                FileOutputStream(file)
            )
            doc.save(os)
            val newUri: Uri = Uri.fromFile(File(newPath))
            val url = MediaFiles.fetchUri(newUri) ?: throw CancellationException()
            // Example: a non-member's two-page PDF goes through `submitUrlByType`; a four-page
            // one, or any PDF from a member, goes through `submitByType`.
            val dstUri = if (!VipStatus.isVip() && doc.numberOfPages <= 3) {
                submitUrlByType(url, type)
            } else {
                submitByType(url, type)
            }
            val dataUris: List<Uri> = listOf(newUri)
            val newUris: List<String> = listOf(dstUri)
            return MediaFiles.exportFiles(fileName, dataUris, newUris)
        } catch (e: IOException) {
            // A read or save error shows a toast and is turned into a CancellationException, the
            // same quiet-stop signal used elsewhere.
            FileExporter.exporter.showToast(2131821123)
            throw CancellationException()
        } finally {
            ProgressDialogHelper.dismissProgress()
            // Closes the document after dismissing the progress dialog; when loading failed, `doc`
            // is still null and nothing is closed.
            doc?.close()
        }
    }

    suspend fun exportFile(
        hAct: FragmentActivity, data: Uri, resType: Int,
    ): DocumentRecord {
        try {
            ProgressDialogHelper.show(hAct)
            val type = MediaFiles.getExtension(data)
                ?: throw CancellationException()
            val u = FileExporter.exporter.exportPdf(hAct, data) as Uri
            val sourcePdf = MediaFiles.fetchUri(u) ?: throw CancellationException()
            val resultUris = submitConvert(sourcePdf, type, resType)
            // The export name starts with one of two string resources, chosen by whether `resType`
            // is 1.
            var typeLabel = StringResources.getString(if (resType == 1) 2131820796 else 2131820797)!!

            // A timestamp down to the second is appended, so exports from different seconds get
            // different names.
            typeLabel += SimpleDateFormat(
                "yyyy-MM-dd-HH-mm-ss",
                Locale.getDefault()
            ).format(Date())

            // The label is sanitized after the timestamp is added, so both parts pass through the
            // same character filter.
            val typeLabelStr = AppUtils.sanitizeFileName(typeLabel)
            val dataUris: List<Uri> = listOf(u)
            return MediaFiles.exportFiles(typeLabelStr, dataUris, resultUris)
        } finally {
            ProgressDialogHelper.dismissProgress()
        }
    }

    /**
     * 重命名文件，名称为空时先让用户输入新名称
     * @param activity FragmentManager
     * @param file DocumentRecord
     * @param name String
     */
    suspend fun renameFile(
        activity: FragmentManager, file: DocumentRecord, name: String,
    ) {
        // 过滤文件名中的字符
        val newName = AppUtils.sanitizeFileName(name)!!

        // A usable name that equals the current file name changes nothing.
        if (newName.isNotEmpty()) {
            if (newName == file.fileName) {
                return
            }
            val newFile = MediaFiles.getStorageFile(newName)
            // The rename happens only if `getStorageFile` returns a target; the result of
            // `renameTo` is not checked.
            if (newFile != null) {
                file.file.renameTo(newFile)
            }
            return
        }

        // An empty name after sanitizing opens the input prompt prefilled with the current name,
        // and the reply goes through the same checks again; a null reply is treated as empty.
        val inputName = FileExporter.fetchResult(
            activity, 2131820834, file.fileName
        ) as String?
        renameFile(activity, file, inputName ?: "")
    }
}
