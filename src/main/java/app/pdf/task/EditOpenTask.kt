/*
 * Opens the editor's saved file in an external viewer as it is, with no conversion, once the open
 * flow permits it.
 */
package app.pdf.task

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import app.config.DisplayConfig
import app.media.files.FileUtils
import app.pdf.files.FileActions
import com.velritec.pdf.ui.activity.EditActivity
import java.io.File

/**
 * 打开文件
 */
/** Started as a coroutine block from EditActivity (new EditOpenTask(activity, null)). */
class EditOpenTask @JvmOverloads constructor(private val activity: EditActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        with(activity) {
    val allowed = FileActions.runFuncFlow(
        supportFragmentManager,
        DisplayConfig.openFlow
    )
    if (!allowed) return


    // The file reaches the viewer through a URI built by FileUtils.getShareUri rather than as a
    // raw path.
    val uri = FileUtils.getShareUri(File(fileSavePath))
    FileActions.viewUris(this, uri)


}
    }
}
