/*
 * Runs a multi-step PDF-making flow inside a nav host and gathers pictures into the
 * activity-scoped view model's pendingImages, either from the launch intent or from two system
 * pickers. onCreate must run before anything else, because it sets the three lateinit fields and
 * attaches click listeners, a destination listener and six LiveData observers. Export code calls
 * waitForProcessing, which polls exportStatus until it leaves 1, and exportPdf, which saves one
 * Uri under a name and closes the screen with result 1. Back presses go to a fixed nav target
 * chosen from the current destination.
 */
package com.velritec.pdf.ui.activity

import androidx.lifecycle.ViewModelProvider
import analytics.Analytics
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.NavController
import base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import app.config.DisplayConfig
import kotlinx.coroutines.delay
import app.databinding.ItemCardBinding
import app.dialog.ProgressDialogHelper
import app.pdf.events.PdfEventHandler
import app.pdf.events.PdfExportViewModel
import app.ext.MenuItemBinder
import app.files.MediaFiles
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.dialogs.ActionClickListener
import toast.ToastUtils
import app.picturelist.ForwardingObserver
import app.picturelist.ViewActionCoroutine
import app.res.StringResources
import app.pdf.task.NavDestinationListener
import app.pdf.task.PdfCreationClickListener
import app.pdf.task.PdfCreationObserver
import util.AppUtils

class PdfCreationActivity : BaseActivity() {

    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * Set in onCreate; reading any of these three fields before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ItemCardBinding
    lateinit var navController: NavController
    lateinit var pdfCreationViewModel: PdfExportViewModel

    // the system pickers that the wizard's album and documents buttons open; picked pictures join pendingImages
    val imagePicker = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.GetMultipleContents()) { addImages(it) }
    /**
     * Both launchers are registered as property initializers, so they exist before the activity
     * starts, as registerForActivityResult requires; both callbacks share addImages.
     */
    val documentPicker = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.OpenMultipleDocuments()) { addImages(it) }

    /**
     * A cancelled picker returns an empty list, so nothing changes and exportStatus keeps its
     * value.
     */
    private fun addImages(uris: List<Uri>) {
        if (uris.isNotEmpty()) {
            val list = pdfCreationViewModel.pendingImages
            // New pictures are appended after the existing ones, so 2 pictures plus 3 picked gives
            // 5; the value is reassigned so observers of pendingImages are notified.
            list.value = (list.value ?: arrayListOf()).also { it.addAll(uris) }
            // the preview makes the PDF anew with them
            pdfCreationViewModel.exportStatus.value = 0
        }
    }

    fun pickImages() = imagePicker.launch("image/*")

    /**
     * This picker takes an array of MIME types, whereas the album picker takes a single pattern.
     */
    fun pickDocuments() = documentPicker.launch(arrayOf("image/*"))

    //waits while the export is still running; returns the output, or null after showing why it failed
    suspend fun waitForProcessing(): Any? {
        // Polls every 500 ms on the caller's coroutine, with no timeout, for as long as the status
        // stays 1.
        while (pdfCreationViewModel.exportStatus.value == 1) {
            delay(500)
        }

        // Any status other than 2, including 0, ends in a message and a null result.
        if (pdfCreationViewModel.exportStatus.value == 2) {
            return pdfCreationViewModel.outputFile
        } else {
            // isReadyToExport() chooses which of the two messages is shown.
            if (pdfCreationViewModel.isReadyToExport()) {
                ToastUtils.show(2131821066)
            } else {
                ToastUtils.show(2131821057)
            }
            return null
        }

    }

    /**
     * Shows the progress dialog at 50, exports only the given Uri, then reports 100 before closing
     * the screen.
     */
    suspend fun exportPdf(it: Uri) {
        ProgressDialogHelper.show(this@PdfCreationActivity);
        ProgressDialogHelper.updateProgress(50);
        //name using time if fileName is empty
        val customFileName = pdfCreationViewModel.fileName.ifEmpty {
            // The !! throws if the string lookup returns null.
            var baseName = StringResources.getString(2131820784)!!
            val currentDate = Date()
            val sdf = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault())
            val formattedDateTime = sdf.format(currentDate)
            // The timestamp is appended directly after the base text, as
            // year-month-day-hour-minute-second joined by dashes, and the whole name is then
            // sanitized.
            baseName = baseName + formattedDateTime
            AppUtils.sanitizeFileName(baseName)
        }
        MediaFiles.exportFiles(customFileName, listOf(it))
        ProgressDialogHelper.updateProgress(100)
        // The 200 ms pause keeps the full bar visible before the dialog is dismissed.
        delay(200)
        ProgressDialogHelper.dismissProgress()
        Analytics.getInstance().send(810001)
        // The result is set before finish() so that the caller receives code 1.
        setResult(1)
        finish()
    }

    //steps back through the creation flow according to the current destination
    override fun onBackPressed() {
        // A null destination matches no branch and takes the default back handling.
        var currentDestinationId = navController.currentDestination?.id

        if (currentDestinationId == 2131231385) {
            super.onBackPressed()
        } else if (currentDestinationId == 2131231382) {
            navController.navigate(2131231633, null)
        } else if (currentDestinationId == 2131231389) {
            navController.navigate(2131231632, null)
        } else if (currentDestinationId == 2131231390) {
            navController.navigate(2131231634, null)
        } else if (currentDestinationId == 2131231391) {
            navController.navigate(2131231635, null)
        } else {
            super.onBackPressed()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ItemCardBinding.inflate(layoutInflater, null, false)

        //inflate
        this@PdfCreationActivity.binding = binding
        setContentView(binding.root)
        // The view model is scoped to this activity, so it survives a rotation together with its
        // pending pictures.
        pdfCreationViewModel = ViewModelProvider(this).get(PdfExportViewModel::class.java)

        // The cast fails if that container does not hold a NavHostFragment.
        this@PdfCreationActivity.navController = (this@PdfCreationActivity.supportFragmentManager.findFragmentById(2131231216) as NavHostFragment).navController

        // API 33 and above use the typed overload; older versions use the untyped call and cast
        // each element to Uri.
        var imagesToInit = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableArrayExtra("uris", Uri::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayExtra("uris")?.map { it as Uri }
                ?.toTypedArray()
        }

        // A recreated screen (a rotation) keeps its pictures in the view model and its step in
        // the nav host, so the intent's pictures are taken once.
        if (savedInstanceState != null) imagesToInit = null

        //add images
        imagesToInit?.let {
            val currentList = pdfCreationViewModel.pendingImages
            currentList.setValue((currentList.value ?: arrayListOf()).also { list ->
                list.addAll(it)
            })
        }

        // A missing or empty extra leaves the flow at its start destination; otherwise it jumps
        // straight to a fixed destination.
        var existingImages = imagesToInit?.size ?: 0
        if (existingImages != 0) {
            //navigate if images exist
            this@PdfCreationActivity.navController.navigate(2131231634, null)
        }

        //init statusBar
        val bar = ImmersionBar.with(this)
        bar.statusBarDarkFont(false)
        bar.titleBar(binding.topBar)
        bar.init()

        // The same listener class serves all seven views, told apart only by the integer passed.
        binding.albumLayout.setOnClickListener(PdfCreationClickListener(this, 0))
        binding.cameraLayout.setOnClickListener(PdfCreationClickListener(this, 1))
        binding.documentLayout.setOnClickListener(PdfCreationClickListener(this, 2))
        binding.scanLayout.setOnClickListener(PdfCreationClickListener(this, 3))
        binding.mergeLayout.setOnClickListener(PdfCreationClickListener(this, 4))
        binding.previousButton.setOnClickListener(PdfCreationClickListener(this, 5))
        binding.nextButton.setOnClickListener(PdfCreationClickListener(this, 6))

        binding.guideLayout.setOnClickListener(ActionClickListener(2))
        binding.infoLayout.setOnClickListener(ActionClickListener(3))
        binding.helpLayout.setOnClickListener(ActionClickListener(1))

        MenuItemBinder.bind(
            binding.exportButton,
            DisplayConfig.DEFAULT,
            ViewActionCoroutine(this, null, 3)
        )

        this@PdfCreationActivity.navController.addOnDestinationChangedListener(NavDestinationListener(this, 1))

        // Each observer is tied to this activity's lifecycle, so LiveData removes it when the
        // activity is destroyed.
        pdfCreationViewModel.clickingDisabled.observe(
            this, ForwardingObserver(PdfCreationObserver(this, 0), 9)
        )
        pdfCreationViewModel.editingOpenable.observe(
            this, ForwardingObserver(PdfCreationObserver(this, 1), 9)
        )
        pdfCreationViewModel.pdfExporting.observe(
            this, ForwardingObserver(PdfCreationObserver(this, 2), 9)
        )
        pdfCreationViewModel.resetConfirm.observe(
            this, ForwardingObserver(PdfCreationObserver(this, 3), 9)
        )
        pdfCreationViewModel.pendingImages.observe(
            this, ForwardingObserver(PdfCreationObserver(this, 4), 9)
        )
        pdfCreationViewModel.makePdfDialog.observe(
            this, ForwardingObserver(PdfCreationObserver(this, 5), 9)
        )
        // The handler is registered after every view and observer has been wired.
        registerEvent(
            810013,
            PdfEventHandler(2, this)
        )

    }

}
