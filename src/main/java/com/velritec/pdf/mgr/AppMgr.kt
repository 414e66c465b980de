package com.velritec.pdf.mgr

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.files.MediaFiles
import app.media.files.FileListCallback
import app.pdf.files.FileActions
import base.BaseActivity
import com.priratra.globallibs.business.FreetryMgr
import com.priratra.globallibs.file.FileInfo
import com.priratra.globallibs.file.FileUtil
import com.priratra.globallibs.listener.IDialogListener
import com.priratra.globallibs.listener.ISelectListener
import com.priratra.ocr.OcrLibs
import com.velritec.pdf.R
import com.velritec.pdf.model.bean.CallBackBean
import com.velritec.pdf.model.bean.ConvertBean
import com.velritec.pdf.ui.activity.ConvertPreviewActivity
import com.velritec.pdf.ui.activity.LoginActivity
import com.velritec.pdf.ui.dialog.InputDialog
import com.velritec.pdf.ui.dialog.VipDialog
import com.velritec.pdf.utils.GsonUtil
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONArray
import util.AppUtils

/** The screens' flows: sign-in and membership gates, picking a document, prompts, preview and share. */
object AppMgr {
    /** The pending sign-in's answer; LoginActivity tells it when it closes. */
    interface LoginCallBack {
        fun onSuccess()
        fun onFailure()
    }

    var loginCallBack: LoginCallBack? = null

    /** True when signed in, else after LoginActivity closes signed in. */
    suspend fun goLogin(fragment: Fragment): Boolean {
        if (MainMgr.getInstance().isLogin()) return true
        val activity = fragment.activity ?: return false
        return suspendCancellableCoroutine { cont ->
            loginCallBack = object : LoginCallBack {
                override fun onSuccess() = done(true)
                override fun onFailure() = done(false)
                fun done(ok: Boolean) {
                    loginCallBack = null
                    if (cont.isActive) cont.resume(ok)
                }
            }
            activity.startActivity(Intent(activity, LoginActivity::class.java))
        }
    }

    suspend fun goVip(fragment: Fragment, key: String = ""): Boolean = goVip(fragment.activity, key)

    /** True for members and while key has free uses; else the membership offer (VipDialog) decides: true after a purchase. */
    suspend fun goVip(context: Context?, key: String = ""): Boolean {
        if (MainMgr.getInstance().isVIP() || (key.isNotEmpty() && FreetryMgr.getInstance().remainFreeCounts(key))) return true
        val activity = context as? Activity ?: return false
        return suspendCancellableCoroutine { cont ->
            VipDialog.newInstance().pop(activity, object : IDialogListener {
                override fun onOK() {
                    if (cont.isActive) cont.resume(true)
                }

                override fun onCancel() {
                    if (cont.isActive) cont.resume(false)
                }
            })
        }
    }

    /** Lets the user pick the document for a job on ext files (the system picker); a cancelled pick ends the job. */
    suspend fun getSelectedFileInfo(activity: Activity?, ext: String): FileInfo = withContext(Dispatchers.Main) {
        val base = activity as? BaseActivity ?: throw CancellationException()
        val picked = suspendCancellableCoroutine<Uri?> { cont ->
            base.pickFiles(FileListCallback { list -> cont.resume((list?.firstOrNull() as FileInfo?)?.fileUri) })
        } ?: throw CancellationException()
        FileUtil.getFileInfo(activity, picked)
    }

    /** The given document, else one the user picks. */
    suspend fun selectLocalDocument(activity: Activity?, ext: String, info: FileInfo?): Checked<() -> FileInfo> {
        val file = info ?: getSelectedFileInfo(activity, ext)
        return Checked({ file })
    }

    /** The document to protect (given or picked) with the password the user enters. */
    suspend fun getEncryptionInfo(activity: Activity?, info: FileInfo?): Checked<Pair<String, FileInfo>> {
        val file = info ?: getSelectedFileInfo(activity, "pdf")
        return Checked(inputDialog(activity, R.string.lb_pdf_password) to file)
    }

    /** The protected document to open (given or picked). */
    suspend fun getDecryptionInfo(activity: Activity?, info: FileInfo?): Checked<FileInfo> = Checked(info ?: getSelectedFileInfo(activity, "pdf"))

    /** Asks with msg; true when the user takes okString's button. */
    suspend fun tipDialog(activity: Activity?, msg: String, title: String? = null, cancel: String? = null, okString: String? = null): Boolean =
        withContext(Dispatchers.Main) {
            val act = activity ?: return@withContext false
            suspendCancellableCoroutine { cont ->
                AlertDialog.Builder(act).setTitle(title ?: act.getString(R.string.lb_system_prompt)).setMessage(msg)
                    .setPositiveButton(okString ?: act.getString(R.string.btn_ok)) { _, _ -> cont.resume(true) }
                    .setNegativeButton(cancel ?: act.getString(R.string.btn_cancel)) { _, _ -> cont.resume(false) }
                    .setOnCancelListener { cont.resume(false) }.show()
            }
        }

    /** The text the user enters under the title res; a cancel ends the job. */
    suspend fun inputDialog(activity: Activity?, @StringRes res: Int): String = withContext(Dispatchers.Main) {
        val act = activity ?: throw CancellationException()
        suspendCancellableCoroutine { cont ->
            InputDialog.newInstance(act.getString(res)).setListener(object : ISelectListener<String> {
                override fun onOK(value: String) { if (cont.isActive) cont.resume(value) }
                override fun onCancel() { if (cont.isActive) cont.cancel() }
            }).pop(act)
        }
    }

    fun goConvertPreviewActivity(activity: Activity, bean: ConvertBean) {
        activity.startActivity(Intent(activity, ConvertPreviewActivity::class.java).putExtra("convertBean", GsonUtil.gson.toJson(bean)))
    }

    /** The recognised pictures' result screen. */
    fun goCodeActivity(activity: Activity?, items: JSONArray) {
        activity?.let { OcrLibs.startOCRResult(it, items.toString()) }
    }

    /** The address of the online viewer for the document at uri. */
    suspend fun getEditorUrl(uri: Uri?): CallBackBean<String> = try {
        val url: String? = FileActions.openLocalFile(FileUtil.getFileInfo(uri ?: throw CancellationException()))
        if (url.isNullOrEmpty()) CallBackBean.failure(R.string.lb_processing_failed) else CallBackBean.success(url)
    } catch (e: CancellationException) {
        CallBackBean.failure(R.string.lb_processing_failed)
    }

    /** Shares the conversion's results. */
    fun share(activity: FragmentActivity, bean: ConvertBean) = FileActions.viewUris(activity, *bean.results.map { it.fileUri }.toTypedArray())

    /** Shares the converted document's original. */
    fun shareOrigin(activity: Activity, bean: ConvertBean) {
        bean.originInfo?.let { AppUtils.shareFileUri(activity, MediaFiles.toFileUri(it.fileUri)) }
    }
}
