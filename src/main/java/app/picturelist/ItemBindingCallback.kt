/*
 * Bundles several list and dialog callbacks into one function type that branches on the id fixed
 * at construction. Id 3 binds a picture item by loading its URI with Glide and applying the bean's
 * rotation. Any id outside 0 to 7 binds a large image view from a URI string model. The other ids
 * read their argument as an optional Throwable and only dismiss a dialog: the loading dialog for
 * 0, 1 and 4, and the progress helper for 2, 5, 6 and 7. The companion keeps one shared instance
 * per id.
 */
package app.picturelist

import android.net.Uri
import com.drake.brv.BindingAdapter.BindingViewHolder
import app.dialog.ProgressDialogHelper
import app.dialogs.LoadingDialog
import app.files.RotateBitmapTransform
import com.bumptech.glide.Glide
import com.davemorrissey.labs.subscaleview.ImageSource
import com.velritec.pdf.data.bean.PictureBean
import com.velritec.pdf.databinding.ItemBigImageBinding
import com.velritec.pdf.databinding.ItemPictrueBinding

class ItemBindingCallback(private val id: Int) : (Any?) -> Any? {
    override fun invoke(viewHolder: Any?): Any? {
        // Each branch needs the matching argument type. A view holder passed to a dismissing id,
        // or a Throwable passed to a binding id, throws ClassCastException.
        when (id) {
            0 -> {
                // The dialog closes whether the argument is an error or null.
                val e = viewHolder as Throwable?
                LoadingDialog.dismissLater()
            }
            1 -> {
                val e = viewHolder as Throwable?
                LoadingDialog.dismissLater()
            }
            2 -> {
                val e = viewHolder as Throwable?
                ProgressDialogHelper.dismissProgress()
            }
            3 -> {
                val holder = viewHolder as BindingViewHolder
                val binding = ItemPictrueBinding.bind(holder.itemView)
                val pictureBean = holder.getModel<PictureBean>()
                Glide.with(holder.itemView.context).load(pictureBean.uri)
                    .transform(RotateBitmapTransform(pictureBean.rotation.toFloat()))
                    .into(binding.image)
            }
            4 -> {
                val e = viewHolder as Throwable?
                LoadingDialog.dismissLater()
            }
            5 -> {
                val e = viewHolder as Throwable?
                ProgressDialogHelper.dismissProgress()
            }
            6 -> {
                val e = viewHolder as Throwable?
                ProgressDialogHelper.dismissProgress()
            }
            7 -> {
                val e = viewHolder as Throwable?
                ProgressDialogHelper.dismissProgress()
            }
            else -> {
                val holder = viewHolder as BindingViewHolder
                val binding = ItemBigImageBinding.bind(holder.itemView)
                // The model must be a String that holds a URI.
                binding.image.setImage(ImageSource.uri(Uri.parse(holder.getModel<String>())))
            }
        }
        return Unit
    }

    companion object {
        @JvmField
        val SHARE_PDF = ItemBindingCallback(3)
        @JvmField
        val SAVE_PDF = ItemBindingCallback(2)
        @JvmField
        val DELETE_PAGE = ItemBindingCallback(1)
        @JvmField
        val CLEAR_STATE = ItemBindingCallback(0)
        @JvmField
        val COPY_PDF = ItemBindingCallback(8)
        @JvmField
        val MOVE_PDF = ItemBindingCallback(7)
        @JvmField
        val RENAME_PDF = ItemBindingCallback(6)
        @JvmField
        val OPEN_PDF = ItemBindingCallback(5)
        @JvmField
        val PRINT_PDF = ItemBindingCallback(4)
    }
}
