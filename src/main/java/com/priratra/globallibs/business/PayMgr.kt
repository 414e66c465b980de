package com.priratra.globallibs.business

import android.app.Activity
import app.callbacks.ResultCallback
import app.core.dispatch.TaggedHandler
import app.picturelist.PaymentHelper
import com.priratra.globallibs.entity.SkuInfoEntity
import com.priratra.globallibs.listener.IGetDataListener
import org.json.JSONObject

/** Membership plans and their purchase, through the program's backend requests and payment (PaymentHelper). */
class PayMgr private constructor() {
    companion object {
        private val instance = PayMgr()

        @JvmStatic
        fun getInstance() = instance
    }

    private val skus = mutableMapOf<Int, SkuInfoEntity>()

    /** Loads the plans ids from the backend's plan list; cb gets true once they are known. */
    fun initSku(ids: IntArray, cb: IGetDataListener<Boolean>) {
        val params = hashMapOf("psize" to "100", "skuids" to ids.joinToString(","))
        (AccountFlowHandler.getNetworkInstance().target as TaggedHandler).sendSignedRequest("/user/ListSku2", params, object : callbacks.ResultCallback {
            override fun onValue(value: Any?) {
                val list = (value as? JSONObject)?.optJSONArray("list")
                for (i in 0 until (list?.length() ?: 0)) SkuInfoEntity(list!!.optJSONObject(i)).let { skus[it.id] = it }
                cb.onSuccess(ids.all { skus.containsKey(it) })
            }

            override fun onError(error: Any?) = cb.onFailure(error)
        })
    }

    fun getSkuInfo(id: Int): SkuInfoEntity? = skus[id]

    /** Pays price for plan skuId with Alipay (method 1) or WeChat (2); cb hears the payment's outcome. */
    fun pay(activity: Activity?, method: Int, price: String, skuId: String, from: Int, cb: IGetDataListener<Any>) {
        val result = object : ResultCallback {
            // the payment ends in the membership check's answer: only a member now counts as paid
            override fun onResult(value: Any?) = if (value == true) cb.onSuccess(value) else cb.onFailure(value)
            override fun onError(error: Any?) = cb.onFailure(error)
        }
        if (method == 2) PaymentHelper.getInstance().prePayWechat(price, skuId, result)
        else PaymentHelper.getInstance().pay(activity ?: return cb.onFailure(null), price, skuId, result)
    }
}
