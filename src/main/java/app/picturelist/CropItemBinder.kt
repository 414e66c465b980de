/*
 * Sets up the crop list adapter and handles payload rebinds of its items. Any type other than 0
 * registers the item layout for PictureBean and attaches a touch helper. It then installs a type-0
 * instance of this class for payloads and a CropItemAction for full binds. Type 0 takes the first
 * payload and launches a CropRotateCoroutine in the fragment view's lifecycle scope, which cancels
 * it when that view is destroyed.
 */
package app.picturelist

import com.drake.brv.BindingAdapter
import com.drake.brv.BindingAdapter.BindingViewHolder
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.velritec.pdf.data.bean.PictureBean
import com.velritec.pdf.databinding.ItemCropBinding
import com.velritec.pdf.ui.fragment.CropFragmentV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.lang.reflect.Modifier

class CropItemBinder(
    private val fragment: CropFragmentV2,
    private val type: Int
) : (Any?, Any?) -> Unit {

    // type 0 handles item payloads, any other value sets up the adapter
    override fun invoke(first: Any?, second: Any?) {
        when (type) {
            // The casts pick which typed overload below handles the call.
            0 -> invoke(first as BindingViewHolder, second as List<*>)
            else -> invoke(first as BindingAdapter, second as RecyclerView)
        }
    }

    @Suppress("UNCHECKED_CAST")
    operator fun invoke(build: BindingAdapter, list: RecyclerView) {
        // The item type config goes into the interface pool when PictureBean is an interface and
        // into the type pool otherwise.
        if (Modifier.isInterface(PictureBean::class.java.modifiers)) {
            // The two branches register different PictureListSetup arguments, the second being 2
            // for the interface pool and 3 for the type pool.
            build.interfacePool[PictureBean::class.java] = PictureListSetup(2, 2) as Any.(Int) -> Int
        } else {
            build.typePool[PictureBean::class.java] = PictureListSetup(2, 3) as Any.(Int) -> Int
        }

        val helper = ItemTouchHelper(NoDragSwipeCallback())
        build.itemTouchHelper = helper

        // The payload handler is a new instance with type 0, so its calls route back into the
        // payload overload.
        build.onPayload(CropItemBinder(fragment, 0) as BindingViewHolder.(List<Any>) -> Unit)
        build.onBind(CropItemAction(0, fragment, build) as BindingViewHolder.() -> Unit)
    }

    operator fun invoke(holder: BindingViewHolder, payloads: List<*>) {
        // With no payloads, nothing happens here; with several, only the first one is passed on.
        if (!payloads.isNotEmpty()) {
            return
        }
        // The binding is cached in holder.viewBinding, so bind runs once per view holder.
        val cropBinding = holder.viewBinding as ItemCropBinding?
            ?: ItemCropBinding.bind(holder.itemView).also { holder.viewBinding = it }
        val picture = holder.getModel<PictureBean>()
        val payload0 = payloads.first()

        val lifecycle = fragment.viewLifecycleOwner
        val scope = lifecycle.lifecycleScope
        @Suppress("UNCHECKED_CAST")
        scope.launch(block = CropRotateCoroutine(payload0, cropBinding, picture, null) as suspend CoroutineScope.() -> Unit)
    }
}
