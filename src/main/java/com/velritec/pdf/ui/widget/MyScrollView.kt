/*
 * A ScrollView whose touch scrolling can be switched off, either from XML or at runtime. It also
 * reports each vertical scroll step to one registered listener, along with its direction.
 */
package com.velritec.pdf.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView
import com.velritec.pdf.R

class MyScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {
    // 可滚动的 true 可滚动 false 不可滚动
    private var scrollable = true
    /**
     * Only one listener is held, so a later call to setOnMyScrollListener replaces the earlier
     * one.
     */
    private var myScrollViewListener: ScrollListener? = null

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.MyScrollView)
        // Index 0 of the MyScrollView styleable sets the starting scroll state, and it defaults to
        // scrollable.
        scrollable = array.getBoolean(0, true)
        array.recycle()
    }

    fun setScroll(scrollable: Boolean) {
        this.scrollable = scrollable
    }

    fun setOnMyScrollListener(myScrollViewListener: ScrollListener) {
        this.myScrollViewListener = myScrollViewListener
    }

    // 纵向滚动时 把滚动方向回调到外面
    override fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int) {
        super.onScrollChanged(x, y, oldx, oldy)
        if (myScrollViewListener == null) {
            return
        }
        // The direction comes from comparing offsets. For example, y=120 with oldy=100 reports
        // true, and y=80 with oldy=100 reports false. A horizontal-only change, where oldy equals
        // y, sends no callback.
        if (oldy < y) {
            myScrollViewListener?.onMyScrollView(y, oldy, true)
        } else if (oldy > y) {
            myScrollViewListener?.onMyScrollView(y, oldy, false)
        }
    }

    /**
     * Only touch scrolling is blocked. Interception and scrolls made from code are still handled
     * by ScrollView.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (!scrollable) {
            // 不可以滚动的时候 消费掉事件 不做滚动
            true
        } else {
            super.onTouchEvent(ev)
        }
    }

    interface ScrollListener {
        fun onMyScrollView(y: Int, oldy: Int, isUp: Boolean)
    }
}
