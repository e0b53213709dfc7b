/*
 * Styles the page-indicator dots of a card slider by overriding three hooks of
 * CardSlideNewsPointsView. Each dot starts as a small square ImageView. Both selection hooks call
 * the parent's version first and then overwrite its background and layout params, so the styling
 * here wins. A selected dot gets a flat color_fafafa rectangle, an unselected one a color_d8d8d8
 * circle, and both keep a DIMEN_6D5P right margin.
 */
package com.drabetro.cloud.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.drabetro.cloud.base.ShapeUtils
import com.wondertek.cj_yun.R

class WideScreenNewsPointsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardSlideNewsPointsView(context, attrs, defStyleAttr) {
    /**
     * Each dot is a square ImageView whose side is DIMEN_4DP in pixels; the selection hooks below
     * replace these params.
     */
    override fun createPointView(): View {
        return ImageView(context).also {
            val w = resources.getDimensionPixelSize(R.dimen.DIMEN_4DP)
            it.layoutParams = RelativeLayout.LayoutParams(w, w)
        }
    }

    override fun setSelectorView(view: View?) {
        super.setSelectorView(view)
        // The null check comes after the parent call, so the parent hook still receives null
        // views.
        view ?: return
        val color = ContextCompat.getColor(context, R.color.color_fafafa)
        // The same color is passed twice, so the gradient shows as a flat fill.
        view.background = ShapeUtils.createRectangleGradientDrawable(
            resources.getDimension(R.dimen.DIMEN_3DP),
            resources.getDimensionPixelSize(R.dimen.DIMEN_12DP),
            resources.getDimensionPixelSize(R.dimen.DIMEN_5DP),
            intArrayOf(color, color)
        )
        (view.layoutParams as LinearLayout.LayoutParams).also {
            it.width = w
            it.height = h
            it.setMargins(0, 0, resources.getDimensionPixelOffset(R.dimen.DIMEN_6D5P), 0)
            view.layoutParams = it
        }

    }

    override fun setUnSelectorView(view: View?) {
        super.setUnSelectorView(view)
        view ?: return
        val color = ContextCompat.getColor(context, R.color.color_d8d8d8)
        view.background = ShapeUtils.createCircleGradientDrawable(
            resources.getDimensionPixelSize(R.dimen.DIMEN_5DP),
            resources.getDimensionPixelSize(R.dimen.DIMEN_5DP),
            intArrayOf(color, color),
            GradientDrawable.Orientation.LEFT_RIGHT
        )
        // An unselected dot is square with both sides h, and it drops any size set while it was
        // selected.
        view.layoutParams = LinearLayout.LayoutParams(h, h).also {
            it.setMargins(0, 0, resources.getDimensionPixelOffset(R.dimen.DIMEN_6D5P), 0)
        }
    }
}
