/*
 * A ConstraintLayout row that inflates item_mine and fills its icon, label and trailing arrow from
 * XML attributes. Everything is configured once in init, and the class exposes no setters, so the
 * row's content cannot change after inflation.
 */
package com.velritec.pdf.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velritec.pdf.R

class MineItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        val root = LayoutInflater.from(context).inflate(R.layout.item_mine, this, true)
        val icon = root.findViewById<ImageView>(R.id.icon)
        val text = root.findViewById<TextView>(R.id.text)
        val arrow = root.findViewById<ImageView>(R.id.arrow)

        // The indices follow the styleable order: 0 is the hide-arrow flag, 1 is the icon and 2 is
        // the text.
        val array = context.obtainStyledAttributes(attrs, R.styleable.MineItemView)
        val iconResId = array.getResourceId(1, R.drawable.vip_center)
        val textValue = array.getString(2)
        // The default is false, so the arrow shows unless the attribute explicitly hides it.
        val hideArrow = array.getBoolean(0, false)

        icon.setImageResource(iconResId)
        text.text = textValue
        // The arrow is only ever hidden here, never re-shown. GONE also frees the arrow's space in
        // the constraint layout.
        if (hideArrow) {
            arrow.visibility = GONE
        }

        array.recycle()
    }
}
