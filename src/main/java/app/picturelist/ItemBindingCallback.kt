package app.picturelist

import android.net.Uri
import app.binding.BindingViewHolder
import app.dialog.ProgressDialogHelper
import app.dialogs.LoadingDialog
import app.files.RotateBitmapTransform
import com.bumptech.glide.Glide
import com.davemorrissey.labs.subscaleview.ImageSource
import com.velritec.pdf.data.bean.PictureBean
import com.velritec.pdf.databinding.ItemBigImageBinding
import com.velritec.pdf.databinding.ItemPictrueBinding

/**
 * The id picks the behaviour for the whole instance. Each branch casts the argument to the type it
 * expects, so passing the wrong kind throws ClassCastException.
 */
class ItemBindingCallback(private val id: Int) : (Any?) -> Any? {
    override fun invoke(viewHolder: Any?): Any? {
        when (id) {
            // Ids 0, 1 and 4 take a Throwable and dismiss the loading dialog. Ids 2, 5, 6 and 7
            // dismiss the progress dialog instead. The error value itself is never read.
            0 -> {
                val e = viewHolder as Throwable
                LoadingDialog.dismissLater()
            }
            1 -> {
                val e = viewHolder as Throwable
                LoadingDialog.dismissLater()
            }
            2 -> {
                val e = viewHolder as Throwable
                ProgressDialogHelper.dismissProgress()
            }
            3 -> {
                val holder = viewHolder as BindingViewHolder
                val binding = holder.getBinding<ItemPictrueBinding>(ItemPictrueBinding::bind)
                val pictureBean = holder.getItemAs<PictureBean>()
                // Each thumbnail loads with the bean's stored rotation applied.
                Glide.with(holder.context).load(pictureBean.uri)
                    .transform(RotateBitmapTransform(pictureBean.rotation))
                    .into(binding.image)
            }
            4 -> {
                val e = viewHolder as Throwable
                LoadingDialog.dismissLater()
            }
            5 -> {
                val e = viewHolder as Throwable
                ProgressDialogHelper.dismissProgress()
            }
            6 -> {
                val e = viewHolder as Throwable
                ProgressDialogHelper.dismissProgress()
            }
            7 -> {
                val e = viewHolder as Throwable
                ProgressDialogHelper.dismissProgress()
            }
            else -> {
                // Any other id, including 8 (COPY_PDF), binds a large image and expects the item
                // to be a URI string.
                val holder = viewHolder as BindingViewHolder
                val binding = holder.getBinding<ItemBigImageBinding>(ItemBigImageBinding::bind)
                binding.image.setImage(ImageSource.uri(Uri.parse(holder.getItemAs<String>())))
            }
        }
        // The result is always Unit.
        return Unit
    }

    companion object {
        val SHARE_PDF = ItemBindingCallback(3)
        val SAVE_PDF = ItemBindingCallback(2)
        val DELETE_PAGE = ItemBindingCallback(1)
        val CLEAR_STATE = ItemBindingCallback(0)
        val COPY_PDF = ItemBindingCallback(8)
        val MOVE_PDF = ItemBindingCallback(7)
        val RENAME_PDF = ItemBindingCallback(6)
        val OPEN_PDF = ItemBindingCallback(5)
        val PRINT_PDF = ItemBindingCallback(4)
    }
}
