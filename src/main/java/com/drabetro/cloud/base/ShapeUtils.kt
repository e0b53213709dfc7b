/*
 * Builds GradientDrawables in code: a solid rounded rectangle, a rounded left-to-right gradient
 * bar, and an oval filled with a gradient in the given direction.
 */
package com.drabetro.cloud.base

import android.graphics.drawable.GradientDrawable

object ShapeUtils {
    fun createRectangleGradientDrawable(radius: Float, color: Int) = GradientDrawable().also {
        it.cornerRadius = radius
        it.setColor(color)
    }

    fun createRectangleGradientDrawable(radius: Float, width: Int, height: Int, colors: IntArray) =
        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors).also {
            it.cornerRadius = radius
            // setSize gives the intrinsic size that a wrap_content view takes from the drawable.
            it.setSize(width, height)
        }

    fun createCircleGradientDrawable(
        width: Int, height: Int, colors: IntArray, orientation: GradientDrawable.Orientation
    ) = GradientDrawable(orientation, colors).also {
        it.shape = GradientDrawable.OVAL
        it.setSize(width, height)
    }
}
