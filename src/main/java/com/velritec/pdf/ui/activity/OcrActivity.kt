/*
 * Picks and shows one navigation flow from the incoming "type" extra, storing that value in the
 * shared view model first. When a flow is done, finishWithUris hands the chosen uris back to the
 * caller and closes the screen.
 */
package com.velritec.pdf.ui.activity

import androidx.lifecycle.ViewModelProvider
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.velritec.pdf.R
import databinding.ActivityOcrBinding
import androidx.appcompat.app.AppCompatActivity
import host.OcrHost
import app.pdf.events.PictureListViewModel
import java.util.ArrayList

class OcrActivity : AppCompatActivity(), OcrHost {
  lateinit var ocrViewModel: PictureListViewModel

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val rootView: FragmentContainerView =
        ActivityOcrBinding.inflate(layoutInflater).root
    setContentView(rootView)
    ocrViewModel = ViewModelProvider(this).get(PictureListViewModel::class.java)

    val navHost =
        supportFragmentManager.findFragmentById(2131231327) as NavHostFragment
    val navController: NavController = navHost.navController

    // Read incoming op code
    ocrViewModel.pendingIndex = intent.getIntExtra("type", 0)

    // The default of 0 opens text_translate, 1 opens text_extract and 2 to 4 share picture_edit;
    // launchOcr in MainActivity sends 2, so picture_edit. Any other value throws.
    val graphResId =
        when (ocrViewModel.pendingIndex) {
          0 -> R.navigation.text_translate
          1 -> R.navigation.text_extract
          2, 3, 4 -> R.navigation.picture_edit
          else -> throw RuntimeException()
        }
    val navGraph = navController.navInflater.inflate(graphResId)

    navController.setGraph(navGraph, null)
  }

  override fun finishWithUris(uris: MutableList<Uri>) {
    // The extra must be an ArrayList, so the list is copied into one.
    val retIntent = Intent().putParcelableArrayListExtra("uris", ArrayList(uris))
    // Result code 1 is used rather than RESULT_OK (-1), so callers must check for 1.
    setResult(1, retIntent)
    finish()
  }

}
