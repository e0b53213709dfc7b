/*
 * Reads the display width in pixels from the context's resources.
 */
package com.drabetro.cloud.utils

import android.content.Context

object ScreenUtils {
    fun getScreenWidth(context: Context) = context.resources.displayMetrics.widthPixels
}
