/*
 * A LinearLayout row that inflates an icon above a label and configures both from XML attributes.
 * The init block reads the attributes once, then applies them to the layout params and views.
 * After that, the public setters replace only the icon, the text or the text color. Image size and
 * text margin are fixed after construction.
 */
package com.velritec.pdf.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velritec.pdf.R

class ImageTextItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private lateinit var img: ImageView
    private lateinit var text: TextView

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        val root = LayoutInflater.from(context).inflate(R.layout.item_image_text, this, true)
        img = root.findViewById(R.id.img)
        text = root.findViewById(R.id.text)

        // Attributes are read by position, so indices 0 to 5 must follow the declaration order of
        // the ImageTextItemView styleable.
        val array = context.obtainStyledAttributes(attrs, R.styleable.ImageTextItemView)
        // order important with attrs.xml
        val iconResId = array.getResourceId(3, R.color.Alpha_0)
        // Width and height each fall back to the dp_20 dimension on their own, so setting only one
        // attribute still leaves the other at the default.
        val imgWidth = array.getDimensionPixelSize(1, context.resources.getDimensionPixelSize(R.dimen.dp_20))
        val imgHeight = array.getDimensionPixelSize(0, context.resources.getDimensionPixelSize(R.dimen.dp_20))
        val textValue = array.getString(4)
        // If no text color is set in XML, a fixed fallback color is used.
        val textColor = array.getColor(5, Color.parseColor("#FF898D90"))
        val textMarginTop = array.getDimensionPixelSize(2, context.resources.getDimensionPixelSize(R.dimen.dp_6))
        // Every value is copied out before recycle, because the TypedArray must not be read after
        // it is recycled.
        array.recycle()

        // set text topMargin first
        val params = (text.layoutParams as LayoutParams)
        // This casts to LinearLayout.LayoutParams, which expects the label's parent in
        // item_image_text to give it margin-capable params.
        params.topMargin = textMarginTop
        text.layoutParams = params

        // set image width, height
        val params2 = img.layoutParams
        params2.width = imgWidth
        params2.height = imgHeight
        img.layoutParams = params2

        // When no icon attribute is given, the default is a color resource rather than a drawable.
        img.setImageResource(iconResId)
        text.text = textValue
        text.setTextColor(textColor)
    }

    /**
     * The setters can only run after init, because the lateinit views are assigned during
     * construction.
     */
    fun setImg(resId: Int){
        img.setImageResource(resId)
    }

    fun setTextColor(color: Int){
        text.setTextColor(color)
    }

    fun setText(s: String){
        text.text = s
    }
}
