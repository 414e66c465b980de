/*
 * Resolves a Uri to a file path and loads that file as a PDF on the IO dispatcher, passing the
 * password and attempt count through; a null Uri returns null.
 */
package app.files

import android.net.Uri
import androidx.fragment.app.FragmentManager
import com.tom_roush.pdfbox.pdmodel.PDDocument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

// 将Uri转换为文件并加载为PDF文档的主流程方法
internal suspend fun uriToFileCoroutine(
    uri: Uri?, childFragmentManager: FragmentManager?, password: String? = null, mark: Int
): PDDocument? {

    val fromUri = File(MediaFiles.resolveUriToPath(uri ?: return null))

    // 调用PDF文档加载方法
    return withContext(Dispatchers.IO) {
        copyFileCoroutine(fromUri, password, mark, childFragmentManager)
    }
}
