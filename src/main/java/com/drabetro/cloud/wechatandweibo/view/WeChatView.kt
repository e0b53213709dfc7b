/*
 * Card for one WeChat public account: avatar, name, time and a vertical list of article rows built
 * from data.list. bindData rebuilds the list on every call. Tapping a row opens WeChatActivity for
 * that article's contentid. Tapping the header opens WeiboPublicIDActivity with the account's
 * wechatid. Child views are looked up once and kept in viewCache.
 */
package com.drabetro.cloud.wechatandweibo.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.drabetro.cloud.base.AppData
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.entities.TwoWeiCommonEntity
import com.drabetro.cloud.entities.TwoWeiEntity
import com.drabetro.cloud.utils.ScreenUtils
import com.drabetro.cloud.views.RoundImageView
import com.drabetro.cloud.wechatandweibo.activity.WeChatActivity
import com.drabetro.cloud.wechatandweibo.activity.WeiboPublicIDActivity
import com.nostra13.universalimageloader.core.ImageLoader
import com.wondertek.cj_yun.R

class WeChatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {
    /**
     * Maps a view id to its found child; an id is stored only after a successful lookup.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    init {
        LayoutInflater.from(context).inflate(R.layout.twowei_wechat_item_view, this)
        findCachedView<LinearLayout>(R.id.cardLayout).background = ShapeUtils.createRectangleGradientDrawable(
            resources.getDimension(R.dimen.DIMEN_16DP),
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
     * Sends type 1 with the wechatid, while WeiBoView starts the same activity with type 0 and the
     * weiboid.
     */
    private fun openPublicAccountActivity(data: TwoWeiEntity.MetaData) {
        context.startActivity(Intent().also {
            it.setClass(context, WeiboPublicIDActivity::class.java)
            it.putExtra("id", data.wechatid)
            it.putExtra("type", 1)
            it.putExtra("title", data.name)
        })
    }

    private fun openDetailActivity(data: TwoWeiCommonEntity) {
        context.startActivity(Intent().also {
            it.setClass(context, WeChatActivity::class.java)
            it.putExtra("contentid", data.contentid)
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
        // The list is cleared first because bindData can run again on the same card; otherwise
        // rows from earlier bindings would pile up.
        findCachedView<LinearLayout>(R.id.listLayout).removeAllViews()
        val list = data.list
        if (!list.isNullOrEmpty()) {
            for (metaData in list) {
                // With a null root, the row's own root layout attributes are not applied, and the
                // list layout supplies params on addView.
                LayoutInflater.from(context)
                    .inflate(R.layout.twowei_wechat_item_view_item_view, null).also { view ->
                    val thumbView = view.findViewById<ImageView>(R.id.thumbView)
                    val titleView = view.findViewById<TextView>(R.id.titleView)
                    // The thumbnail width is the screen width minus DIMEN_30DP. For example, a
                    // 1080 px screen with a 90 px margin gives 990 px.
                    val w = ScreenUtils.getScreenWidth(context) - resources.getDimensionPixelSize(R.dimen.DIMEN_30DP)
                    // The height keeps a 2.19:1 ratio. For example, 990 / 2.19 ≈ 452.05, which
                    // toInt below truncates to 452 px.
                    val h = w / 2.19
                    // The width fills the row, and the height set here overrides WRAP_CONTENT.
                    thumbView.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).also {
                        it.height = h.toInt()
                    }
                    // Loads with the options from AppData's getDefaultId_16_9 image id.
                    ImageLoader.getInstance().displayImage(
                        metaData.thumb,
                        thumbView,
                        ImageOptionsUtils.getOptions(
                            AppData.getInstance().getDefaultId_16_9()
                        )
                    )
                    titleView.text = metaData.title
                    // Each listener captures its own metaData, so a tap opens that row's article.
                    view.setOnClickListener { openDetailActivity(metaData) }
                    findCachedView<LinearLayout>(R.id.listLayout).addView(view)
                }
            }
        }
        // The header listener is replaced on each bind, so it always uses the current account.
        findCachedView<LinearLayout>(R.id.topView).setOnClickListener { openPublicAccountActivity(data) }
    }
}
