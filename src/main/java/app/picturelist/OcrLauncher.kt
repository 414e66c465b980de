/*
 * Runs the configured function flow. When the flow returns true, it opens OcrActivity with a
 * "type" extra of 4.
 */
package app.picturelist

import android.content.Intent
import app.config.DisplayConfig
import app.pdf.files.FileActions
import com.velritec.pdf.ui.activity.OcrActivity
import com.velritec.pdf.ui.fragment.PictureListFragmentV2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class OcrLauncher(private val fragment: PictureListFragmentV2, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val flowType = DisplayConfig.funcFlow
        val shouldLaunch = FileActions.runFuncFlow(fragment.childFragmentManager, flowType)
        if (shouldLaunch) {
            val context = fragment.requireActivity()
            val intent = Intent(context, OcrActivity::class.java)
            intent.putExtra("type", 4)
            val localLauncher = fragment.resultLauncher
            // If the fragment has a result launcher, the result comes back through it. Otherwise
            // the activity is started directly, with no result delivered to the fragment.
            if (localLauncher == null) {
                context.startActivity(intent)
            } else {
                localLauncher.launch(intent)
            }
        }
    }
}
