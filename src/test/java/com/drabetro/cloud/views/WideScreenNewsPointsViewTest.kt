/*
 * Checks that WideScreenNewsPointsView styles the selected dot as a rounded rectangle w by h and
 * every other dot as an h by h oval, all with the same right margin. It also checks that moving
 * the selection restyles both dots.
 */
package com.drabetro.cloud.views

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.widget.LinearLayout
import com.wondertek.cj_yun.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WideScreenNewsPointsViewTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val dots = WideScreenNewsPointsView(activity).also { activity.setContentView(it) }

    @Test
    fun selectedDotIsAWideBarAndTheOthersCircles() {
        dots.setPointCount(4)
        dots.setCurrentItem(2)
        assertEquals(4, dots.childCount)
        assertSelected(2)
        // Moving back to 0 also checks that dot 2 returns to a circle.
        dots.setCurrentItem(0)
        assertSelected(0)
    }

    private fun assertSelected(position: Int) {
        // Reads the same dimens as the view's w and h, so the expected sizes follow the resources.
        val w = activity.resources.getDimensionPixelSize(R.dimen.DIMEN_12DP)
        val h = activity.resources.getDimensionPixelSize(R.dimen.DIMEN_5DP)
        for (i in 0 until dots.childCount) {
            val dot = dots.getChildAt(i)
            val params = dot.layoutParams as LinearLayout.LayoutParams
            val shape = (dot.background as GradientDrawable).shape
            if (i == position) {
                assertEquals(listOf(w, h, GradientDrawable.RECTANGLE), listOf(params.width, params.height, shape))
                assertEquals(activity.resources.getDimension(R.dimen.DIMEN_3DP), (dot.background as GradientDrawable).cornerRadius)
            } else {
                assertEquals(listOf(h, h, GradientDrawable.OVAL), listOf(params.width, params.height, shape))
            }
            // getDimensionPixelOffset truncates instead of rounding, so the expected margin is
            // truncated.
            assertEquals(activity.resources.getDimensionPixelOffset(R.dimen.DIMEN_6D5P), params.rightMargin)
        }
    }
}
