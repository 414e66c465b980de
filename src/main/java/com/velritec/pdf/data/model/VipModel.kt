/*
 * Loads the VIP product entries and reports progress through the state LiveData: 0 while loading,
 * 1 on success, 2 on failure. initVip either completes at once from products the billing helper
 * already holds, or sends a signed request listing every SKU id and lets the callback finish. The
 * three lateinit product fields are set only on success, so reading them before state reaches 1
 * throws.
 */
package com.velritec.pdf.data.model

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import config.AppContext
import com.priratra.globallibs.business.AccountFlowHandler
import app.fonts.Type1FontParser
import com.velritec.pdf.R
import app.sku.SkuConstants
import app.core.dispatch.TaggedHandler
import app.dialogs.DialogResultCallback
import app.callbacks.FailureCallback
import logging.Logger2
import app.data.ProductInfo
import app.files.ToastRunnable
import toast.ToastUtils

object VipModel {
    const val couponTime: Int = 600 * 1000
    const val couponValue: Int = 100
    const val cpuponThreshold: Int = 198

    val state: MutableLiveData<Int> = MutableLiveData()
    lateinit var monthlyVip: ProductInfo
    lateinit var yearVip: ProductInfo
    lateinit var lifeTimeVip: ProductInfo

    fun initVip(listener: FailureCallback? = null) {
        // Uses value, which must be set on the main thread, so initVip must be called there; the
        // callbacks use postValue because they may run on other threads.
        state.value = 0
        val billingHelper = AccountFlowHandler.getBindPhoneInstance()
        val allSkuId = SkuConstants.SKU_TYPES
        val callback = object : DialogResultCallback {
            override fun onComplete(success: Boolean?) {
                if (success == true) {
                    // These fields are assigned only in this branch, from the helper's list of
                    // items.
                    lifeTimeVip = AccountFlowHandler.getBindPhoneInstance().findItemByType(52)
                    yearVip = AccountFlowHandler.getBindPhoneInstance().findItemByType(331)
                    monthlyVip = AccountFlowHandler.getBindPhoneInstance().findItemByType(54)
                    state.postValue(1)
                    listener?.onSuccess(true)
                } else {
                    state.postValue(2)
                    // Cancels any earlier toast before showing the error toast, so toasts do not
                    // queue up.
                    ToastUtils.lastToast?.cancel()
                    // Toasts can only be shown from the main thread
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        val toast = Toast.makeText(AppContext.context, R.string.vip_error, Toast.LENGTH_SHORT)
                        toast.show()
                        ToastUtils.lastToast = toast
                    } else {
                        Handler(Looper.getMainLooper()).post(ToastRunnable(R.string.vip_error, Toast.LENGTH_SHORT))
                    }
                    listener?.onSuccess(false)
                }
            }

            // Kotlin's toString on a null error yields "null", so logging never throws here.
            override fun onFailed(error: Any?) {
                state.postValue(2)
                Logger2.logError(error.toString())
                listener?.onSuccess(false)
            }
        }
        // A non-empty list counts as already loaded: onComplete(true) runs synchronously on the
        // caller's thread and no request is sent.
        val products = billingHelper.target as ArrayList<*>?
        // Products are already loaded
        if (products != null && products.size > 0) {
            callback.onComplete(true)
            return
        }
        val networkManager = AccountFlowHandler.getNetworkInstance()
        val requestCallback = Type1FontParser(20, billingHelper, callback)
        // Comma-separated list of all sku ids
        var skuIds = String()
        // Joins ids with commas and no trailing comma, e.g. ["a","b","c"] gives "a,b,c".
        for (i in allSkuId.indices) {
            skuIds += allSkuId[i]
            if (i < allSkuId.size - 1) {
                skuIds += ","
            }
        }
        val params = HashMap<String, String>()
        params["psize"] = "100"
        params["skuids"] = skuIds
        (networkManager.target as TaggedHandler).sendSignedRequest("/user/ListSku2", params, requestCallback)
    }
}
