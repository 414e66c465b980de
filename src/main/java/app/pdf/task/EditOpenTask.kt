package app.pdf.task

import app.config.DisplayConfig
import app.media.files.FileUtils
import app.pdf.files.FileActions
import com.velritec.pdf.ui.activity.EditActivity
import java.io.File

/**
 * 打开文件
 */
suspend fun EditActivity.EditOpenTask() {
    // The open flow must allow the action before the saved file is opened.
    val allowed = FileActions.runFuncFlow(
        supportFragmentManager,
        DisplayConfig.openFlow
    )
    if (!allowed) return


    val uri = FileUtils.path2Uri(File(fileSavePath))
    FileActions.viewUris(this, uri)


}
