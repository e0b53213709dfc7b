package com.drabetro.cloud.base

import com.nostra13.universalimageloader.core.DisplayImageOptions

/**
 * Every call builds a new options object, so LiveThumbView builds one per image.
 */
object ImageOptionsUtils {
    // resId stands in while the image loads, when the uri is empty and when loading fails.
    fun getOptions(resId: Int): DisplayImageOptions = DisplayImageOptions.Builder()
        .showImageOnLoading(resId)
        .showImageForEmptyUri(resId)
        .showImageOnFail(resId)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .build()
}
