package app.picturelist

import E2.c_2
import E2.e_2
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.velritec.pdf.data.bean.PictureBean
import com.velritec.pdf.databinding.ItemCropBinding
import com.velritec.pdf.ui.fragment.CropFragmentV2
import kotlinx.coroutines.launch
import java.lang.reflect.Modifier

/**
 * The same class works as the adapter setup or as the item payload binder, depending on type.
 */
class CropItemBinder(
    private val fragment: CropFragmentV2,
    private val type: Int
) : (Any?, Any?) -> Unit {

    // type 0 handles item payloads, any other value sets up the adapter
    override fun invoke(first: Any?, second: Any?) {
        when (type) {
            0 -> invoke(first as c_2, second as List<*>)
            else -> invoke(first as e_2, second as RecyclerView)
        }
    }

    operator fun invoke(build: e_2, list: RecyclerView) {
        // The item type config goes into h_2 when PictureBean is an interface and into g
        // otherwise.
        if (Modifier.isInterface(PictureBean::class.java.modifiers)) {
            build.h_2[PictureBean::class] = PictureListSetup(2, 2)
        } else {
            build.g[PictureBean::class] = PictureListSetup(2, 3)
        }

        val helper = ItemTouchHelper(NoDragSwipeCallback())
        build.h(helper)

        // Items are bound by a new instance of this class with type 0.
        build.d = CropItemBinder(fragment, 0)
        build.c = CropItemAction(0, fragment, build)
    }

    operator fun invoke(holder: c_2, payloads: List<*>) {
        // An empty payload list leaves the item as it is.
        if (!payloads.isNotEmpty()) {
            return
        }
        // The binding is cached in holder.d, so bind runs once per view holder.
        val cropBinding = holder.d as ItemCropBinding?
            ?: ItemCropBinding.bind(holder.itemView).also { holder.d = it }
        val picture = holder.a() as PictureBean
        val payload0 = payloads.first()

        val lifecycle = fragment.viewLifecycleOwner
        val scope = lifecycle.lifecycleScope
        // Only the first payload is used, and the coroutine is cancelled with the fragment's view
        // lifecycle.
        scope.launch {
            CropRotateCoroutine(payload0, cropBinding, picture).run()
        }
    }
}
