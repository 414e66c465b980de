package com.velritec.pdf.data.model

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import app.AppHolder
import billing.BillingHelper
import callback.SkuListCallback
import com.velritec.pdf.R
import com.velritec.pdf.data.Constants
import http.HttpClient
import listener.ConnectListener
import listener.SuccessListener
import network.NetworkManager
import sku.VipSku
import util.ShowToastRunnable
import util.ToastUtils

object VipModel {
    const val couponTime: Int = 600 * 1000
    const val couponValue: Int = 100
    const val cpuponThreshold: Int = 198

    val state: MutableLiveData<Int> = MutableLiveData()
    lateinit var monthlyVip: VipSku
    lateinit var yearVip: VipSku
    lateinit var lifeTimeVip: VipSku

    fun initVip(listener: SuccessListener? = null) {
        // LiveData.setValue must run on the main thread, so initVip is called from it. The
        // callbacks below use postValue because they may run on another thread. State is 0 while
        // loading, 1 when ready and 2 on failure.
        state.value = 0
        val billingHelper = BillingHelper.getInstance()
        val allSkuId = Constants.allSkuId
        val callback = object : ConnectListener<Boolean> {
            override fun onSuccess(success: Boolean) {
                if (success) {
                    // The three lateinit products are assigned only on a successful load. Reading
                    // one before state reaches 1 throws UninitializedPropertyAccessException.
                    lifeTimeVip = BillingHelper.getInstance().getProduct(52)
                    yearVip = BillingHelper.getInstance().getProduct(331)
                    monthlyVip = BillingHelper.getInstance().getProduct(54)
                    state.postValue(1)
                    listener?.onSuccess(true)
                } else {
                    state.postValue(2)
                    // Cancels the previous toast so error toasts don't queue up.
                    ToastUtils.lastToast?.cancel()
                    // Toasts can only be shown from the main thread
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        val toast = Toast.makeText(AppHolder.context, R.string.vip_error, Toast.LENGTH_SHORT)
                        toast.show()
                        ToastUtils.lastToast = toast
                    } else {
                        Handler(Looper.getMainLooper()).post(ShowToastRunnable(R.string.vip_error))
                    }
                    listener?.onSuccess(false)
                }
            }

            // A failed request only logs the error and shows no toast.
            override fun onFailure(error: Any?) {
                state.postValue(2)
                ToastUtils.logError(error)
                listener?.onSuccess(false)
            }
        }
        val products = billingHelper.products
        // Products are already loaded
        if (products != null && products.size > 0) {
            callback.onSuccess(true)
            return
        }
        val networkManager = NetworkManager.getInstance()
        val requestCallback = SkuListCallback(26, billingHelper, callback)
        // Comma-separated list of all sku ids
        var skuIds = String()
        // For ids a, b, c this builds "a,b,c". An empty list gives an empty string.
        for (i in allSkuId.indices) {
            skuIds += allSkuId[i]
            if (i < allSkuId.size - 1) {
                skuIds += ","
            }
        }
        val params = HashMap<String, String>()
        params["psize"] = "100"
        params["skuids"] = skuIds
        (networkManager.client as HttpClient).request("/user/ListSku2", params, requestCallback)
    }
}
