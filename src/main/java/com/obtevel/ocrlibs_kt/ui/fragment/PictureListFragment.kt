/*
 * Shows a horizontally paged list of picture items held in an activity-scoped OcrViewModel and
 * turns each picture into a scanned copy through a bridge call. In onViewCreated, some task types
 * first seed the model with one bundled sample image. The view is then wired to click, scroll and
 * LiveData handlers, and uploadPictures starts a coroutine for the current items unless the
 * model's task type is 100 or 105. The two scan methods convert an unscanned item's uri to a data
 * URL and await the bridge result through scanWithQuark. They write that result as a JPEG, store
 * its uri on the item and then call submit(null), so ocrViewModel.items is the state they share
 * and change.
 */
package com.obtevel.ocrlibs_kt.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import bridge.ScanBridge
import com.obtevel.ocrlibs_kt.R
import contracts.PhotoPickerContract
import contracts.QuarkScanCallback
import databinding.FragmentPictureListBinding
import files.FileUtils
import handlers.PictureClickListener
import handlers.PictureListCallback
import handlers.PictureObserver
import handlers.PictureScrollListener
import handlers.PictureUploadCoroutine
import androidx.navigation.fragment.NavHostFragment
import java.io.IOException
import kotlinx.coroutines.launch
import listener.OcrResultListener
import items.PictureItem
import androidx.navigation.NavController
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.brv.utils.bindingAdapter
import com.welbelio.ktlibs.utils.KtUtils
import viewmodel.OcrViewModel
import kotlin.coroutines.suspendCoroutine

class PictureListFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so a binding!! outside that window
     * throws.
     */
    var binding: FragmentPictureListBinding? = null
    lateinit var ocrViewModel: OcrViewModel
    var fragmentHelper: NavController? = null
    var callbacks: OcrResultListener? = null
    var snapHelper: PagerSnapHelper? = null
    /**
     * Read from the "exampleTaskType" argument; -1 when absent, which matches no branch in
     * onViewCreated, so nothing is seeded.
     */
    var taskType = -1
    /**
     * Cleared when scanAllPictures starts.
     */
    var pendingScan = true

    /**
     * Registered as a property initializer, which the activity result API requires before the
     * fragment is started; the returned list goes straight to uploadPictures.
     */
    val photoPickerLauncher = registerForActivityResult(
        PhotoPickerContract(3)
    ) { uris -> uploadPictures(uris) }

    // ---------------------------------------------------------------------------
    // 生命周期
    // ---------------------------------------------------------------------------
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting activity must implement OcrResultListener, or this cast throws
        // ClassCastException during attach.
        callbacks = context as OcrResultListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        taskType = arguments?.getInt("exampleTaskType", -1) ?: -1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentPictureListBinding.inflate(inflater, container, false)
        // Scoped to the activity, so the same model and its items survive this view being
        // destroyed and recreated.
        ocrViewModel = ViewModelProvider(requireActivity()).get(OcrViewModel::class.java)

        fragmentHelper = NavHostFragment.findNavController(this)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val defaultItems = ArrayList<PictureItem>()

        // Seeding uses this fragment's argument, while the title below uses ocrViewModel.taskType,
        // and the two may differ; for example, 104 or -1 seeds no item.
        when (taskType) {
            100 -> {
                // The raw resource is copied to a temp file named by the current millisecond, so
                // each view creation writes a new file.
                val file = FileUtils.createTempFile(R.raw.foo, System.currentTimeMillis().toString() + ".jpg")
                defaultItems.add(PictureItem(file.toUri(), pswz = 100, selected = true))
                ocrViewModel.submit(defaultItems)
            }
            101 -> {
                val file = FileUtils.createTempFile(R.raw.a, System.currentTimeMillis().toString() + ".jpt")
                defaultItems.add(PictureItem(file.toUri(), pswz = 101, selected = true))
                ocrViewModel.submit(defaultItems)
            }
            102 -> {
                val file = FileUtils.createTempFile(R.raw.cio, System.currentTimeMillis().toString() + ".jpg")
                defaultItems.add(PictureItem(file.toUri(), pswz = 102, selected = true))
                ocrViewModel.submit(defaultItems)
            }
            103 -> {
                val file = FileUtils.createTempFile(R.raw.chezhao, System.currentTimeMillis().toString() + ".jpg")
                defaultItems.add(PictureItem(file.toUri(), pswz = 103, selected = true))
                ocrViewModel.submit(defaultItems)
            }
            105 -> {
                val file = FileUtils.createTempFile(R.raw.yjd, System.currentTimeMillis().toString() + ".png")
                defaultItems.add(PictureItem(file.toUri(), pswz = 105, selected = true))
                ocrViewModel.submit(defaultItems)
            }
        }

        val b = binding!!

        KtUtils.applyInsets(b.root)
        KtUtils.systemBarDark(this, true, true)

        // Any task type not listed here leaves the layout's default title.
        when (ocrViewModel.taskType) {
            100, 105 -> {
                b.title.setText(R.string.select_photo)
            }
            101 -> {
                b.title.setText(R.string.select_document_photos)
            }
            103 -> {
                b.title.setText(R.string.select_document_certificate)
            }
            102 -> {
                b.title.setText(R.string.select_document_id_card)
            }
        }

        b.recyclerView.linear(RecyclerView.HORIZONTAL)
        b.recyclerView.setup(PictureListCallback(this@PictureListFragment, 0))

        // Makes the horizontal list settle on one item per fling, like a pager.
        val snap = PagerSnapHelper()
        snap.attachToRecyclerView(b.recyclerView)
        snapHelper = snap

        b.addContainer.setOnClickListener(PictureClickListener(this@PictureListFragment,3))

        b.recyclerView.bindingAdapter.onClick(*intArrayOf(R.id.scroll_left_container), block = PictureListCallback(this@PictureListFragment, 1))

        b.cancelButton.setOnClickListener(PictureClickListener(this@PictureListFragment,4))

        b.doneContainer.setOnClickListener(PictureClickListener(this@PictureListFragment,5))

        b.cameraContainer.setOnClickListener(PictureClickListener(this@PictureListFragment,6))

        b.galleryContainer.setOnClickListener(PictureClickListener(this@PictureListFragment,7))

        b.deleteContainer.setOnClickListener(PictureClickListener(this@PictureListFragment,0))

        b.rotateContainer.setOnClickListener(PictureClickListener(this@PictureListFragment,1))

        b.title.setOnClickListener(PictureClickListener(this@PictureListFragment,2))

        b.recyclerView.addOnScrollListener(PictureScrollListener(this@PictureListFragment,1))

        // Bound to viewLifecycleOwner, so these observers stop with the view and are registered
        // again when it is recreated.
        ocrViewModel.taskLiveData.observe(viewLifecycleOwner, Observer(PictureObserver(this@PictureListFragment,1)))
        ocrViewModel.itemsLiveData.observe(viewLifecycleOwner, Observer(PictureObserver(this@PictureListFragment,2)))

        // Registered with the view lifecycle; the callback is constructed disabled, so back
        // presses pass through until something enables it.
        requireActivity()
            .onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        // Runs on every view creation with whatever items the model already holds.
        uploadPictures(ocrViewModel.items)
    }

    val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            callbacks?.let { cb ->
            }
        }
    }

    /**
     * 任务类型为 100 或 105 时不处理，否则在视图生命周期内启动协程处理传入的图片
     */
    fun uploadPictures(selectedUris: ArrayList<PictureItem>) {
        // Task types 100 and 105 return before any coroutine is launched.
        if (ocrViewModel.taskType == 100 || ocrViewModel.taskType == 105) {
            return
        }
        // Runs in the view's lifecycle scope, so the work is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(
            block = PictureUploadCoroutine(this@PictureListFragment, selectedUris, null)
        )
    }

    /**
     * 扫描图片
     */
    suspend fun scanAllPictures() {
        // Cleared before the loop, so it stays false even when a scan fails.
        pendingScan = false

        // Every item is marked selected, but only items without a scannedUri are sent to the
        // bridge.
        for (item in ocrViewModel.items) {
            item.selected = true
            if (item.scannedUri == null) {
                // 处理失败时取消该图片的选中并结束，不再通知更新
                try {
                    val outputFile = FileUtils.createJpeg(
                        scanWithQuark(FileUtils.toDataUrl(item.uri)), "jpeg", null
                    )
                    if (outputFile == null) throw IOException()
                    item.scannedUri = outputFile.toUri()
                } catch (e: Exception) {
                    item.selected = false
                    // The first failure ends the whole pass and skips submit(null). With three
                    // items where the second fails, the first keeps its scanned uri, the second is
                    // deselected and the third is left untouched.
                    return
                }
            }
        }

        ocrViewModel.submit(null)
    }

    suspend fun scanOnePicture(index: Int, selected: Boolean) {
        // Read outside the try, so an index outside items throws IndexOutOfBoundsException to the
        // caller.
        val item = ocrViewModel.items[index]
        item.selected = selected
        // Deselecting an item, or selecting one that is already scanned, skips the bridge and goes
        // straight to submit(null).
        if (selected && item.scannedUri == null) {
            // 处理失败时取消该图片的选中并结束，不再通知更新
            try {
                val outputFile = FileUtils.createJpeg(
                    scanWithQuark(FileUtils.toDataUrl(item.uri)), "jpeg", null
                )
                if (outputFile == null) throw IOException()
                val scannedUri = outputFile.toUri()
                item.scannedUri = scannedUri
                ocrViewModel.items[index].scannedUri = scannedUri
            } catch (e: Exception) {
                item.selected = false
                return
            }
        }
        ocrViewModel.submit(null)
    }

    /**
     * Turns the callback-based bridge call "quark_scan", which takes a single "dataUrl" parameter,
     * into a suspending call; the String that QuarkScanCallback resumes with is what
     * FileUtils.createJpeg receives.
     */
    private suspend fun scanWithQuark(dataUrl: String): String = suspendCoroutine { cont ->
        val params = HashMap<String, String?>().apply {
            put("dataUrl", dataUrl)
        }
        ScanBridge.getInstance().call("quark_scan", params, QuarkScanCallback(cont, 1))
    }
}
