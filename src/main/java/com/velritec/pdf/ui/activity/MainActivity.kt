package com.velritec.pdf.ui.activity

import androidx.lifecycle.ViewModelProvider
import app.account.AccountManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import base.BaseActivity
import com.velritec.pdf.R
import app.databinding.LinearPanelsBinding
import dialogs.DialogHelper
import app.documents.DocumentRecord
import app.dialogs.FilePickerDialog
import app.permission.CameraCaptureBuilder
import logging.Logger2
import app.filetypes.FileTypes
import app.host.DocMenuActivityHost
import host.DocMenuListener
import host.FilePickerHost
import kotlinx.coroutines.launch
import app.pdf.task.createTempFileJob
import task.HandleIntent
import app.pdf.task.importDocument
import task.ImportFile
import task.ImportImage
import task.ImportPdf
import app.pdf.task.MainNavClickListener
import app.pdf.task.NavDestinationListener
import app.pdf.task.openEditorJob
import task.ResultCallback
import app.pdf.task.saveMergedCopy
import util.ActivityChecks
import app.pdf.events.LocalFileViewModel

class MainActivity : BaseActivity(), FilePickerHost, DocMenuListener, DocMenuActivityHost {
  lateinit var binding: LinearPanelsBinding
  lateinit var navController: NavController
  lateinit var docViewModel: LocalFileViewModel

  /**
   * Launchers are field initializers so they register before the activity starts, as AndroidX
   * requires. The second ResultCallback argument, 0 to 5, tells the callbacks apart.
   */
  val pdfCreationLauncher: ActivityResultLauncher<Intent>? =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(this, 0))

  val documentPickerLauncher: ActivityResultLauncher<Intent>? =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(this, 1))

  val ocrLauncher: ActivityResultLauncher<Intent>? =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(this, 2))

  val imagePickerLauncher: ActivityResultLauncher<Intent>? =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(this, 3))

  val cameraLauncher: ActivityResultLauncher<Intent>? =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(this, 4))

  val settingsLauncher: ActivityResultLauncher<Intent>? =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(this, 5))

  // No launcher is registered for the merge screen, so it is started without a result channel.
  val mergeLauncher: ActivityResultLauncher<Intent>? = null

  companion object {
    @JvmField
    val DEFAULT_TYPE = 0

    // 仅在 Activity 可用时才导航
    @JvmStatic
    fun navigateSafely(activity: MainActivity, id: Int) {
      // Navigation is skipped when the activity is unavailable, because late callbacks may arrive
      // after it is gone.
      if (!ActivityChecks.isUnavailable(activity)) {
        activity.navController.navigate(id, null)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // 使用 ViewBinding
    binding = LinearPanelsBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // 初始化 ViewModel
    docViewModel = ViewModelProvider(this).get(LocalFileViewModel::class.java)

    // 初始化 NavController
    val navHost =
      supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    navController = navHost.navController

    setupUI()

    // 处理启动 Intent
    if (AccountManager.getInstance().ready) {
      handleIntent(intent)
    } else {
      onAccountReady(100) { handleIntent(intent) }
    }
  }

  /** 设置 UI 的地方 */
  private fun setupUI() {
    // 设置面板按钮
    binding.centerPanel.setOnClickListener(MainNavClickListener(this, 2))

    binding.leftPanel.setOnClickListener(MainNavClickListener(this, 3))

    binding.extraPanel.setOnClickListener(MainNavClickListener(this, 0))

    binding.rightPanel.setOnClickListener(MainNavClickListener(this, 1))

    navController.addOnDestinationChangedListener(NavDestinationListener(this, 0))
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Results from requests that used a request code, rather than a launcher (the file picker),
    // are still routed to it.
    FilePickerDialog.handleActivityResult(this, requestCode, resultCode, data)
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    handleIntent(intent)
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    Logger2.dispatch(CameraCaptureBuilder(this, requestCode, permissions, grantResults))
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
  }

  fun handleIntent(intent: Intent?) {
    // The job runs in lifecycleScope, so it is cancelled when the activity is destroyed.
    lifecycleScope.launch { HandleIntent(intent, this@MainActivity).run() }
  }

  // 启动 OCR
  override fun launchOcr() {
    // Type 2 makes OcrActivity load the picture_edit graph.
    val intent = Intent(this, OcrActivity::class.java).apply { putExtra("type", 2) }
    // Without a launcher, the screen is started without a result channel, so nothing comes back to
    // this activity.
    if (ocrLauncher == null) startActivity(intent) else ocrLauncher.launch(intent)
  }

  override fun importFileUri(uri: Uri) {
    lifecycleScope.launch { ImportFile(this@MainActivity, uri).run() }
  }

  override fun importImageUri(uri: Uri) {
    lifecycleScope.launch { ImportImage(this@MainActivity, uri).run() }
  }

  override fun importPdfUri(uri: Uri) {
    lifecycleScope.launch { ImportPdf(this@MainActivity, uri).run() }
  }

  // Callers name the two jobs below by what they do for the picked uri: import it as a new
  // document, or keep a copy of it for viewing; both then route to the document.
  override fun importUriAsDocument(uri: Uri) {
    lifecycleScope.launch { createTempFileJob(this@MainActivity, uri) }
  }

  override fun handleViewUri(uri: Uri) {
    lifecycleScope.launch { saveMergedCopy(this@MainActivity, uri) }
  }

  override fun loadDocuments() {
    lifecycleScope.launch { importDocument(this@MainActivity) }
  }

  override fun openPdfCreation(initUris: List<Uri>?) {
    val intent = Intent(this, PdfCreationActivity::class.java)
    if (initUris != null) {
      // 将初始的 URI 列表传递给即将启动的 Activity
      intent.putExtra("uris", initUris.toTypedArray())
    }
    if (pdfCreationLauncher == null) startActivity(intent) else pdfCreationLauncher.launch(intent)
  }

  suspend fun routeToDocument(isForce: Boolean) {
    // 先取得当前列表，等待对话框结束后再取第一项
    val files = docViewModel.loadFiles()
    DialogHelper.awaitDialog(supportFragmentManager, getString(2131821633))
    val docBean = files.firstOrNull() as DocumentRecord?

    // An empty list falls back to the PDF manager screen.
    if (docBean == null) {
      navigateSafely(this, R.id.nav_pdf_manager)
    } else {
      when {
        // PDF, document, spreadsheet and presentation files go to the editor. Any other extension
        // goes to ViewActivity.
        docBean.extension in FileTypes.pdfExts ||
            docBean.extension in FileTypes.wordExts ||
            docBean.extension in FileTypes.excelExts ||
            docBean.extension in FileTypes.pptExts ->
          openDocument(docBean)

        else -> openViewer(docBean)
      }
    }
  }

  override fun openDocument(docBean: DocumentRecord) {
    // Failures, including cancellation when the lifecycle scope ends, are only printed and never
    // rethrown.
    lifecycleScope.launch { openEditorJob(this@MainActivity, docBean) }
      .invokeOnCompletion { error -> error?.printStackTrace() }
  }

  // 打开浏览界面
  override fun openViewer(docBean: DocumentRecord) {
    val intent = Intent(this, ViewActivity::class.java)
    intent.putExtra("path", docBean.file.path)
    startActivity(intent)
  }

}
