/*
 * Full-screen purchase dialog for VIP plans with a banner carousel, three plan cards, a coupon
 * block and two payment toggles, all driven by LiveData on an activity-scoped VipViewModel. Click
 * handlers only write vipType or payMethod into the view model, and the observers registered in
 * setListener redraw the selection, prices and coupon state. A loading spinner shown at view
 * creation is hidden only when the SKU load succeeds or fails. pay() reads the current selection,
 * subtracts a 100 coupon when eligible and passes the amount to PayMgr. The purchase outcome
 * reaches the dialog listener when the view is destroyed.
 */
package com.velritec.pdf.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.velritec.pdf.R
import com.velritec.pdf.databinding.DialogVipBinding
import com.velritec.pdf.model.VipViewModel
import com.velritec.pdf.ui.adapter.VipBannerAdapter
import com.velritec.pdf.ui.widget.MyScrollView
import com.velritec.pdf.utils.TimeUtil
import com.priratra.globallibs.base.BaseFullFragmentDialog
import com.velritec.pdf.mgr.MainMgr
import com.priratra.globallibs.business.PayMgr
import com.priratra.globallibs.entity.SkuInfoEntity
import com.priratra.globallibs.listener.IDialogListener
import com.priratra.globallibs.listener.IGetDataListener
import com.priratra.globallibs.ui.activities.CustomerServiceActivity
import com.priratra.globallibs.ui.dialog.Loading
import com.priratra.globallibs.ui.dialog.Tips
import com.youth.banner.indicator.CircleIndicator

class VipDialog : BaseFullFragmentDialog() {
    private var _binding: DialogVipBinding? = null
    private lateinit var vipViewModel: VipViewModel
    /**
     * Set only in the payment success callback; onDestroyView reads it to choose between onOK and
     * onCancel.
     */
    private var buySuccess = false

    /**
     * Throws a NullPointerException if used before onCreateView or after onDestroyView clears
     * _binding.
     */
    private val binding get() = _binding!!

    /**
     * Returns without showing when the shared INSTANCE's dialog is already on screen; it checks
     * INSTANCE, not this object.
     */
    override fun pop(activity: Activity) {
        if (INSTANCE != null && INSTANCE!!.dialog != null && INSTANCE!!.dialog!!.isShowing) {
            return
        }
        super.pop(activity)
    }
    override fun pop(activity: Activity, listener: IDialogListener?) {
        if (INSTANCE != null && INSTANCE!!.dialog != null && INSTANCE!!.dialog!!.isShowing) {
            return
        }
        super.pop(activity, listener)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogVipBinding.inflate(inflater, container, false)
        // Scoped to the host activity, so the plan, coupon and payment state outlives this
        // dialog's view and is shared with anything in that activity using VipViewModel.
        vipViewModel = ViewModelProvider(requireActivity()).get(VipViewModel::class.java)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Loading.show(requireActivity() as AppCompatActivity)
        initView()
        setClick()
        setListener()
    }

    private fun initView() {
        val userInfo = MainMgr.getInstance().userinfo

        // WeChat (2) is the default payment method when bound, otherwise Alipay (1); with no user
        // info nothing is set, and pay() returns early while payMethod is null.
        if (userInfo != null) {
            val hasBindWx = userInfo.hasBindWx()
            if (hasBindWx) {
                vipViewModel.payMethod.value = 2 //微信支付
            } else {
                vipViewModel.payMethod.value = 1  //支付宝
            }
            // Long-term VIP users do not see the coupon block.
            if (userInfo.isLongVip) {
                binding.coupon.visibility = View.GONE
            }
        }

        val boss = mutableListOf(
            R.drawable.vip_banner1,
            R.drawable.vip_banner2,
            R.drawable.vip_banner3
        )
        binding.banner.addBannerLifecycleObserver(this)
        binding.banner.setAdapter(VipBannerAdapter(boss))
        binding.banner.setIndicator(CircleIndicator(requireContext()))
        binding.banner.setBannerGalleryEffect(10, 10)
    }

    private fun setClick() {
        binding.back.setOnClickListener {
            close()
        }

        binding.getCoupon.setOnClickListener {
            vipViewModel.getCoupon()
        }

        // 52, 53 and 54 are the plan codes matched in hanCouponAndVipTypeObserve; the card redraw
        // happens in the vipType observer, not here.
        binding.lifetimeVip.setOnClickListener {
            vipViewModel.vipType.value = 52
        }

        binding.yearVip.setOnClickListener {
            vipViewModel.vipType.value = 53
        }

        binding.monthVip.setOnClickListener {
            vipViewModel.vipType.value = 54
        }

        binding.aliPay.setOnClickListener {
            vipViewModel.payMethod.value = 1
        }

        binding.wxPay.setOnClickListener {
            vipViewModel.payMethod.value = 2
        }

        binding.feedback.setOnClickListener {
            CustomerServiceActivity.launch(requireContext())
        }

        // Both buttons share pay(); bottomPay sits in bottomPayBar, which the scroll listener
        // shows once the main pay button has scrolled past.
        binding.pay.setOnClickListener {
            pay()
        }
        binding.bottomPay.setOnClickListener {
            pay()
        }
    }

    private fun setListener() {
        vipViewModel.skuLoadedSuccess.observe(viewLifecycleOwner) {
            Loading.hide()
            // Force-unwraps both SKUs, so the view model must have filled them before posting
            // success.
            binding.yearVip.setSku(vipViewModel.yearVipSku!!)
            binding.monthVip.setSku(vipViewModel.monthVipSku!!)
        }
        vipViewModel.skuLoadedFailure.observe(viewLifecycleOwner) {
            Loading.hide()
            Tips.tipSysErr(activity, it)
            close()
        }
        // vipType and hasCoupon both feed the same redraw, so a change in either re-renders, and
        // nothing is drawn until both have values.
        vipViewModel.vipType.observe(viewLifecycleOwner) {
            hanCouponAndVipTypeObserve(vipViewModel.hasCoupon.value, it)
        }
        vipViewModel.couponTimeLeft.observe(viewLifecycleOwner) {
            binding.couponTime.text = TimeUtil.durationToString(it)
        }
        // Captured by the observer below so repeated posts of an unchanged value are skipped; a
        // first value of null also matches and is skipped.
        var lastHasCoupon: Boolean? = null
        vipViewModel.hasCoupon.observe(viewLifecycleOwner) {
            if (it != lastHasCoupon){
                lastHasCoupon = it
                hanCouponAndVipTypeObserve(it, vipViewModel.vipType.value)
            }
        }
        vipViewModel.payMethod.observe(viewLifecycleOwner) {
            when (it) {
                1 -> {
                    binding.aliPay.setSelect(true)
                    binding.wxPay.setSelect(false)
                }
                2 -> {
                    binding.aliPay.setSelect(false)
                    binding.wxPay.setSelect(true)
                }
            }
        }
        binding.scrollView.setOnMyScrollListener(object : MyScrollView.ScrollListener {
            override fun onMyScrollView(y: Int, oldy: Int, isUp: Boolean) {
                // The bar appears once the scroll offset passes the sum below; with banner 400,
                // coupon 200, pay top 600 and pay height 100 it shows when y exceeds 1300.
                if (binding.banner.height + binding.coupon.height + binding.pay.top + binding.pay.height < y ) {
                    binding.bottomPayBar.visibility = View.VISIBLE
                } else {
                    binding.bottomPayBar.visibility = View.GONE
                }
            }

        })
    }

    private fun hanCouponAndVipTypeObserve(hasCoupon:Boolean?, vipType:Int?) {
        if(hasCoupon == null || vipType == null){
            return
        }

        if(hasCoupon){
            binding.getCoupon.visibility = View.GONE
            binding.gotCoupon.visibility = View.VISIBLE
            // When lifetimeVipSku is null the method returns here, leaving card selection and
            // price untouched even for year or month; only the lifetime card is passed the 100
            // coupon.
            binding.lifetimeVip.setSku(vipViewModel.lifetimeVipSku ?: return, 100)
        } else {
            binding.getCoupon.visibility = View.VISIBLE
            binding.gotCoupon.visibility = View.GONE
            binding.lifetimeVip.setSku(vipViewModel.lifetimeVipSku ?: return)
        }

        when(vipType){
            52 -> {
                binding.lifetimeVip.setSelect(true)
                binding.yearVip.setSelect(false)
                binding.monthVip.setSelect(false)
                // Only the lifetime price is reduced by the coupon; the year and month calls use
                // the default hasCoupon of false.
                setPrice(vipViewModel.lifetimeVipSku, hasCoupon)
            }
            53 -> {
                binding.lifetimeVip.setSelect(false)
                binding.yearVip.setSelect(true)
                binding.monthVip.setSelect(false)
                setPrice(vipViewModel.yearVipSku)
            }
            54 -> {
                binding.lifetimeVip.setSelect(false)
                binding.yearVip.setSelect(false)
                binding.monthVip.setSelect(true)
                setPrice(vipViewModel.monthVipSku)
            }
        }
    }

    private fun setPrice(sku: SkuInfoEntity?, hasCoupon:Boolean = false) {
        if (sku == null) {
            return
        }
        // With realprice 299 and a coupon, price is 199.0 and the button reads the purchase text
        // followed by " ¥199.0".
        val coupon = if (hasCoupon) 100 else 0
        val price = sku.realprice - coupon.toFloat()
        binding.pay.text = getString(R.string.btn_purchase_now) + " ¥" + price
        binding.bottomPrice.text = price.toString()
        binding.bottomOriginalPrice.text = "已选永久\n原价${sku.price}"

    }

    /**
     * Requires login, then returns silently if the plan, payment method or SKU is missing.
     */
    private fun pay() {
        if (!MainMgr.getInstance().isLogin) {
            Tips.tip(activity, R.string.lb_login_first)
            return
        }
        val vipType = vipViewModel.vipType.value ?: return
        val payMethod = vipViewModel.payMethod.value  ?: return
        val sku = vipViewModel.getSku(vipType) ?: return
        val realPrice = sku.realprice
        // The coupon applies only when hasCoupon is true and realprice is strictly above 100: 299
        // sends "199.0", while 99 sends the full price.
        val coupon = if (vipViewModel.hasCoupon.value == true && realPrice > 100) 100 else 0
        PayMgr.getInstance().pay(
            activity,
            payMethod,
            (realPrice - coupon).toString(),
            sku.id.toString(),
            3,
            object : IGetDataListener<Any> {
                override fun onSuccess(dataObj: Any?) {
                    // The dialog closes right away; the listener is told of the purchase later,
                    // from onDestroyView.
                    buySuccess = true
                    Tips.tip(activity, R.string.lb_buy_sucess)
                    close()
                }

                override fun onFailure(reasonObj: Any?) {
                    // Skips the error tip once the fragment is no longer attached to its activity.
                    if(!isAdded){
                        return
                    }
                    Tips.tipErr(activity, reasonObj, R.string.lb_buy_failed)
                }
            })
    }

    /**
     * Reports the outcome once per view destruction and then clears the listener, so a later
     * destroy calls neither onOK nor onCancel.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (buySuccess) {
            listener?.onOK()
        } else {
            listener?.onCancel()
        }
        listener = null
        _binding = null

    }
    companion object {
        /**
         * Nothing in this class resets INSTANCE, so after the first call newInstance keeps
         * returning that same dialog object.
         */
        var INSTANCE: VipDialog? = null

        @JvmStatic
        fun newInstance(): VipDialog {
            if (INSTANCE == null) {
                INSTANCE = VipDialog()
            }
            return INSTANCE!!
        }
    }
}
