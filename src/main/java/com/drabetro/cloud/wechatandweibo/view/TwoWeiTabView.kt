/*
 * Two-tab switcher between a Weibo tab on the left (position 0) and a WeChat tab on the right
 * (position 1). A click only reports the tapped position to the listener. The highlight moves only
 * when the caller calls setCurrentItem, which swaps icons and text colors and records curPos.
 * bindConfig decides visibility from the two show flags. Child views are looked up once and kept
 * in viewCache.
 */
package com.drabetro.cloud.wechatandweibo.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.entities.TwoWeiConfigEntity
import com.wondertek.cj_yun.R

class TwoWeiTabView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle), View.OnClickListener {

    /**
     * Receives 0 or 1 from onClick; while it is null, clicks do nothing.
     */
    private var tabChangeListener: ((Int) -> Unit)? = null

    /**
     * Maps a view id to its found child; an id is stored only after a successful lookup.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    init {
        LayoutInflater.from(context).inflate(R.layout.twowei_tab_view, this)
        findCachedView<LinearLayout>(R.id.leftView).setOnClickListener(this)
        findCachedView<LinearLayout>(R.id.rightView).setOnClickListener(this)
        background = ShapeUtils.createRectangleGradientDrawable(
            resources.getDimension(R.dimen.DIMEN_4DP),
            Color.WHITE
        )
    }

    // Looks up a child view by id and remembers it for later calls
    fun <T : View> findCachedView(id: Int): T {
        return with(viewCache) {
            this[id] ?: findViewById<T>(id)?.also { this[id] = it }
        } as T
    }

    private fun selectWeiboTab() {
        // Reselecting the current tab returns early, so icons and colors are not reset.
        if (curPos == 0) {
            return
        }
        curPos = 0
        findCachedView<ImageView>(R.id.leftIconView).setImageResource(R.drawable.weibo_selected_icon)
        findCachedView<TextView>(R.id.leftTextView).setTextColor(
            ContextCompat.getColor(
                context,
                R.color.color_292934
            )
        )
        findCachedView<ImageView>(R.id.rightIconView).setImageResource(R.drawable.wechat_unselect_icon)
        findCachedView<TextView>(R.id.rightTextView).setTextColor(
            ContextCompat.getColor(
                context,
                R.color.color_c3c3c3
            )
        )
    }

    /**
     * Holds the highlighted tab, 0 for Weibo and 1 for WeChat. Both select methods and bindConfig
     * share it.
     */
    var curPos = 0

    private fun selectWechatTab() {
        if (curPos == 1) {
            return
        }
        curPos = 1
        findCachedView<ImageView>(R.id.leftIconView).setImageResource(R.drawable.weibo_unselect_icon)
        findCachedView<TextView>(R.id.leftTextView).setTextColor(
            ContextCompat.getColor(
                context,
                R.color.color_c3c3c3
            )
        )
        findCachedView<ImageView>(R.id.rightIconView).setImageResource(R.drawable.wechat_selected_icon)
        findCachedView<TextView>(R.id.rightTextView).setTextColor(
            ContextCompat.getColor(
                context,
                R.color.color_292934
            )
        )
    }

    fun bindConfig(data: TwoWeiConfigEntity?) {
        // The flags are added as counts. A sum of 0 means neither channel is enabled, and a null
        // config is treated the same way.
        if (data == null || (data.showwb + data.showwx) == 0) {
            this.visibility = GONE
            return
        }

        // With both channels enabled the bar is shown. With exactly one, for example showwb=0 and
        // showwx=1 (sum 1), curPos becomes 1 and the bar stays hidden.
        if ((data.showwb + data.showwx) == 2) {
            this.visibility = VISIBLE
        } else {
            curPos = when {
                data.showwx == 1 -> 1
                else -> 0
            }
            this.visibility = GONE
        }
    }

    override fun onClick(v: View?) {
        // View equality here is identity, so this matches only the cached container objects.
        if (v == findCachedView<LinearLayout>(R.id.leftView)) {
            tabChangeListener?.invoke(0)
        } else if (v == findCachedView<LinearLayout>(R.id.rightView)) {
            tabChangeListener?.invoke(1)
        }
    }

    fun setCurrentItem(curPos: Int) {
        // Positions other than 0 and 1 are ignored.
        when (curPos) {
            0 -> selectWeiboTab()
            1 -> selectWechatTab()
        }
    }

    fun setOnTabChangeListener(listener: (Int) -> Unit) {
        tabChangeListener = listener
    }
}
