/*
 * Shows a one-line text prompt as a fragment dialog and reports either the typed text or a cancel
 * to an ISelectListener<String>. The labels and the empty-input rule travel in the arguments
 * Bundle from newInstance. onCreate reads them into fields, and onViewCreated pushes them into the
 * views. The listener is attached afterwards through the chained setListener and is cleared after
 * it fires, so a later teardown does not report a second result.
 */
package com.velritec.pdf.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velritec.pdf.R
import com.velritec.pdf.databinding.DialogInputBinding
import com.priratra.globallibs.base.BaseFragmentDialog
import com.priratra.globallibs.listener.ISelectListener
import com.priratra.globallibs.ui.dialog.Tips

import kotlin.jvm.JvmStatic

class InputDialog : BaseFragmentDialog() {
    private var _binding: DialogInputBinding? = null
    private val binding: DialogInputBinding get() = _binding!!

    /**
     * Set only in onCreate from the arguments, so the dialog needs the arguments from newInstance
     * before its view is built.
     */
    lateinit var title: String
    lateinit var hint: String
    lateinit var defaultText: String
    lateinit var cancel: String
    lateinit var ok: String

    var notNull: Boolean = false

    private var mListener: ISelectListener<String>? = null

    companion object {
        @JvmStatic
        fun newInstance(
            title: String? = null,
            hint: String? = null,
            defaultText: String? = null,
            cancel: String? = null,
            ok: String? = null,
            notNull: Boolean = true
        ): InputDialog {
            // Null labels are still stored here. The getString defaults in onCreate then supply
            // the resource strings, or an empty hint and default text.
            val fragment = InputDialog()
            val args = Bundle()
            args.putString("title", title)
            args.putString("hint", hint)
            args.putString("defaultText", defaultText)
            args.putString("cancel", cancel)
            args.putString("ok", ok)
            args.putBoolean("notNull", notNull)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            title = it.getString("title", getString(R.string.lb_system_prompt))
            hint = it.getString("hint", "")
            defaultText = it.getString("defaultText", "")
            cancel = it.getString("cancel", getString(R.string.btn_cancel))
            ok = it.getString("ok", getString(R.string.btn_ok))
            // newInstance always stores this key, so the false default applies only to arguments
            // built some other way.
            notNull = it.getBoolean("notNull", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = DialogInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setClick()
    }

    private fun initView() {
        binding.title.setText(title)
        binding.edit.setHint(hint)
        binding.edit.setText(defaultText)
        binding.cancel.setText(cancel)
        binding.ok.setText(ok)
    }

    private fun setClick() {
        binding.cancel.setOnClickListener {
            mListener?.onCancel()
            // Cleared before close so that onDestroyView does not send a second onCancel for the
            // same dialog.
            mListener = null
            close()
        }
        binding.ok.setOnClickListener {
            val str = binding.edit.text.toString()
            // Only the empty string is refused. With notNull true, "" shows the prompt and keeps
            // the dialog open, while "  " is accepted and passed to onOK.
            if (notNull && str.isEmpty()) {
                Tips.tip(requireActivity(), R.string.msg_please_input)
                return@setOnClickListener
            }

            mListener?.onOK(str)
            mListener = null
            close()
        }
    }

    fun setListener(mListener: ISelectListener<String>): InputDialog {
        this.mListener = mListener
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissed without a button press counts as cancel
        mListener?.onCancel()
        _binding = null
    }
}
