/*
 * Card for one Weibo post: author header, collapsible text, an image strip and an optional video
 * entry. bindData resets each part it touches, so a reused card shows only the new post. It clears
 * the text at once and fills it after a 10 ms delay. Tapping the video area first requests a
 * playable URL for data.contentid and plays it only when the reply's msg is "success", showing a
 * toast otherwise. Tapping the header opens WeiboPublicIDActivity with type 0. The expand state is
 * written back into the data object.
 */
package com.drabetro.cloud.wechatandweibo.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.drabetro.cloud.activities.LiveVideoPalyActivity
import com.drabetro.cloud.base.AppData
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.cjy.live.view.CollapsedTextView
import com.drabetro.cloud.cjy.live.view.LiveThumbView
import com.drabetro.cloud.entities.TwoWeiEntity
import com.drabetro.cloud.entities.WeiboVideoEntity
import com.drabetro.cloud.views.RoundImageView
import com.drabetro.cloud.wechatandweibo.activity.WeiboPublicIDActivity
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.nostra13.universalimageloader.core.ImageLoader
import com.wondertek.cj_yun.R

class WeiBoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {
    /**
     * Maps a view id to its found child; an id is stored only after a successful lookup.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    init {
        LayoutInflater.from(context).inflate(R.layout.twowei_weibo_item_view, this)
        findCachedView<LinearLayout>(R.id.cardLayout).background = ShapeUtils.createRectangleGradientDrawable(
            resources.getDimension(R.dimen.DIMEN_6DP),
            Color.WHITE
        )
    }


    // Looks up a child view by id and remembers it for later calls
    fun <T : View> findCachedView(id: Int): T {
        return with(viewCache) {
            this[id] ?: findViewById<T>(id)?.also { this[id] = it }
        } as T
    }

    /**
     * Sends type 0 with the weiboid, while WeChatView starts the same activity with type 1 and the
     * wechatid.
     */
    private fun openWeiboAccount(data: TwoWeiEntity.MetaData) {
        context.startActivity(Intent().also {
            it.setClass(context, WeiboPublicIDActivity::class.java)
            it.putExtra("id", data.weiboid)
            it.putExtra("type", 0)
            it.putExtra("title", data.name)
        })
    }

    /**
     * Returns nothing; the result arrives through the CmsSubscriber callbacks, and playback starts
     * from onSuccess.
     */
    private fun requestAndPlayVideo(data: TwoWeiEntity.MetaData) {
        CTMediaCloudRequest.getInstance()
                .requestWeiBoVideoUrl(
                    data.contentid,
                    WeiboVideoEntity::class.java,
                    object : CmsSubscriber<WeiboVideoEntity>(context) {
                        // Inside this callback, data is the WeiboVideoEntity reply, which shadows
                        // the outer post.
                        override fun onSuccess(data: WeiboVideoEntity) {
                            // Only an exact "success" message counts; any other msg, including
                            // null, shows the URL failure toast.
                            if ("success" == data.msg) {
                                context.startActivity(
                                    Intent(
                                        context,
                                        LiveVideoPalyActivity::class.java
                                    ).also {
                                        it.putExtra("url", data.url)
                                        // An empty title is passed to the player.
                                        it.putExtra("title", "")
                                    })
                            } else {
                                Toast.makeText(
                                    context,
                                    R.string.weibo_video_url_fail,
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        }

                        // A failed request shows a different toast from a reply whose msg is not
                        // "success".
                        override fun onFailure(error: String) {
                            Toast.makeText(
                                context,
                                R.string.weibo_video_request_fail,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    })
    }

    fun bindData(data: TwoWeiEntity.MetaData) {
        ImageLoader.getInstance().displayImage(
            data.icon,
            findCachedView<RoundImageView>(R.id.avatarView),
            ImageOptionsUtils.getOptions(R.drawable.person)
        )
        findCachedView<TextView>(R.id.nickNameView).text = data.name
        findCachedView<TextView>(R.id.timeView).text = data.time
        // The text is cleared at once so the previous post's text does not show during the delay
        // below.
        findCachedView<CollapsedTextView>(R.id.contentTextView).setText("")
        // The content is set 10 ms later on the view's queue. If bindData runs again within that
        // window, both runnables run in order and the later one wins.
        postDelayed({
            findCachedView<CollapsedTextView>(R.id.contentTextView).apply {
                // The stored expand flag is applied before the text. The listener writes each
                // toggle into data.isExpand, so the state stays with the data item, not the reused
                // view.
                setmIsExpanded(data.isExpand)
                setText(data.content)
                setOnExpandClickListener {
                    data.isExpand = it
                }
            }
        }, 10)
        val images = data.images
        if (!images.isNullOrEmpty()) {
            // Only thumb URLs go to LiveThumbView; for example, three images give a three-item
            // list.
            val thumbList = mutableListOf<String>()
            for (metaData in images) {
                thumbList.add(metaData.thumb)
            }
            findCachedView<LiveThumbView>(R.id.thumbView).setThumbs(thumbList)
            // A recycled view may have hidden the thumbnails for a post without images.
            findCachedView<LiveThumbView>(R.id.thumbView).visibility = VISIBLE
        } else {
            // Hidden when images is null or empty.
            findCachedView<LiveThumbView>(R.id.thumbView).visibility = GONE
        }
        // The video area is shown only for a non-empty videourl; TextUtils.isEmpty treats null as
        // empty.
        findCachedView<RelativeLayout>(R.id.videoLayout).visibility = when {
            TextUtils.isEmpty(data.videourl) -> GONE
            else -> VISIBLE
        }
        // The video thumbnail is loaded even when the video area is hidden.
        ImageLoader.getInstance().displayImage(
            data.videothumb,
            findCachedView<ImageView>(R.id.videoThumbView),
            ImageOptionsUtils.getOptions(
                AppData.getInstance().getDefaultId_16_9()
            )
        )
        // Both listeners are replaced on every bind, so taps always use the current post.
        findCachedView<RelativeLayout>(R.id.videoLayout).setOnClickListener { requestAndPlayVideo(data) }
        findCachedView<LinearLayout>(R.id.topView).setOnClickListener { openWeiboAccount(data) }
    }
}
