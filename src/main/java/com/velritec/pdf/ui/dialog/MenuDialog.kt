/*
 * Shows the actions for one converted file as a dialog anchored to the bottom of the screen and
 * forwards each tap to a Listener. newInstance copies the ConvertBean's name and extension into
 * the arguments, and onCreate reads them back. initView then uses the extension to choose between
 * the PDF-only "more" options and the convert-to-PDF action. The activity-scoped AppState supplies
 * the VIP flag that shows or hides a tag. Most buttons call the listener and then close the
 * dialog, while the close button only closes it.
 */
package com.velritec.pdf.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.velritec.pdf.R
import com.velritec.pdf.databinding.DialogMenuBinding
import com.velritec.pdf.model.AppState
import com.velritec.pdf.model.bean.ConvertBean
import com.priratra.globallibs.base.BaseFragmentDialog
import com.priratra.globallibs.constant.FileMIME

import kotlinx.coroutines.launch

import kotlin.jvm.JvmStatic

class MenuDialog : BaseFragmentDialog() {

    private var _binding: DialogMenuBinding? = null
    private val binding get() = _binding!!

    private lateinit var appState: AppState

    private var mListener: Listener? = null

    private var title = ""
    private var ext = ""

    companion object {
        @JvmStatic
        fun newInstance(convertBean: ConvertBean): MenuDialog {
            val fragment = MenuDialog()
            val args = Bundle()
            args.putString("title", convertBean.name)
            args.putString("ext", convertBean.ext)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MyDialog)
        arguments?.let {
            title = it.getString("title", "")
            ext = it.getString("ext", "")
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // MATCH_PARENT width, WRAP_CONTENT height and BOTTOM gravity stretch the dialog across
            // the bottom edge. The window must exist once the dialog has started.
            val window = it.window!!
            val params = window.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            window.attributes = params
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = DialogMenuBinding.inflate(inflater, container, false)

        // Scoped to the activity, so this is the same AppState instance that other screens of that
        // activity observe.
        appState = ViewModelProvider(requireActivity())[AppState::class.java]

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setClick()
        setListener()
    }

    private fun initView() {
        binding.title.text = title
        // Exactly one of the two buttons is hidden: an extension found in PDF_EXT hides toPdf, and
        // any other extension hides more.
        if (FileMIME.PDF_EXT.contains(ext)) {
            binding.toPdf.visibility = View.GONE
        } else {
            binding.more.visibility = View.GONE
        }
    }

    private fun setClick() {
        binding.close.setOnClickListener {
            close()
        }
        binding.view.setOnClickListener {
            mListener?.onView()
            close()
        }
        binding.rename.setOnClickListener {
            mListener?.onRename()
            close()
        }
        binding.share.setOnClickListener {
            // The coroutine belongs to the view lifecycle, so it is cancelled if the view is
            // destroyed first.
            viewLifecycleOwner.lifecycleScope.launch {
                mListener?.onShare()
                close()
            }
        }
        binding.more.setOnClickListener {
            // The MoreDialog callbacks read mListener when they fire, which is after this dialog
            // has been closed. Choices made there still reach this dialog's listener.
            MoreDialog.newInstance().setListener(object : MoreDialog.Listener {
                override fun convert(ext: String) {
                    mListener?.onMore(ext)
                }

                override fun function(func: String) {
                    mListener?.function(func)
                }

            }).pop(activity)
            close()
        }
        binding.toPdf.setOnClickListener {
            mListener?.onToPdf()
            close()
        }
        binding.delete.setOnClickListener {
            mListener?.onDelete()
            close()
        }
    }

    private fun setListener() {
        // Observed with the fragment as owner. Each change to isVip shows the tag for non-VIP
        // users and hides it for VIP users.
        appState.isVip.observe(this) {
            if (it) {
                binding.vipTag.visibility = View.GONE
            } else {
                binding.vipTag.visibility = View.VISIBLE
            }
        }
    }

    fun setListener(listener: Listener): MenuDialog {
        mListener = listener
        return this
    }

    interface Listener {
        fun onView()
        fun onRename()
        fun onMore(ext: String)
        fun onShare()
        fun onToPdf()
        fun onDelete()
        fun function(func: String)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
