// Stand-in for the media cloud client SDK, which can't be had here: only the calls this app makes,
// sent to the server that the system property ctmediacloud.url names (by default this machine).
package com.drabetro.ctmediacloud

import android.os.Handler
import android.os.Looper
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.google.gson.Gson
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class CTMediaCloudRequest private constructor() {
    /**
     * GETs the playable URL of a weibo video off the main thread and parses the JSON reply into clazz.
     */
    fun <T> requestWeiBoVideoUrl(contentid: String?, clazz: Class<T>, subscriber: CmsSubscriber<T>) {
        val mainHandler = Handler(Looper.getMainLooper())
        Thread {
            try {
                val server = System.getProperty("ctmediacloud.url", "http://localhost:8080")
                val connection = URL(
                    "$server/weibo/video?contentid=" + URLEncoder.encode(contentid.orEmpty(), "UTF-8")
                ).openConnection() as HttpURLConnection
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    throw IOException("HTTP ${connection.responseCode}")
                }
                val entity = connection.inputStream.reader().use { Gson().fromJson(it, clazz) }
                    ?: throw IOException("empty reply")
                mainHandler.post { subscriber.onSuccess(entity) }
            } catch (e: Exception) {
                mainHandler.post { subscriber.onFailure(e.toString()) }
            }
        }.start()
    }

    companion object {
        private val instance = CTMediaCloudRequest()

        fun getInstance() = instance
    }
}
