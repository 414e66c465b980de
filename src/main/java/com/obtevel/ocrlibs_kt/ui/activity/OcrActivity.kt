/*
 * Hosts the OCR navigation flow and hands its outcome back to the calling activity. onCreate
 * copies the cameraType, taskType and onHandSize extras into OcrViewModel and picks a navigation
 * graph from cameraType. It may then show a ConfirmDialogFragment. Each OcrResultListener method
 * packs its arguments into result extras under fixed string keys, sets the result code
 * RESULT_FIRST_USER and finishes the activity, so the caller must read those same keys.
 */
package com.obtevel.ocrlibs_kt.ui.activity

import logging.Logger2
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.obtevel.ocrlibs_kt.R
import databinding.ActivityOcrBinding
import app.dialogs.ConfirmDialogFragment
import listener.OcrResultListener
import app.storage.KeyValueStore
import app.dialogs.ConfirmDialogListener
import viewmodel.OcrViewModel
import java.util.ArrayList

class OcrActivity : AppCompatActivity(), OcrResultListener {
    companion object {
        const val RESULT_NONE = 0
    }

    /**
     * Assigned in onCreate through ViewModelProvider, which returns the same instance for this
     * activity across configuration changes.
     */
    lateinit var ocrViewModel: OcrViewModel

    /**
     * The image list is copied into an ArrayList because putParcelableArrayListExtra accepts only
     * ArrayList.
     */
    override fun finishWithImagesAndUri(
        imageUris: List<Uri>,
        result: Uri,
    ) {
        setResult(
            RESULT_FIRST_USER,
            Intent().apply {
                putParcelableArrayListExtra("OcrImageUris", ArrayList<Uri>(imageUris))
                putExtra("OcrResultUri", result)
            },
        )
        finish()
    }

    /**
     * Carries the same extras as finishWithImagesAndUri, plus the pdfNeedOpen flag.
     */
    override fun finishWithPdf(
        imageUris: List<Uri>,
        result: Uri,
        pdfNeedOpen: Boolean,
    ) {
        setResult(
            RESULT_FIRST_USER,
            Intent().apply {
                putParcelableArrayListExtra("OcrImageUris", ArrayList<Uri>(imageUris))
                putExtra("OcrResultUri", result)
                putExtra("OcrPdfNeedOpen", pdfNeedOpen)
            },
        )
        finish()
    }

    /**
     * Returns only the image list, with no result extra.
     */
    override fun finishWithImages(list: ArrayList<Uri>) {
        setResult(
            RESULT_FIRST_USER,
            Intent().apply {
                putParcelableArrayListExtra("OcrImageUris", ArrayList<Uri>(list))
            },
        )
        finish()
    }

    /**
     * The recognised text goes under its own key, next to the image list.
     */
    override fun finishWithText(
        result: String,
        imageUris: List<Uri>,
    ) {
        setResult(
            RESULT_FIRST_USER,
            Intent().apply {
                putParcelableArrayListExtra("OcrImageUris", ArrayList<Uri>(imageUris))
                putExtra("OcrResultString", result)
            },
        )
        finish()
    }

    /**
     * Uses the key "pictureList" instead of "OcrImageUris", so the caller has to read this result
     * differently from the other four.
     */
    override fun finishWithPictureList(pictureList: ArrayList<Uri>) {
        val data = Intent().putParcelableArrayListExtra("pictureList", ArrayList<Uri>(pictureList))
        setResult(RESULT_FIRST_USER, data)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Lets the content draw edge to edge, behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        val binding = ActivityOcrBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ocrViewModel = ViewModelProvider(this).get(OcrViewModel::class.java)
        val hostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val navController = hostFragment.navController
        // Missing extras fall back to cameraType 10, taskType 104 and onHandSize 0.
        ocrViewModel.cameraType = intent.getIntExtra("cameraType", 10)
        ocrViewModel.taskType = intent.getIntExtra("taskType", 104)
        ocrViewModel.onHandSize = intent.getIntExtra("onHandSize", 0)
        // Values 10, 12 and 13 share the take-photo graph and 11 opens the picture list; any other
        // value throws and aborts onCreate. With no cameraType extra, 10 applies and the
        // take-photo graph is used.
        val graph =
            when (ocrViewModel.cameraType) {
                10,
                12,
                13,
                -> navController.navInflater.inflate(R.navigation.take_photo_nav_graph)
                11 -> navController.navInflater.inflate(R.navigation.picture_list_graph)
                else -> throw RuntimeException()
            }
        navController.setGraph(graph, null)

        // 向导页
        val skip = KeyValueStore.prefs().getBoolean("skip" + ocrViewModel.taskType, false)
        // The dialog appears only when Logger2.isChinaRegion() is false, the skip flag is unset,
        // cameraType is 10 and taskType is neither 104 nor -1. The default taskType of 104
        // therefore never shows it.
        if (!Logger2.isChinaRegion() && !skip) {
            when (ocrViewModel.cameraType) {
                10 -> {
                    if (ocrViewModel.taskType != 104 &&
                        ocrViewModel.taskType != -1
                    ) {
                        ConfirmDialogFragment()
                            .apply {
                                arguments = Bundle()
                            }.apply {
                                // Confirming pops the navigation back stack and cancelling does
                                // nothing.
                                showFirst = true; callback = object : ConfirmDialogListener { override fun onConfirm() { navController.popBackStack() }; override fun cancel() {} }
                            }.show(this@OcrActivity)
                    }
                }
            }
        }
    }
}
