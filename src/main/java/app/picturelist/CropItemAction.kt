package app.picturelist

import E2.c_2
import E2.e_2
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.capture.CallbackBinder
import com.velritec.pdf.R
import com.velritec.pdf.data.bean.PictureBean
import com.velritec.pdf.databinding.ItemCropBinding
import com.velritec.pdf.ui.fragment.CropFragmentV2
import com.velritec.pdf.ui.fragment.DocFragment
import kotlinx.coroutines.launch

class CropItemAction(
    private val type: Int,
    private val primary: Any,
    private val secondary: Any
) : (Any?) -> Unit {
    // type 0 binds a crop item, 1 toggles the advanced options, any other value cancels a pending handler task
    override fun invoke(arg: Any?) {
        when (type) {
            0 -> {
                // Type 0 loads the item image into the crop view and registers the crop point
                // listener.
                val holder = arg as c_2
                // The binding is cached in holder.d, so bind runs once per view holder.
                val binding = holder.d as ItemCropBinding?
                    ?: ItemCropBinding.bind(holder.itemView).also { holder.d = it }
                val item = holder.a() as PictureBean
                val fragment = primary as CropFragmentV2
                // The image load is cancelled when the fragment's view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    CropImageLoader2(fragment, item, binding).run()
                }
                // Crop point changes go to CallbackBinder along with the adapter and this holder.
                val callback = CallbackBinder(1, secondary as e_2, holder)
                binding.cropView.setCropPointsListener(callback)
            }
            1 -> {
                val v = arg as Boolean
                val view = primary as ToggleView
                view.setEnabled(v)
                val docFragment = secondary as DocFragment
                // True shows the container (VISIBLE, 0) with the apply-to-all label, and false
                // hides it (GONE, 8) with the advanced label.
                if (v) {
                    (docFragment.binding!!.label as TextView).setText(R.string.doc_apply_style_to_all)
                    (docFragment.binding!!.container as LinearLayout).setVisibility(0)
                } else {
                    (docFragment.binding!!.label as TextView).setText(R.string.doc_advanced)
                    (docFragment.binding!!.container as LinearLayout).setVisibility(8)
                }
            }
            else -> {
                // The throwable is not used, and only the pending runnable is removed from c.
                val cause = arg as Throwable?
                (primary as F5.c_2).c.removeCallbacks(secondary as Runnable)
            }
        }
        return Unit
    }
}
