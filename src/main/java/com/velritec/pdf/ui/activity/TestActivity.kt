/*
 * Drives PdfCreationViewModel from a test screen. Each create button sets a page layout number and
 * then runs createPdf in a coroutine. The select button asks for album permission, opens an image
 * picker and passes the chosen images to addPhoto. The ViewModel keeps state between taps, so each
 * PDF uses whatever photos and settings earlier taps left in it.
 */
package com.velritec.pdf.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener
import com.luck.picture.lib.interfaces.OnRequestPermissionListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.velritec.pdf.databinding.ActivityTestBinding
import com.velritec.pdf.helper.GlideEngine
import com.velritec.pdf.model.PdfCreationViewModel
import com.priratra.globallibs.permission.PermissionTool
import kotlinx.coroutines.launch

class TestActivity : AppCompatActivity() {
    private lateinit var binding: ActivityTestBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Scoped to this activity, so the values set in the click handlers stay in one model and
        // carry over to later button presses.
        val model = ViewModelProvider(this)[PdfCreationViewModel::class.java]
        model.isVertical.value = true

        binding.create1.setOnClickListener {
            // Only this button sets the cover layout and the text fields. Tapping create1 and then
            // create3 builds with pageLayout 3 but still uses coverLayout 9 and the "title",
            // "subtitle" and "author" values.
            model.pageLayout.value = 1
            model.coverLayout.value = 9
            model.title = "title"
            model.subtitle = "subtitle"
            model.author = "author"
            // lifecycleScope ties the build to the activity, so the coroutine is cancelled if the
            // activity is destroyed.
            lifecycleScope.launch {
                model.createPdf()
            }
        }
        // From here on, each button changes only pageLayout and leaves every other model value as
        // it was.
        binding.create2.setOnClickListener {
            model.pageLayout.value = 2
            lifecycleScope.launch {
                model.createPdf()
            }
        }
        binding.create3.setOnClickListener {
            model.pageLayout.value = 3
            lifecycleScope.launch {
                model.createPdf()
            }
        }
        binding.create4.setOnClickListener {
            model.pageLayout.value = 4
            lifecycleScope.launch {
                model.createPdf()
            }
        }
        binding.create5.setOnClickListener {
            model.pageLayout.value = 5
            lifecycleScope.launch {
                model.createPdf()
            }
        }


        binding.select.setOnClickListener {
            // The picker opens only when the callback reports true; a refusal does nothing.
            PermissionTool.requestAlbum(this) { permission ->
                if (permission) {
                    // Shows images only, with no camera tile, allows up to 20 picks, and returns
                    // at once in single-pick mode.
                    PictureSelector.create(this)
                        .openGallery(SelectMimeType.ofImage())
                        .isDisplayCamera(false)
                        .isPreviewFullScreenMode(false)
                        .isDirectReturnSingle(true)
                        .setMaxSelectNum(20)
                        .setImageEngine(GlideEngine.createGlideEngine())
                        // Album access was already granted above, so the picker's own request reports success
                        .setPermissionsInterceptListener(object :
                            OnPermissionsInterceptListener {
                            override fun requestPermission(
                                fragment: Fragment?,
                                permissionArray: Array<out String>?,
                                call: OnRequestPermissionListener?
                            ) {
                                call?.onCall(permissionArray, true)
                            }

                            override fun hasPermissions(
                                fragment: Fragment?,
                                permissionArray: Array<out String>?
                            ): Boolean {
                                // Reporting no permission leaves the check to requestPermission
                                // above.
                                return false
                            }
                        })
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: java.util.ArrayList<LocalMedia>) {
                                // The whole picked list goes to the model in one call.
                                model.addPhoto(result)
                            }

                            // A cancel leaves the model's photos unchanged.
                            override fun onCancel() {
                            }
                        })
                }
            }
        }
    }
}
