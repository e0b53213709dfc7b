// Stand-in for the media cloud client SDK's callback, which can't be had here.
package com.drabetro.ctmediacloud.base

import android.content.Context

/**
 * Receives one reply of CTMediaCloudRequest on the main thread.
 */
abstract class CmsSubscriber<T>(context: Context) {
    abstract fun onSuccess(data: T)

    abstract fun onFailure(error: String)
}
