package app.files

import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.pdf.files.FileActions
import com.velritec.pdf.data.bean.FuncFlowBean

private suspend fun permissionFlowCoroutine(view: View, bean: FuncFlowBean, doWork: suspend () -> Unit) {

    // The context may be a ContextWrapper; only one level is unwrapped.
    val appCompatActivity =
        (view.context as? FragmentActivity
            ?: (view.context as? ContextWrapper)?.baseContext) as? FragmentActivity
            ?: return

    // Stops when the manager's G flag is set.
    val activityFragmentManager = appCompatActivity.supportFragmentManager?.takeUnless { it.G }
        ?: return

    // Permissions come first; the function flow runs only after they are granted.
    if (!FileActions.requestPermissions(appCompatActivity, *bean.permissions.toTypedArray())) return

    if (!FileActions.runFuncFlow(activityFragmentManager, bean)) return

    // Reached only when both checks pass.
    doWork()
}
