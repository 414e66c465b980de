/*
 * A membership-plan card that shows a tag, a name, a per-day price, a real price and an original
 * price. The initial text comes from XML attributes. setSku later overwrites the name and the
 * prices from a SkuInfoEntity, and setSelect marks the whole card as selected.
 */
package com.velritec.pdf.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.velritec.pdf.R
import com.priratra.globallibs.entity.SkuInfoEntity
import java.text.DecimalFormat

class VipItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private lateinit var tag: TextView
    private lateinit var vipName: TextView
    private lateinit var averagePrice: TextView
    private lateinit var realPrice: TextView
    private lateinit var price: TextView

    private lateinit var root: View

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        root = LayoutInflater.from(context).inflate(R.layout.item_commodity, this, true)
        tag = root.findViewById(R.id.tag)
        vipName = root.findViewById(R.id.vipName)
        averagePrice = root.findViewById(R.id.averagePrice)
        realPrice = root.findViewById(R.id.realPrice)
        price = root.findViewById(R.id.price)

        val array = context.obtainStyledAttributes(attrs, R.styleable.VipItemView)
        val isTag = array.getBoolean(3, false)
        val name = array.getString(4) ?: ""
        val avgText = array.getString(0) ?: ""
        val realPriceText = array.getString(2) ?: ""
        val priceText = array.getString(1) ?: ""
        // INVISIBLE hides the tag but keeps its space, so untagged cards keep the same layout.
        tag.visibility = if (isTag) View.VISIBLE else View.INVISIBLE
        vipName.text = name
        averagePrice.text = avgText
        realPrice.text = realPriceText
        price.text = priceText
        array.recycle()
    }

    // 设置名称
    fun setName(name: String) {
        vipName.text = name
    }

    // 设置均价 /day
    fun setAvgPrice(price: Float, day: Int) {
        // The per-day price is clamped to at least 0.01 and shown with two decimals. For example,
        // 30/30 gives "1.00", and 0.1/30 gives 0.0033, which is raised to "0.01".
        val average =
            DecimalFormat("#0.00").format((price / day).coerceAtLeast(0.01f).toDouble())
        averagePrice.text = "${average}/天"
    }

    fun setRealPrice(price: Float) {
        // toInt truncates toward zero, so 29.9 displays as "¥29".
        realPrice.text = "¥${price.toInt()}"
    }

    fun setPrice(price: Float) {
        this.price.text = "¥${price.toInt()}"
    }

    /**
     * The average uses realprice before the offer is applied, while the real price subtracts it.
     * For example, realprice 30 with offer 5 shows "¥25", and the average is still based on 30.
     */
    fun setSku(skuInfo: SkuInfoEntity, offer: Int = 0) {
        setName(skuInfo.title)
        setAvgPrice(skuInfo.realprice, skuInfo.ownday.toInt())
        setRealPrice(skuInfo.realprice - offer)
        setPrice(skuInfo.price)
    }

    fun setSelect(select: Boolean) {
        // Because inflate attaches to this, root is this view, so selection applies to the whole
        // card.
        root.isSelected = select
    }
}
