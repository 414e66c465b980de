package com.priratra.globallibs.entity

import org.json.JSONObject

/** A membership plan as the backend's plan list gives it: id, title, list and real price, days it lasts. */
class SkuInfoEntity(json: JSONObject) {
    @JvmField val id: Int = json.optInt("id")
    @JvmField val title: String = json.optString("title")
    @JvmField val price: Float = json.optDouble("price", 0.0).toFloat()
    @JvmField val realprice: Float = json.optDouble("realprice", 0.0).toFloat()
    @JvmField val ownday: Int = json.optInt("ownday")
}
