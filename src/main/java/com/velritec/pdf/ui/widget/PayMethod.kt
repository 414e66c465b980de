/*
 * One selectable payment-method row, made of a logo, a label and a check mark. The logo and label
 * are set once from XML attributes. The check mark's selected state is set from XML and can later
 * be toggled with setSelect.
 */
package com.velritec.pdf.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velritec.pdf.R

/**
 * 支付方式选择item
 */
class PayMethod @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Selection is shown through the ImageView's selected state, so its drawable needs a selector
     * for the change to be visible.
     */
    private lateinit var checkBox: ImageView

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        val root = LayoutInflater.from(context).inflate(R.layout.pay_method, this, true)
        val logo = root.findViewById<ImageView>(R.id.logo)
        val text = root.findViewById<TextView>(R.id.text)
        checkBox = root.findViewById(R.id.checkbox)

        val array = context.obtainStyledAttributes(attrs, R.styleable.PayMethod)
        val imgResId = array.getResourceId(0, R.drawable.icon_zfb)
        // A missing label attribute becomes an empty string, so the label is cleared rather than
        // left with the layout's text.
        val textValue = array.getString(2) ?: ""
        val isSelect = array.getBoolean(1, false)
        array.recycle()

        logo.setImageResource(imgResId)
        text.text = textValue
        checkBox.isSelected = isSelect
    }

    /**
     * This only updates the visual state. Keeping just one row selected among several is up to the
     * caller.
     */
    fun setSelect(select: Boolean) {
        checkBox.isSelected = select
    }
}
