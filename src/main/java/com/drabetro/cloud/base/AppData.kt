package com.drabetro.cloud.base

import com.wondertek.cj_yun.R

object AppData {
    /**
     * Returns the object itself, so callers can use the usual getInstance() style.
     */
    fun getInstance() = this

    // The drawable shown in place of a 16:9 image that is loading, missing or failed.
    fun getDefaultId_16_9() = R.drawable.default_16_9
}
