/*
 * Opens PDFs from content URIs and either hands them to Android's PdfRenderer or loads them with
 * PDFBox to check, strip or add encryption. Every PDFBox entry point first tries to load without a
 * password. An InvalidPasswordException from that attempt is the signal to ask the user for a
 * password on the main thread through AppMgr.inputDialog. The stream is then reopened on the IO
 * dispatcher, because the first stream has already been read and closed. Results come back as
 * CallBackBean success or failure values carrying a localized message, rather than as thrown
 * exceptions.
 */
package com.velritec.pdf.utils

import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.fragment.app.FragmentActivity
import com.velritec.pdf.R
import com.velritec.pdf.mgr.AppMgr
import com.velritec.pdf.model.bean.CallBackBean
import com.priratra.globallibs.AppInfo
import com.priratra.globallibs.file.FileUtil
import com.priratra.langlibs.StringFunc
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PdfUtil {
    /**
     * Returns null when openFileDescriptor yields null or anything throws. Both duplicated
     * descriptors are closed by their use blocks, so the renderer keeps only its own dup, and the
     * caller must close the renderer.
     */
    fun getPdfRenderer(uri: Uri): PdfRenderer? {
        return try {
            val parcelFileDescriptor =
                AppInfo.appContext.contentResolver.openFileDescriptor(uri, "r")
            parcelFileDescriptor?.use {
                // The return inside this block leaves the function directly, after both use blocks
                // have closed their descriptors.
                ParcelFileDescriptor.dup(it.fileDescriptor).use { parc ->
                    return PdfRenderer(parc.dup())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The loaded document is not closed here, so the caller owns it. An IOException from the
     * first, password-free load is not caught by this method.
     */
    suspend fun getDocument(activity: FragmentActivity, uri: Uri): CallBackBean<PDDocument> {
        try {
            return withContext(Dispatchers.IO) {
                AppInfo.appContext.contentResolver.openInputStream(uri).use { inputStream ->
                    if (inputStream == null) {
                        return@withContext CallBackBean.failure(StringFunc.getString(R.string.lb_failed_to_read))
                    }
                    val document = PDDocument.load(inputStream)
                    // Marks encryption for removal, so any later save of this document writes it
                    // without protection.
                    document.setAllSecurityToBeRemoved(true)
                    return@withContext CallBackBean.success(document)
                }
            }
        } catch (e: InvalidPasswordException) {
            // The second attempt has its own handlers: a wrong password gives lb_password_wrong,
            // and a read error gives lb_failed_to_read.
            try {
                val password = withContext(Dispatchers.Main) {
                    AppMgr.inputDialog(activity, R.string.lb_pdf_password)
                }
                return withContext(Dispatchers.IO) {
                    AppInfo.appContext.contentResolver.openInputStream(uri).use { inputStream ->
                        if (inputStream == null) {
                            return@withContext CallBackBean.failure(StringFunc.getString(R.string.lb_failed_to_read))
                        }
                        val document = PDDocument.load(inputStream, password)
                        document.setAllSecurityToBeRemoved(true)
                        return@withContext CallBackBean.success(document)
                    }
                }
            } catch (e: InvalidPasswordException) {
                e.printStackTrace()
                return CallBackBean.failure(StringFunc.getString(R.string.lb_password_wrong))
            } catch (e: IOException) {
                e.printStackTrace()
                return CallBackBean.failure(StringFunc.getString(R.string.lb_failed_to_read))
            }
        }
    }

    /**
     * Returns false when a password-free load succeeds, and true only on InvalidPasswordException.
     * A null stream and other read errors propagate as IOException.
     */
    @Throws(IOException::class)
    private fun hasPassword(uri: Uri): Boolean {
        try {
            AppInfo.appContext.contentResolver.openInputStream(uri).use { inputStream ->
                if (inputStream == null) {
                    throw IOException("输入流为空")
                }
                // Use closes the probe document before the return takes effect.
                PDDocument.load(inputStream).use {
                    return false
                }
            }
        } catch (e: InvalidPasswordException) {
            return true
        }
    }

    /**
     * Mirrors hasPassword, but returns true when the load with the given password succeeds.
     */
    @Throws(IOException::class)
    private fun isPasswordCorrect(uri: Uri, password: String): Boolean {
        try {
            AppInfo.appContext.contentResolver.openInputStream(uri).use { inputStream ->
                if (inputStream == null) {
                    throw IOException("输入流为空")
                }
                PDDocument.load(inputStream, password).use {
                    return true
                }
            }
        } catch (e: InvalidPasswordException) {
            return false
        }
    }

    /**
     * Yields an empty success for unencrypted files. For encrypted files it asks once and verifies
     * the answer by loading the file a third time. Any IOException from these steps becomes
     * lb_failed_to_read.
     */
    suspend fun getPassword(activity: FragmentActivity?, uri: Uri): CallBackBean<String> {
        try {
            val hasPassword = withContext(Dispatchers.IO) {
                hasPassword(uri)
            }
            if (!hasPassword) {
                return CallBackBean.success("")
            }
            val password = withContext(Dispatchers.Main) {
                AppMgr.inputDialog(activity, R.string.lb_pdf_password)
            }
            val isCorrect = withContext(Dispatchers.IO) {
                isPasswordCorrect(uri, password)
            }
            // A single wrong entry fails at once; the user is not asked again.
            return if (isCorrect) {
                CallBackBean.success(password)
            } else {
                CallBackBean.failure(StringFunc.getString(R.string.lb_password_wrong))
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return CallBackBean.failure(StringFunc.getString(R.string.lb_failed_to_read))
        }
    }

    /**
     * 移除PDF密码，需要密码
     */
    suspend fun removePassword(activity: FragmentActivity?, uri: Uri): CallBackBean<File> {
        // Writes a decrypted copy to a new temp file. Unencrypted input is simply re-saved to the
        // temp file.
        try {
            return withContext(Dispatchers.IO) {
                AppInfo.appContext.contentResolver.openInputStream(uri).use { inputStream ->
                    if (inputStream == null) {
                        throw IOException("输入流为空")
                    }
                    return@withContext PDDocument.load(inputStream).use { document ->
                        val tmp = FileUtil.createTmpFile("pdf")
                        document.setAllSecurityToBeRemoved(true)
                        document.save(tmp)
                        CallBackBean.success(tmp)
                    }
                }
            }
        } catch (e: InvalidPasswordException) {
            // This inner handler covers only the password retry. The outer IOException catch
            // covers the first attempt, including a null stream.
            try {
                val password = withContext(Dispatchers.Main) {
                    AppMgr.inputDialog(activity, R.string.lb_pdf_password)
                }
                return withContext(Dispatchers.IO) {
                    AppInfo.appContext.contentResolver.openInputStream(uri).use { inputStream ->
                        if (inputStream == null) {
                            throw IOException("输入流为空")
                        }
                        // Use closes the loaded document once it has been saved to the temp file.
                        return@withContext PDDocument.load(inputStream, password).use { document ->
                            val tmp = FileUtil.createTmpFile("pdf")
                            document.setAllSecurityToBeRemoved(true)
                            document.save(tmp)
                            CallBackBean.success(tmp)
                        }
                    }
                }
            } catch (e: InvalidPasswordException) {
                e.printStackTrace()
                return CallBackBean.failure(StringFunc.getString(R.string.lb_password_wrong))
            } catch (e: IOException) {
                e.printStackTrace()
                return CallBackBean.failure(StringFunc.getString(R.string.lb_failed_to_read))
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return CallBackBean.failure(StringFunc.getString(R.string.lb_failed_to_read))
        }
    }

    /**
     * 给PDF添加密码
     */
    suspend fun setPassword(activity: FragmentActivity?, uri: Uri): CallBackBean<File> {
        // Already encrypted input fails with lb_file_is_encrypted, and no dialog is shown. In that
        // case protect and save are never reached.
        try {
            return withContext(Dispatchers.IO) {
                AppInfo.appContext.contentResolver.openInputStream(uri).use { inputStream ->
                    if (inputStream == null) {
                        throw IOException("输入流为空")
                    }
                    return@withContext PDDocument.load(inputStream).use { document ->
                        val password = withContext(Dispatchers.Main) {
                            AppMgr.inputDialog(activity, R.string.lb_pdf_password)
                        }
                        // With the default constructor, AccessPermission grants every permission,
                        // and the policy carries that same object.
                        val permission = AccessPermission()
                        // The dialog's text is passed as the second constructor argument, after an
                        // empty first argument.
                        val policy = StandardProtectionPolicy("", password, permission)
                        // Sets the encryption key length to 128 bits.
                        policy.encryptionKeyLength = 128
                        policy.permissions = permission
                        // Protection is applied before saving, so the temp file is written
                        // encrypted.
                        document.protect(policy)
                        val tmp = FileUtil.createTmpFile("pdf")
                        document.save(tmp)
                        CallBackBean.success(tmp)
                    }
                }
            }
        } catch (e: InvalidPasswordException) {
            // Only a password-free load can throw this here, so it means the source is already
            // protected.
            return CallBackBean.failure(StringFunc.getString(R.string.lb_file_is_encrypted))
        } catch (e: IOException) {
            e.printStackTrace()
            return CallBackBean.failure(StringFunc.getString(R.string.lb_failed_to_read))
        }
    }
}
