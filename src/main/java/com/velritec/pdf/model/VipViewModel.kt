/*
 * Loads three SKUs through PayMgr and exposes the load outcome, the chosen VIP type and a coupon
 * countdown as LiveData. The coupon expiry is an absolute timestamp under Coupon_Key in
 * AppStorage. A main-thread Runnable re-reads it every second and posts the remaining milliseconds
 * until that is zero or below. getCoupon opens a 30-minute window only when none is running, and
 * onCleared stops the countdown.
 */
package com.velritec.pdf.model

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.velritec.pdf.mgr.Constants
import app.storage.KeyValueStore as AppStorage
import com.priratra.globallibs.business.PayMgr
import com.priratra.globallibs.entity.SkuInfoEntity
import com.priratra.globallibs.listener.IGetDataListener

class VipViewModel : ViewModel() {
    companion object {
        const val Coupon_Key = "Coupon_Key"
        const val OFFER = 100
    }

    var monthVipSku: SkuInfoEntity? = null
    var yearVipSku: SkuInfoEntity? = null
    var lifetimeVipSku: SkuInfoEntity? = null
    val skuLoadedSuccess = MutableLiveData<Boolean>()
    val skuLoadedFailure = MutableLiveData<Any?>()
    val vipType = MutableLiveData<Int>()
    val couponTimeLeft = MutableLiveData<Long>()
    /**
     * A remaining time of zero or less maps to false.
     */
    val hasCoupon = Transformations.map(couponTimeLeft) {
        return@map it > 0L
    }
    val payMethod = MutableLiveData<Int>(1)


    private val handler = Handler(Looper.getMainLooper())
    private val lefttimeTask = Runnable { lefttimeTask() }

    init {
        init()
    }

    private fun init() {
        PayMgr.getInstance().initSku(Constants.skuIds.toIntArray(), object : IGetDataListener<Boolean> {
            override fun onSuccess(dataObj: Boolean?) {
                // A null or false result posts neither success nor failure.
                if (dataObj == true) {
                    lifetimeVipSku = PayMgr.getInstance().getSkuInfo(52);
                    yearVipSku = PayMgr.getInstance().getSkuInfo(53)
                    monthVipSku = PayMgr.getInstance().getSkuInfo(54)
                    skuLoadedSuccess.postValue(true)
                    // Defaults the selection to 52, which getSku maps to the lifetime SKU.
                    vipType.postValue(52)

                    // Starts the countdown once SKUs are loaded; with no time left it posts one
                    // value and stops.
                    handler.post(lefttimeTask)
                }
            }

            override fun onFailure(reasonObj: Any?) {
                skuLoadedFailure.postValue(reasonObj)
            }
        })
    }

    private fun lefttimeTask() {
        val leftTime = updateCouponTimeLeft()
        if (leftTime > 0L) {
            // Reschedules only while time remains: 1500 ms left ticks again, -200 ms ends the
            // loop.
            handler.postDelayed(lefttimeTask, 1000L)
        }
    }

    private fun updateCouponTimeLeft(): Long {
        val leftTime = AppStorage.getLong(Coupon_Key) - System.currentTimeMillis()
        couponTimeLeft.postValue(leftTime)
        return leftTime
    }

    fun getCoupon() {
        val leftTime = AppStorage.getLong(Coupon_Key) - System.currentTimeMillis()
        if (leftTime > 0) {
            return;
        }

        // Stores the expiry as now plus 1,800,000 ms (30 minutes).
        AppStorage.putLong(Coupon_Key, System.currentTimeMillis() + 30 * 60 * 1000L)


        // Any earlier loop has already stopped, because the check above saw no remaining time.
        handler.post(lefttimeTask)
    }

    fun getSku(vipType: Int) : SkuInfoEntity? {
        return when(vipType) {
            52 -> lifetimeVipSku //永久
            53 -> yearVipSku //年费VIP
            54 -> monthVipSku //月费VIP
            else -> null
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Drops pending ticks so the main-looper handler stops running the task after the view
        // model is cleared.
        handler.removeCallbacks(lefttimeTask)
    }
}
