/*
 * Keeps a horizontal row of indicator dots. setPointCount rebuilds the children through
 * createPointView and selects the first. setCurrentItem passes each child to setSelectorView or
 * setUnSelectorView, which subclasses override to style the dots, using w and h.
 */
package com.drabetro.cloud.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.wondertek.cj_yun.R

/**
 * A row of page-indicator dots, one of them selected. Subclasses make and style the dots.
 */
open class CardSlideNewsPointsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    // The selected dot's width and height in px.
    protected val w = resources.getDimensionPixelSize(R.dimen.DIMEN_12DP)
    protected val h = resources.getDimensionPixelSize(R.dimen.DIMEN_5DP)

    init {
        orientation = HORIZONTAL
    }

    open fun createPointView(): View = View(context)

    open fun setSelectorView(view: View?) {
        view?.isSelected = true
    }

    open fun setUnSelectorView(view: View?) {
        view?.isSelected = false
    }

    fun setPointCount(count: Int) {
        removeAllViews()
        // A count of zero or less adds no dots, so the selection that follows changes nothing.
        repeat(count) { addView(createPointView()) }
        setCurrentItem(0)
    }

    fun setCurrentItem(position: Int) {
        for (i in 0 until childCount) {
            // An index outside the children, such as 4 with four dots, leaves every dot
            // unselected.
            if (i == position) setSelectorView(getChildAt(i)) else setUnSelectorView(getChildAt(i))
        }
    }
}
