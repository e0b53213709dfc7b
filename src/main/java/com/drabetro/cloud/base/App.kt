package com.drabetro.cloud.base

import android.app.Application
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration

/**
 * onCreate runs only if the manifest names this class as the application.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // Every card loads its images through ImageLoader, which throws until it is initialised.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this))
    }
}
