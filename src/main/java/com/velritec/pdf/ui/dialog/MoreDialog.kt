/*
 * Shows a bottom-anchored menu of PDF actions and reports the chosen one to a caller-supplied
 * Listener. A caller creates it with newInstance, attaches a Listener through setListener, and
 * shows it. onCreate sets the style, onCreateView inflates the binding, onViewCreated wires the
 * buttons, and onStart sizes the window. Each button except close passes a fixed string to convert
 * for output formats or to function for PDF operations, then closes the dialog. With no Listener
 * set, a tap only closes it.
 */
package com.velritec.pdf.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import com.velritec.pdf.R
import com.velritec.pdf.databinding.DialogMoreBinding
import com.velritec.pdf.model.FileViewModel
import com.priratra.globallibs.base.BaseFragmentDialog

class MoreDialog : BaseFragmentDialog() {
    /**
     * Holds the view binding only between onCreateView and onDestroyView; the binding getter
     * throws if read outside that span.
     */
    private var _binding: DialogMoreBinding? = null
    private val binding: DialogMoreBinding
        get() = _binding!!
    private var mListener: Listener? = null
    private lateinit var fileViewModel: FileViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog window is built, for it to take
        // effect.
        val style = STYLE_NO_TITLE
        val theme = R.style.MyDialog
        setStyle(style, theme)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { d ->
            // full-width sheet anchored to the bottom of the screen
            val window = d.window!!
            val wlp = window.attributes
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
            wlp.gravity = Gravity.BOTTOM
            window.attributes = wlp
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogMoreBinding.inflate(inflater, container, false)
        // Scoped to the host activity, so this dialog gets the same FileViewModel instance as the
        // activity and its other fragments.
        fileViewModel = ViewModelProvider(requireActivity())[FileViewModel::class.java]
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setClick()
    }

    private fun setClick() {
        binding.close.setOnClickListener { close() }

        binding.pdf2word.setOnClickListener {
            // The argument is the target file extension, e.g. docx for the Word option.
            mListener?.convert("docx")
            close()
        }

        binding.pdf2excel.setOnClickListener {
            mListener?.convert("xlsx")
            close()
        }

        binding.pdf2ppt.setOnClickListener {
            mListener?.convert("pptx")
            close()
        }

        binding.pdf2img.setOnClickListener {
            mListener?.convert("jpg")
            close()
        }

        binding.pdf2txt.setOnClickListener {
            mListener?.convert("txt")
            close()
        }

        binding.pdfMerge.setOnClickListener {
            mListener?.function("pdfMerge")
            close()
        }

        binding.pdfPageDelete.setOnClickListener {
            mListener?.function("pdfPageDelete")
            close()
        }

        binding.pdfEncryption.setOnClickListener {
            mListener?.function("pdfEncryption")
            close()
        }

        binding.pdfDecryption.setOnClickListener {
            mListener?.function("pdfDecryption")
            close()
        }

        // The long-image option goes through convert, not function, with the tag long.
        binding.pdf2long.setOnClickListener {
            mListener?.convert("long")
            close()
        }
    }

    /**
     * Returns this so the call can be chained after newInstance before the dialog is shown.
     */
    fun setListener(listener: Listener): MoreDialog {
        this.mListener = listener
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    interface Listener {
        fun convert(ext: String)
        fun function(func: String)
    }

    companion object {
        @JvmStatic
        fun newInstance(): MoreDialog {
            val fragment = MoreDialog()
            return fragment
        }
    }
}
