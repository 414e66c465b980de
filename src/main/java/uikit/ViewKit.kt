package uikit

import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.pdf.files.FileActions
import com.velritec.pdf.data.bean.FuncFlowBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Screen helpers: edge-to-edge drawing, system bar insets as padding, and buttons behind a feature gate. */
object ViewKit {
    @JvmStatic
    fun enableEdgeToEdge(activity: ComponentActivity) = WindowCompat.setDecorFitsSystemWindows(activity.window, false)

    /** Pads view by the system bars on one side: 1 top, 3 bottom. */
    @JvmStatic
    fun applyInsets(view: View, side: Int) = applyInsetsDefault(view, side, side)

    /** Pads view by the system bars on the sides from first to last (0 left, 1 top, 2 right, 3 bottom). */
    @JvmStatic
    fun applyInsetsDefault(view: View, first: Int, last: Int) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            fun pad(side: Int, value: Int) = if (side in first..last) value else 0
            v.setPadding(pad(0, bars.left), pad(1, bars.top), pad(2, bars.right), pad(3, bars.bottom))
            insets
        }
    }

    /**
     * A click passes the feature's gate (sign-in, membership or free uses, FileActions.runFuncFlow)
     * and then runs block in the screen's scope; refused is told when the gate does not pass.
     */
    @JvmStatic
    fun bindClickFlow(view: View, flow: FuncFlowBean, block: suspend (CoroutineScope) -> Unit, refused: () -> Unit, flags: Int) {
        view.setOnClickListener {
            val activity = view.context as FragmentActivity
            activity.lifecycleScope.launch {
                if (FileActions.runFuncFlow(activity.supportFragmentManager, flow)) block(this) else refused()
            }
        }
    }
}
