/*
 * Presents a bottom-anchored purchase sheet that offers yearly and monthly premium SKUs through
 * GoogleMgr and shows each price from its LiveData. Tapping a plan registers successlistener for
 * event 20001 and then starts the purchase. handleMessage unregisters the listener, and onSuccess
 * sets buySuccess before dismissing. onDestroyView reports the outcome to the base dialog's
 * listener: onOK after a recorded purchase, onCancel otherwise.
 */
package com.velritec.pdf.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.velritec.pdf.R
import com.velritec.pdf.databinding.DialogGoogleVipBinding
import com.priratra.globallibs.base.BaseFullFragmentDialog
import com.priratra.globallibs.business.GoogleMgr
import com.priratra.globallibs.event.AppEventCallback
import com.priratra.globallibs.event.EventMessage

class GoogleVipDialog : BaseFullFragmentDialog() {
    private var _binding: DialogGoogleVipBinding? = null
    /**
     * Assigned in onCreateView, before initData and the click handlers that use it.
     */
    private lateinit var googleMgr: GoogleMgr
    private val binding get() = _binding!!

    /**
     * Decides in onDestroyView whether the listener gets onOK or onCancel.
     */
    private var buySuccess = false

    // 购买成功事件
    val successlistener: AppEventCallback = object : AppEventCallback() {
        override fun handleMessage(msg: EventMessage) {
            // Removes itself under the same id it was added with, so one purchase event triggers
            // onSuccess only once.
            removeListener(20001, this)
            this@GoogleVipDialog.onSuccess()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): GoogleVipDialog {
            val dialog = GoogleVipDialog()
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val window = it.window ?: return

            val params: WindowManager.LayoutParams = window.attributes
            params.gravity = Gravity.BOTTOM
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = params
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogGoogleVipBinding.inflate(inflater, container, false)

        googleMgr = GoogleMgr.getInstance()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initData()

        setClick()
    }

    private fun initData() {
        val yearlyPrice = googleMgr.getSkuPrice("yearly_premium")
        val monthlyPrice = googleMgr.getSkuPrice("monthly_premium")
        // getSkuPrice may return null, and then the label keeps its layout text; a price of 9.99
        // renders as the plan name, a line break and US$9.99.
        yearlyPrice?.observe(this, { yearlyPrice ->
            binding.yearPayText.text =
                getString(R.string.store_yearlyPlan) + "\nUS$$yearlyPrice"
        })

        monthlyPrice?.observe(this, { monthlyPrice ->
            binding.monthPay.text =
                getString(R.string.store_monthlyPlan) + "\nUS$$monthlyPrice"
        })
    }


    private fun setClick() {
        binding.close.setOnClickListener {
            close()
        }


        binding.yearPay.setOnClickListener {
            // Registered before buySku, so the success callback is in place before the purchase
            // starts.
            initBuyListener()
            googleMgr.buySku(requireActivity(), "yearly_premium")
        }

        binding.monthPay.setOnClickListener {
            initBuyListener()
            googleMgr.buySku(requireActivity(), "monthly_premium")
        }
    }

    private fun initBuyListener() {
        // Removing first keeps repeated taps from registering the same callback twice.
        removeListener(20001, successlistener)
        addListener(20001, successlistener)
    }

    private fun onSuccess() {
        // The event may arrive after the dialog is detached, when dismiss would fail.
        if (!isAdded) return
        buySuccess = true
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Runs on every teardown of the view, so any teardown without a recorded purchase reports
        // onCancel.
        if (buySuccess) {
            listener?.onOK()
        } else {
            listener?.onCancel()
        }
        _binding = null
    }
}
