/*
 * Loads a PDF with PDFBox and asks the user for a password whenever the current one is rejected,
 * then retries itself on the IO dispatcher with mark raised by one. It returns null when there is
 * no fragment manager or no password is entered. An IOException becomes an error toast followed by
 * a cancellation.
 */
package app.files

import androidx.fragment.app.FragmentManager
import com.tom_roush.pdfbox.pdmodel.DefaultResourceCache
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import com.velritec.pdf.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException

// 加载PDF文档，密码错误时请求用户输入密码并重试
internal suspend fun copyFileCoroutine(
    originalFile: File, password: String?, mark: Int, childFragmentManager: FragmentManager?
): PDDocument? {
    return try {
        // 尝试加载PDF文件
        PDDocument.load(originalFile, password).let { document ->
            document.resourceCache = DefaultResourceCache()
            document
        }
    } catch (exception: InvalidPasswordException) {
        // 如果之前尝试过密码输入但失败，显示错误提示
        if (mark != 0) {
            FileExporter.showToast(R.string.pass_error)
        }
        // 获取用户输入的密码
        val userInputPassword = FileExporter.fetchResult(
            childFragmentManager ?: return null, R.string.s38
        ) ?: return null
        // 递归重试加载PDF文件
        withContext(Dispatchers.IO) {
            copyFileCoroutine(originalFile, userInputPassword, mark + 1, childFragmentManager)
        }
    } catch (exception: IOException) {
        FileExporter.showToast(R.string.e18)
        throw CancellationException()
    }
}
