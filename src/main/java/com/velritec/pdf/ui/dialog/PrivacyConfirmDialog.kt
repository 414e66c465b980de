/*
 * Shows a dialog with two link buttons and agree and disagree buttons, backed by a view binding
 * that exists only between onCreateView and onDestroyView. The links pass the hosting activity to
 * ApiClient methods. Agree notifies the inherited listener and then calls close(), while disagree
 * only dismisses, so the listener hears nothing on refusal.
 */
package com.velritec.pdf.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velritec.pdf.databinding.DialogPrivacyConfirmBinding
import com.priratra.globallibs.base.BaseFragmentDialog
import api.ApiClient

class PrivacyConfirmDialog : BaseFragmentDialog() {
    private var _binding: DialogPrivacyConfirmBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so the click handlers must only
     * run while the view exists.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogPrivacyConfirmBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setClick()
    }

    private fun setClick() {
        binding.policyPrivacyLink.setOnClickListener {
            ApiClient.getInstance().openPrivacyPolicy(requireActivity())
        }
        binding.userAgreementLink.setOnClickListener {
            ApiClient.getInstance().openUserAgreement(requireActivity())
        }
        binding.agree.setOnClickListener {
            // The inherited listener may be null, in which case agreeing only closes the dialog.
            listener?.onOK()
            close()
        }

        binding.disagree.setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view tree be released while the fragment instance lives
        // on.
        _binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance(): PrivacyConfirmDialog = PrivacyConfirmDialog()
    }
}
