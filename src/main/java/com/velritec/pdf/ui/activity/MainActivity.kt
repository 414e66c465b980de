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
import android.app.AlertDialog
import android.graphics.Bitmap
import android.text.InputType
import android.widget.EditText
import app.files.MediaFiles
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import com.tom_roush.pdfbox.rendering.PDFRenderer
import java.io.File
import java.io.FileOutputStream
import android.widget.Toast
import app.dialog.ProgressDialogHelper
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MainActivity : BaseActivity(), FilePickerHost, DocMenuListener, DocMenuActivityHost {
  lateinit var binding: LinearPanelsBinding
  lateinit var navController: NavController
  lateinit var docViewModel: LocalFileViewModel

  /**
   * Launchers are field initializers so they register before the activity starts, as AndroidX
   * requires. The second ResultCallback argument, 0 to 5, tells the callbacks apart.
   */
  @JvmField val pdfCreationLauncher: ActivityResultLauncher<Intent>? =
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
    lifecycleScope.launch { CreateTempFileJob(this@MainActivity, uri).run() }
  }

  override fun handleViewUri(uri: Uri) {
    lifecycleScope.launch { SaveMergedCopy(this@MainActivity, uri).run() }
  }

  override fun loadDocuments() {
    lifecycleScope.launch { ImportDocument(this@MainActivity).run() }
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
    lifecycleScope.launch { OpenEditorJob(this@MainActivity, docBean).run() }
      .invokeOnCompletion { error -> error?.printStackTrace() }
  }

  // 打开浏览界面
  override fun openViewer(docBean: DocumentRecord) {
    val intent = Intent(this, ViewActivity::class.java)
    intent.putExtra("path", docBean.file.path)
    startActivity(intent)
  }


  // PDF tools from the document menu. Each writes its output as a new document (as the other
  // PDF tools do) and reloads the list.

  /** Splits the PDF behind [uri] into one single-page PDF per page, stored as one new document. */
  fun startPdfSplit(uri: Uri) {
    runPdfTool(uri, getString(R.string.filename_pdf) + "split_") { doc ->
      (0 until doc.numberOfPages).map { i ->
        val part = File(cacheDir, "split_" + System.currentTimeMillis() + "_" + i + ".pdf")
        PDDocument().use { single ->
          single.importPage(doc.getPage(i))
          single.save(part)
        }
        part
      }
    }
  }

  /** Asks for a password and stores a copy of the PDF behind [uri] encrypted with it. */
  fun startPdfEncrypt(uri: Uri) {
    val input = EditText(this)
    input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    input.setHint(R.string.enter_password)
    AlertDialog.Builder(this)
      .setTitle(R.string.lb_pdf_password)
      .setView(input)
      .setNegativeButton(R.string.cancel, null)
      .setPositiveButton(R.string.ok) { _, _ ->
        val password = input.text.toString()
        if (password.isNotEmpty()) {
          val name = (MediaFiles.getDisplayName(uri) ?: "document").substringBeforeLast('.') + "-encrypted-"
          runPdfTool(uri, name) { doc ->
            val policy = StandardProtectionPolicy(password, password, AccessPermission())
            policy.encryptionKeyLength = 128
            doc.protect(policy)
            val out = File(cacheDir, "encrypted_" + System.currentTimeMillis() + ".pdf")
            doc.save(out)
            listOf(out)
          }
        }
      }
      .show()
  }

  /** Renders every page of the PDF behind [uri] to a PNG image; the images form one new document. */
  fun startPdfToImage(uri: Uri) {
    runPdfTool(uri, getString(R.string.convert_to_images_prefix)) { doc -> pageImages(doc, Bitmap.CompressFormat.PNG) }
  }

  /** Every page of [doc] drawn at 150 dpi as a PNG or JPEG image in the cache (PDF to images, and a PDF's pages as the wizard's pictures). */
  fun pageImages(doc: PDDocument, format: Bitmap.CompressFormat): List<File> {
    val renderer = PDFRenderer(doc)
    val ext = if (format == Bitmap.CompressFormat.PNG) ".png" else ".jpg"
    return (0 until doc.numberOfPages).map { i ->
      val bitmap = renderer.renderImageWithDPI(i, 150f)
      val image = File(cacheDir, "page_" + System.currentTimeMillis() + "_" + i + ext)
      // PNG is lossless and ignores the quality
      FileOutputStream(image).use { out -> bitmap.compress(format, 90, out) }
      bitmap.recycle()
      image
    }
  }

  /** Opens the PDF behind [uri], lets [work] write its output files, and stores them as a new document. */
  private fun runPdfTool(uri: Uri, prefix: String, work: (PDDocument) -> List<File>) {
    lifecycleScope.launch {
      ProgressDialogHelper.show(this@MainActivity)
      try {
        val ok = withContext(Dispatchers.IO) {
          runCatching {
            PDFBoxResourceLoader.init(applicationContext)
            val files = PDDocument.load(File(MediaFiles.resolveUriToPath(uri))).use(work)
            val time = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(Date())
            MediaFiles.exportFiles(prefix + time, files.map { Uri.fromFile(it) })
            files.forEach { it.delete() }
            files.isNotEmpty()
          }.getOrDefault(false)
        }
        if (ok) docViewModel.loadFiles()
        Toast.makeText(this@MainActivity, if (ok) R.string.msg_file_processing_successful else R.string.lb_processing_failed, Toast.LENGTH_SHORT).show()
      } finally {
        ProgressDialogHelper.dismissProgress()
      }
    }
  }
}
