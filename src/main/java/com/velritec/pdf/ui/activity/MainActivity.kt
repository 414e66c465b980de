package com.velritec.pdf.ui.activity

import androidx.lifecycle.ViewModelProvider
import app.account.AccountManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.V_2
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import base.BaseActivity
import c.c_2
import com.velritec.pdf.R
import app.databinding.LinearPanelsBinding
import dialogs.DialogHelper
import app.documents.DocumentRecord
import events.EventDispatcher
import files.FileTypes
import host.DocMenuListener
import host.FilePickerHost
import kotlinx.coroutines.launch
import permission.PermissionResult
import results.ActivityResultDispatcher
import app.pdf.task.CreateTempFileJob
import task.HandleIntent
import app.pdf.task.ImportDocument
import task.ImportFile
import task.ImportImage
import task.ImportPdf
import app.pdf.task.MainNavClickListener
import app.pdf.task.NavDestinationListener
import app.pdf.task.OpenEditorJob
import task.ResultCallback
import app.pdf.task.SaveMergedCopy
import util.ActivityChecks
import app.pdf.events.LocalFileViewModel

class MainActivity : BaseActivity(), FilePickerHost, DocMenuListener {
  lateinit var binding: LinearPanelsBinding
  lateinit var navController: NavController
  lateinit var docViewModel: LocalFileViewModel

  /**
   * Launchers are field initializers so they register before the activity starts, as AndroidX
   * requires. The second ResultCallback argument, 0 to 5, tells the callbacks apart.
   */
  val pdfCreationLauncher: c_2<Intent>? =
    registerForActivityResult(V_2(2), ResultCallback(this, 0))

  val documentPickerLauncher: c_2<Intent>? =
    registerForActivityResult(V_2(2), ResultCallback(this, 1))

  val ocrLauncher: c_2<Intent>? =
    registerForActivityResult(V_2(2), ResultCallback(this, 2))

  val imagePickerLauncher: c_2<Intent>? =
    registerForActivityResult(V_2(2), ResultCallback(this, 3))

  val cameraLauncher: c_2<Intent>? =
    registerForActivityResult(V_2(2), ResultCallback(this, 4))

  val settingsLauncher: c_2<Intent>? =
    registerForActivityResult(V_2(2), ResultCallback(this, 5))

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
    if (AccountManager.getInstance().isReady) {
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
    // Results from requests that used a request code, rather than a launcher, are still routed
    // through the dispatcher.
    ActivityResultDispatcher.dispatch(this, requestCode, resultCode, data)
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
    EventDispatcher.dispatch(PermissionResult(this, requestCode, permissions, grantResults))
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
  }

  fun handleIntent(intent: Intent?) {
    // The job runs in lifecycleScope, so it is cancelled when the activity is destroyed.
    lifecycleScope.launch { HandleIntent(intent, this@MainActivity).run() }
  }

  // 启动 OCR
  fun launchOcr() {
    // Type 2 makes OcrActivity load the picture_edit graph.
    val intent = Intent(this, OcrActivity::class.java).apply { putExtra("type", 2) }
    // Without a launcher, the screen is started without a result channel, so nothing comes back to
    // this activity.
    if (ocrLauncher == null) startActivity(intent) else ocrLauncher.a(intent)
  }

  fun importFile(uri: Uri) {
    lifecycleScope.launch { ImportFile(this@MainActivity, uri).run() }
  }

  fun importImage(uri: Uri) {
    lifecycleScope.launch { ImportImage(this@MainActivity, uri).run() }
  }

  fun importPdf(uri: Uri) {
    lifecycleScope.launch { ImportPdf(this@MainActivity, uri).run() }
  }

  fun createTempFile(uri: Uri) {
    lifecycleScope.launch { CreateTempFileJob(this@MainActivity, uri).run() }
  }

  fun saveMergedCopy(uri: Uri) {
    lifecycleScope.launch { SaveMergedCopy(this@MainActivity, uri).run() }
  }

  override fun loadDocuments() {
    lifecycleScope.launch { ImportDocument(this@MainActivity).run() }
  }

  fun openPdfCreation(initUris: List<Uri>?) {
    val intent = Intent(this, PdfCreationActivity::class.java)
    if (initUris != null) {
      // 将初始的 URI 列表传递给即将启动的 Activity
      intent.putExtra("uris", initUris.toTypedArray())
    }
    if (pdfCreationLauncher == null) startActivity(intent) else pdfCreationLauncher.a(intent)
  }

  suspend fun routeToDocument(isForce: Boolean) {
    // 先取得当前列表，等待对话框结束后再取第一项
    val files = docViewModel.loadFiles()
    DialogHelper.awaitDialog(supportFragmentManager, getString(2131821633))
    val docBean = files.firstOrNull()

    // An empty list falls back to the PDF manager screen.
    if (docBean == null) {
      navigateSafely(this, R.id.nav_pdf_manager)
    } else {
      when {
        // PDF, document, spreadsheet and presentation files go to the editor. Any other extension
        // goes to ViewActivity.
        docBean.extension in FileTypes.PDF_EXTENSIONS ||
            docBean.extension in FileTypes.DOCUMENT_EXTENSIONS ||
            docBean.extension in FileTypes.SPREADSHEET_EXTENSIONS ||
            docBean.extension in FileTypes.PRESENTATION_EXTENSIONS ->
          openDocument(docBean)

        else -> openViewer(docBean)
      }
    }
  }

  fun openDocument(docBean: DocumentRecord) {
    // Failures, including cancellation when the lifecycle scope ends, are only printed and never
    // rethrown.
    lifecycleScope.launch { OpenEditorJob(this@MainActivity, docBean).run() }
      .invokeOnCompletion { error -> error?.printStackTrace() }
  }

  // 打开浏览界面
  fun openViewer(docBean: DocumentRecord) {
    val intent = Intent(this, ViewActivity::class.java)
    intent.putExtra("path", docBean.file.path)
    startActivity(intent)
  }

}
