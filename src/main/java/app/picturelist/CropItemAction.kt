package app.picturelist

import android.os.Handler
import androidx.activity.OnBackPressedCallback
import com.drake.brv.BindingAdapter
import com.drake.brv.BindingAdapter.BindingViewHolder
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.capture.CallbackBinder
import app.databinding.CountdownBinding
import com.velritec.pdf.R
import com.velritec.pdf.data.bean.PictureBean
import com.velritec.pdf.databinding.ItemCropBinding
import com.velritec.pdf.ui.fragment.CropFragmentV2
import com.velritec.pdf.ui.fragment.DocFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.WeakHashMap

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
                val holder = arg as BindingViewHolder
                // The binding is cached in holder.viewBinding, so bind runs once per view holder.
                val binding = holder.viewBinding as ItemCropBinding?
                    ?: ItemCropBinding.bind(holder.itemView).also { holder.viewBinding = it }
                val item = holder.getModel<PictureBean>()
                val fragment = primary as CropFragmentV2
                // The image load is cancelled when the fragment's view is destroyed.
                loadJobs[holder]?.cancel()
                loadJobs[holder] = fragment.viewLifecycleOwner.lifecycleScope.launch {
                    CropImageLoader2(fragment, item, binding, null).run()
                }
                // Crop point changes go to CallbackBinder along with the adapter and this holder.
                val callback = CallbackBinder(1, secondary as BindingAdapter, holder)
                binding.cropView.setCropPointsListener(callback)
            }
            1 -> {
                val v = arg as Boolean
                val view = primary as OnBackPressedCallback
                view.isEnabled = v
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
                // The throwable is not used, and only the pending runnable is removed from the handler.
                val cause = arg as Throwable?
                (primary as Handler).removeCallbacks(secondary as Runnable)
            }
        }
        return Unit
    }
}

// The Documents tab's slots by role: the select-all label and the selection bar it sits in,
// shown only in selection mode.
private val CountdownBinding.label get() = seventh
private val CountdownBinding.container get() = eighth

// The latest image load started for each view holder, so a rebind cancels the earlier one.
private val loadJobs = WeakHashMap<BindingViewHolder, Job>()
