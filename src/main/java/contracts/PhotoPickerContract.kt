/*
 * Wraps the system picker that returns several content uris. The launch input is a MIME filter,
 * and the result keeps at most maxCount of the returned uris, each wrapped in a PictureItem.
 */
package contracts

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import items.PictureItem

/** Picks pictures from the device (at most maxCount) as new, unselected PictureItems. */
class PhotoPickerContract(private val maxCount: Int) : ActivityResultContract<String?, ArrayList<PictureItem>>() {
    private val picker = ActivityResultContracts.GetMultipleContents()

    override fun createIntent(context: Context, input: String?): Intent = picker.createIntent(context, input ?: "image/*")

    /**
     * take keeps the first maxCount uris in the picker's order. For example, five picked with
     * maxCount 3 gives three items. A maxCount of zero gives an empty list, and a negative one
     * makes take throw.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ArrayList<PictureItem> =
        picker.parseResult(resultCode, intent).take(maxCount).mapTo(ArrayList()) { PictureItem(it) }
}
