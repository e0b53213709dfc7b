/*
 * Fills a horizontal row with one ImageView per thumbnail URL and passes each to ImageLoader,
 * which shows the 16:9 default drawable while loading and on failure.
 */
package com.drabetro.cloud.cjy.live.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.drabetro.cloud.base.AppData
import com.drabetro.cloud.base.ImageOptionsUtils
import com.nostra13.universalimageloader.core.ImageLoader

/**
 * A row of image thumbnails sharing the width equally.
 */
class LiveThumbView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    fun setThumbs(thumbs: List<String>) {
        // Clears earlier thumbnails so that rebinding doesn't pile them up; an empty list leaves
        // the row empty.
        removeAllViews()
        for (thumb in thumbs) {
            val thumbView = ImageView(context).also {
                it.adjustViewBounds = true
                it.scaleType = ImageView.ScaleType.CENTER_CROP
            }
            // Zero width with weight 1 splits the row evenly, so three thumbnails in 900 px get
            // 300 px each.
            addView(thumbView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            ImageLoader.getInstance().displayImage(
                thumb,
                thumbView,
                ImageOptionsUtils.getOptions(AppData.getInstance().getDefaultId_16_9())
            )
        }
    }
}
