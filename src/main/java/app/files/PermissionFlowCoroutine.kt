package app.files

import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.contracts.ValueTransformer
import app.pdf.files.FileActions
import com.velritec.pdf.data.bean.FuncFlowBean
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun permissionFlowCoroutine(view: View, bean: FuncFlowBean, doWork: ValueTransformer) {

    // The context may be a ContextWrapper; only one level is unwrapped.
    val appCompatActivity =
        (view.context as? FragmentActivity
            ?: (view.context as? ContextWrapper)?.baseContext) as? FragmentActivity
            ?: return

    // Stops when the manager is already destroyed.
    val activityFragmentManager = appCompatActivity.supportFragmentManager.takeUnless { it.isDestroyed }
        ?: return

    // Permissions come first; the function flow runs only after they are granted.
    if (FileActions.requestPermissions(appCompatActivity, bean.permissions.toTypedArray()) != true) return

    if (!FileActions.runFuncFlow(activityFragmentManager, bean)) return

    // Reached only when both checks pass: the block is a suspend lambda taking the continuation.
    suspendCoroutineUninterceptedOrReturn<Any?> { cont -> doWork.transform(cont) }
}
