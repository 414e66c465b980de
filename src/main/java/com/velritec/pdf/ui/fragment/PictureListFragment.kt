/*
 * Shows a horizontal, page-snapping strip of pictures with a "[ n/total ]" page indicator and
 * buttons that forward to the host activity's OcrHost callbacks. The host is captured in onAttach,
 * the binding is built by hand in onCreateView and cleared in onDestroyView, and onViewCreated
 * wires the activity-scoped PictureListViewModel, status bar, listeners and observer. Each
 * emission of picturesLiveData installs MiniPictureListApt on first use and refreshes it
 * afterwards, while scrolling feeds the first visible position into updatePageIndicator, which
 * also stores it in the view model's indexLiveData.
 */
package com.velritec.pdf.ui.fragment

import com.velritec.pdf.databinding.FragmentPictureListBinding
import androidx.viewbinding.ViewBindings
import androidx.lifecycle.ViewModelProvider
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import app.pdf.events.PictureListViewModel
import host.OcrHost

class PictureListFragment : Fragment() {
    @JvmField
    var binding: FragmentPictureListBinding? = null
    /**
     * Fetched from the activity's ViewModelProvider in onViewCreated, so it is scoped to the
     * activity; touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var ocrViewModel: PictureListViewModel
    /**
     * Set in onAttach by casting the context, so attaching to a context that is not an OcrHost
     * throws ClassCastException.
     */
    lateinit var callback: OcrHost

    /**
     * Last total shown; together with the stored index it lets repeated calls with unchanged
     * values do nothing.
     */
    private var pageCount: Int = 0

    // 方法，用于获取第一个可见项的位置
    fun getFirstVisiblePosition(): Int {
        // Yields RecyclerView.NO_POSITION (-1) when no item is visible.
        return (binding!!.recyclerPictures.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
    }

    companion object{
        /**
         * Acts only when the index or total changed; the index is zero-based, so index 2 with 7
         * pages shows "[  3/7  ]".
         */
        fun updatePageIndicator(fragment: PictureListFragment, index: Int, totalPages: Int) {
            if(fragment.ocrViewModel.indexLiveData.value != index || fragment.pageCount != totalPages) {
                fragment.ocrViewModel.indexLiveData.value = index
                fragment.pageCount = totalPages
                fragment.binding?.textPageIndicator!!.text = "[  ${index + 1}/${totalPages}  ]"
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as OcrHost
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container, as the fragment manager adds the view
        // itself.
        val view = inflater.inflate(2131427440, container, false)
        // id of the child view being looked up, reported if it is missing
        var id = 2131230963
        // Each required child is looked up in turn and id is updated before each lookup, so if any
        // is missing the exception below names that one.
        val layoutFirst = ViewBindings.findChildViewById(view, 2131230963) as LinearLayout?
        if (layoutFirst != null) {
            id = 2131230982
            val buttonFirst = ViewBindings.findChildViewById(view, 2131230982) as ImageView?
            if (buttonFirst != null) {
                id = 2131231181
                val layoutSecond = ViewBindings.findChildViewById(view, 2131231181) as LinearLayout?
                if (layoutSecond != null) {
                    id = 2131231309
                    val buttonThird = ViewBindings.findChildViewById(view, 2131231309) as ImageView?
                    if (buttonThird != null) {
                        id = 2131231362
                        val textPageIndicator = ViewBindings.findChildViewById(view, 2131231362) as TextView?
                        if (textPageIndicator != null) {
                            id = 2131231405
                            val recyclerPictures = ViewBindings.findChildViewById(view, 2131231405) as RecyclerView?
                            if (recyclerPictures != null) {
                                id = 2131231420
                                val buttonSecond = ViewBindings.findChildViewById(view, 2131231420) as ImageView?
                                if (buttonSecond != null) {
                                    id = 2131231469
                                    val layoutThird = ViewBindings.findChildViewById(view, 2131231469) as LinearLayout?
                                    if (layoutThird != null) {
                                        id = 2131231568
                                        val statusBarView = ViewBindings.findChildViewById(view, 2131231568) as View?
                                        if (statusBarView != null) {
                                            id = 2131231620
                                            // This child is only checked for presence and is not
                                            // kept in the binding.
                                            if ((ViewBindings.findChildViewById(view, 2131231620) as TextView?) != null) {
                                                val root = view as LinearLayout
                                                binding = FragmentPictureListBinding(
                                                    root, layoutFirst, buttonFirst, layoutSecond, buttonThird,
                                                    textPageIndicator, recyclerPictures, buttonSecond, layoutThird,
                                                    statusBarView
                                                )
                                                return root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // instance may live on.
        binding = null
    }

    override  fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ocrViewModel = ViewModelProvider(requireActivity())[PictureListViewModel::class.java]

        //init statusBar
        ImmersionBar.with(this).let {
            it.statusBarDarkFont(true)
            // Dark status bar text is requested and statusBarView is handed to ImmersionBar as the
            // view for the status bar area; init applies both.
            it.statusBarView(binding!!.statusBarView)
            it.init()
        }
        binding!!.recyclerPictures.apply {
            linear(RecyclerView.HORIZONTAL)
            // The empty setup is superseded once the observer installs MiniPictureListApt as the
            // adapter.
            setup { }
        }
        val pagerSnapHelper = PagerSnapHelper()
        // Snapping settles each fling on one picture, so the first visible position tracks the
        // page being viewed.
        pagerSnapHelper.attachToRecyclerView(binding!!.recyclerPictures)
        
        binding!!.buttonFirst.setOnClickListener { callback.onOCRPictures() }
        binding!!.buttonSecond.setOnClickListener { callback.onDocScanner(false) }
        binding!!.layoutSecond.setOnClickListener { callback.onDocScanner(false) }
        binding!!.layoutThird.setOnClickListener { callback.onSignIt()  }
        binding!!.layoutFirst.setOnClickListener { callback.onNewSelectPictures() }
        binding!!.buttonThird.setOnClickListener {callback.onMorePictures()}

        //add observers
        ocrViewModel.picturesLiveData.observe(viewLifecycleOwner){ pictures ->
            if (binding!!.recyclerPictures.adapter !is MiniPictureListApt) {
                // The adapter is created once, from the callback, view model and this fragment;
                // later emissions only ask it to redraw everything.
                binding!!.recyclerPictures.adapter =
                    MiniPictureListApt(callback, ocrViewModel, this)
            } else {
                (binding!!.recyclerPictures.adapter as RecyclerView.Adapter<*>).notifyDataSetChanged()
            }
        }

        //add scroll listener to RecyclerView
        binding!!.recyclerPictures.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scrolls before MiniPictureListApt is installed are ignored.
                val adapter = recyclerView.adapter as? MiniPictureListApt ?: return
                val totalItemCount = adapter.itemCount
                // onScrolled fires many times per scroll and also with zero deltas after a layout
                // pass, so the indicator is refreshed when the list changes, while
                // updatePageIndicator's change check skips repeated values.
                updatePageIndicator(this@PictureListFragment, getFirstVisiblePosition(), totalItemCount)

            }
        })
    }

}
