/*
 * Works like OcrActivity, but also reads a saveDir extra and inflates the v2 take-photo graph. It
 * shows no guide dialog. Four of the finish callbacks return ocrViewModel.taskType as the result
 * code, so the caller can tell the task apart by resultCode. finishWithPictureList still returns
 * RESULT_FIRST_USER. Because those callbacks read the view model, they work only after onCreate
 * has assigned it.
 */
package com.obtevel.ocrlibs_kt.ui.activity

import logging.Logger2
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import com.obtevel.ocrlibs_kt.R
import databinding.ActivityOcrBinding
import listener.OcrResultListener
import viewmodel.OcrViewModel
import java.util.ArrayList

class OcrActivityV2 : AppCompatActivity(), OcrResultListener {
    companion object {
        const val RESULT_NONE = 0
    }

    /**
     * Read by the finish callbacks for the result code, so it must be set in onCreate before any
     * callback fires.
     */
    lateinit var ocrViewModel: OcrViewModel

    override fun finishWithImagesAndUri(
        imageUris: List<Uri>,
        result: Uri,
    ) {
        // The result code is the task type: with the default taskType the caller receives
        // resultCode 104.
        setResult(
            ocrViewModel.taskType,
            Intent().apply {
                putParcelableArrayListExtra("OcrImageUris", ArrayList<Uri>(imageUris))
                putExtra("OcrResultUri", result)
            },
        )
        finish()
    }

    override fun finishWithPdf(
        imageUris: List<Uri>,
        result: Uri,
        pdfNeedOpen: Boolean,
    ) {
        // Uses the same taskType result code, with the flag added to the extras.
        setResult(
            ocrViewModel.taskType,
            Intent().apply {
                putParcelableArrayListExtra("OcrImageUris", ArrayList<Uri>(imageUris))
                putExtra("OcrResultUri", result)
                putExtra("OcrPdfNeedOpen", pdfNeedOpen)
            },
        )
        finish()
    }

    /**
     * Returns only the image list, under the taskType result code.
     */
    override fun finishWithImages(list: ArrayList<Uri>) {
        setResult(
            ocrViewModel.taskType,
            Intent().apply {
                putParcelableArrayListExtra("OcrImageUris", ArrayList<Uri>(list))
            },
        )
        finish()
    }

    /**
     * Returns the text and the images under the taskType result code.
     */
    override fun finishWithText(
        result: String,
        imageUris: List<Uri>,
    ) {
        setResult(
            ocrViewModel.taskType,
            Intent().apply {
                putParcelableArrayListExtra("OcrImageUris", ArrayList<Uri>(imageUris))
                putExtra("OcrResultString", result)
            },
        )
        finish()
    }

    /**
     * Unlike the other callbacks, this one keeps the fixed RESULT_FIRST_USER code and the
     * "pictureList" key.
     */
    override fun finishWithPictureList(pictureList: ArrayList<Uri>) {
        val data = Intent().putParcelableArrayListExtra("pictureList", ArrayList<Uri>(pictureList))
        setResult(RESULT_FIRST_USER, data)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        val binding = ActivityOcrBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ocrViewModel = ViewModelProvider(this).get(OcrViewModel::class.java)
        val hostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val navController = hostFragment.navController
        // getStringExtra returns null when the caller passes no saveDir, so the view model must
        // allow null here.
        ocrViewModel.saveDir = intent.getStringExtra("saveDir")
        ocrViewModel.cameraType =
            intent.getIntExtra(
                "cameraType",
                10,
            )
        ocrViewModel.taskType = intent.getIntExtra("taskType", 104)
        ocrViewModel.onHandSize = intent.getIntExtra("onHandSize", 0)
        // Logs the directory so you can check which save location, or null, was received.
        Logger2.debug("ocrViewModel.saveDir = ${ocrViewModel.saveDir}")
        val graph: NavGraph =
            when (ocrViewModel.cameraType) {
                // cameraType routes as in OcrActivity, except that 10, 12 and 13 use the v2
                // take-photo graph. Unknown values throw.
                10, 12, 13 -> navController.navInflater.inflate(R.navigation.take_photo_nav_graph_v2)
                11 -> navController.navInflater.inflate(R.navigation.picture_list_graph)
                else -> throw RuntimeException()
            }
        // The graph is set with no start arguments, so the start destination reads its inputs from
        // the shared view model.
        navController.setGraph(graph, null)
        Logger2.isChinaRegion()
    }
}
