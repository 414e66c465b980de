package com.priratra.globallibs.business

import android.app.Activity
import androidx.lifecycle.LiveData
import com.priratra.globallibs.ui.dialog.Tips

/**
 * Stand-in for the library's Google Play billing manager: there is no Play store here, so no plan
 * has a price and a purchase always fails (unpaid); no purchase event (20001) is ever sent.
 */
class GoogleMgr private constructor() {
    companion object {
        private val instance = GoogleMgr()

        @JvmStatic
        fun getInstance() = instance
    }

    /** The store's price of sku; none without a store. */
    fun getSkuPrice(sku: String): LiveData<String>? = null

    fun buySku(activity: Activity, sku: String) = Tips.tipBuyErr(activity, null)
}
