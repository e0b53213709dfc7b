/*
 * Drives the tab bar, wechat card and weibo card in a Robolectric activity. Each test shows one
 * view, binds a config or MetaData, clicks children found by id, and checks visibility, text,
 * launched intents and toasts. The video test gets its answers from a local HttpServer named in
 * the ctmediacloud.url property, and polls the main looper for the reply posted back from the
 * request thread.
 */
package com.drabetro.cloud.wechatandweibo.view

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.drabetro.cloud.activities.LiveVideoPalyActivity
import com.drabetro.cloud.entities.TwoWeiCommonEntity
import com.drabetro.cloud.entities.TwoWeiConfigEntity
import com.drabetro.cloud.entities.TwoWeiEntity
import com.drabetro.cloud.wechatandweibo.activity.WeChatActivity
import com.drabetro.cloud.wechatandweibo.activity.WeiboPublicIDActivity
import com.sun.net.httpserver.HttpServer
import com.wondertek.cj_yun.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TwoWeiViewsTest {
    /**
     * JUnit makes a new instance for each test, so each test has its own activity and launch
     * queue, and a post whose isExpand starts false.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val post = TwoWeiEntity.MetaData(
        wechatid = "wx1", weiboid = "wb1", name = "City News", time = "11:00", content = "Tonight", contentid = "c1",
        list = listOf(TwoWeiCommonEntity("a1", title = "First"), TwoWeiCommonEntity("a2", title = "Second")),
        images = List(3) { TwoWeiCommonEntity() }
    )

    private fun <T : View> show(view: T) = view.also { activity.setContentView(it) }

    private fun <T : View> View.find(id: Int) = findViewById<T>(id)

    private fun text(parent: View, id: Int) = parent.find<TextView>(id).text.toString()

    /**
     * Runs main-looper tasks due within the next 10 ms; the weibo tests call it after bindData and
     * before reading the card.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))

    private fun assertOpened(screen: Class<*>, vararg extras: Pair<String, Any?>) {
        // nextStartedActivity removes the intent it returns, so successive calls check launches in
        // order. With none queued it returns null and the next line fails.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        // Values are compared with equals, so the type must match as well: 1 passes only if an Int
        // was stored.
        extras.forEach { assertEquals(it.second, intent.extras!!.get(it.first)) }
    }

    @Test
    fun tabBarShowsOnlyWhenBothSourcesAreOn() {
        val tabs = show(TwoWeiTabView(activity))
        tabs.bindConfig(null)
        assertEquals(View.GONE, tabs.visibility)
        tabs.bindConfig(TwoWeiConfigEntity(1, 1))
        assertEquals(View.VISIBLE, tabs.visibility)
        tabs.bindConfig(TwoWeiConfigEntity(0, 0))
        assertEquals(View.GONE, tabs.visibility)
        tabs.bindConfig(TwoWeiConfigEntity(1, 1))
        // With wechat only, (0, 1), the bar hides and curPos becomes 1; with weibo only, checked
        // below, curPos becomes 0.
        tabs.bindConfig(TwoWeiConfigEntity(0, 1))
        assertEquals(listOf(View.GONE, 1), listOf(tabs.visibility, tabs.curPos))
        tabs.bindConfig(TwoWeiConfigEntity(1, 0))
        assertEquals(listOf(View.GONE, 0), listOf(tabs.visibility, tabs.curPos))
    }

    @Test
    fun tabClicksOnlyReportTheTabAndSetCurrentItemMovesTheHighlight() {
        val tabs = show(TwoWeiTabView(activity))
        val clicked = mutableListOf<Int>()
        tabs.setOnTabChangeListener { clicked.add(it) }
        tabs.find<View>(R.id.rightView).performClick()
        tabs.find<View>(R.id.leftView).performClick()
        assertEquals(listOf(1, 0), clicked)
        // The expected highlight is left icon, right icon, left text color, right text color; the
        // weibo state marks the left tab.
        val weibo = listOf(R.drawable.weibo_selected_icon, R.drawable.wechat_unselect_icon, R.color.color_292934, R.color.color_c3c3c3)
        val wechat = listOf(R.drawable.weibo_unselect_icon, R.drawable.wechat_selected_icon, R.color.color_c3c3c3, R.color.color_292934)
        val highlight = {
            listOf(R.id.leftIconView, R.id.rightIconView).map { shadowOf(tabs.find<ImageView>(it).drawable).createdFromResId } +
                listOf(R.id.leftTextView, R.id.rightTextView).map { tabs.find<TextView>(it).currentTextColor }
        }
        val expect = { ids: List<Int> -> ids.take(2) + ids.drop(2).map { activity.getColor(it) } }
        assertEquals(expect(weibo), highlight())
        tabs.setCurrentItem(1)
        assertEquals(expect(wechat), highlight())
        // An index past the two tabs is ignored: curPos stays 1 and the wechat highlight stays.
        tabs.setCurrentItem(5)
        assertEquals(listOf(1, expect(wechat)), listOf(tabs.curPos, highlight()))
        tabs.setCurrentItem(0)
        assertEquals(expect(weibo), highlight())
    }

    @Test
    fun weChatCardShowsOneRowPerArticleInListOrder() {
        val card = show(WeChatView(activity))
        val rows = card.find<ViewGroup>(R.id.listLayout)
        card.bindData(post)
        assertEquals("City News 11:00", "${text(card, R.id.nickNameView)} ${text(card, R.id.timeView)}")
        assertEquals(listOf("First", "Second"), (0 until rows.childCount).map { text(rows.getChildAt(it), R.id.titleView) })
        // The expected thumbnail width is the screen width less DIMEN_30DP, and the height is that
        // divided by 2.19 and truncated, so a 1000 px width gives 456.
        val width = activity.resources.displayMetrics.widthPixels - activity.resources.getDimensionPixelSize(R.dimen.DIMEN_30DP)
        assertEquals((width / 2.19).toInt(), rows.getChildAt(0).find<View>(R.id.thumbView).layoutParams.height)
        // Rebinding replaces the rows rather than adding to them: one article leaves one row, and
        // a MetaData with a null list leaves none.
        card.bindData(TwoWeiEntity.MetaData(list = post.list!!.take(1)))
        assertEquals(1, rows.childCount)
        card.bindData(TwoWeiEntity.MetaData())
        assertEquals(0, rows.childCount)
    }

    @Test
    fun weChatTapsOpenTheArticleAndTheAccount() {
        val card = show(WeChatView(activity))
        card.bindData(post)
        // Tapping the second row opens the article screen with that row's contentid.
        card.find<ViewGroup>(R.id.listLayout).getChildAt(1).performClick()
        assertOpened(WeChatActivity::class.java, "contentid" to "a2")
        card.find<View>(R.id.topView).performClick()
        // The header opens the account screen with the wechat id, type 1 and the name as title.
        assertOpened(WeiboPublicIDActivity::class.java, "id" to "wx1", "type" to 1, "title" to "City News")
    }

    @Test
    fun weiboCardShowsThePostAndKeepsItsExpandState() {
        val card = show(WeiBoView(activity))
        val (content, thumbs, video) = listOf(R.id.contentTextView, R.id.thumbView, R.id.videoLayout).map { card.find<View>(it) }
        card.bindData(post)
        idle()
        assertEquals("City News 11:00 Tonight", listOf(R.id.nickNameView, R.id.timeView, R.id.contentTextView).joinToString(" ") { text(card, it) })
        // Expects collapsed text to allow 3 lines, three visible thumbnails for the three images,
        // and a hidden video area since there is no videourl.
        assertEquals(listOf(3, View.VISIBLE, 3, View.GONE),
            listOf((content as TextView).maxLines, thumbs.visibility, (thumbs as ViewGroup).childCount, video.visibility))
        content.performClick()
        // The tap stores the new expand state back into the bound MetaData.
        assertEquals(true, post.isExpand)
        card.bindData(TwoWeiEntity.MetaData(videourl = "v.mp4"))
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(thumbs.visibility, video.visibility))
        // Binding the same post again restores the expanded state from isExpand, so maxLines is
        // unlimited.
        card.bindData(post)
        idle()
        assertEquals(listOf(Int.MAX_VALUE, View.VISIBLE), listOf(content.maxLines, thumbs.visibility))
    }

    @Test
    fun weiboVideoTapPlaysASuccessfulReplyAndToastsTheRest() {
        // The server thread reads reply and writes asked on each request, so changing reply
        // changes the next answer.
        var reply = """{"msg":"success","url":"http://video/1.mp4"}"""
        var asked = ""
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            asked = exchange.requestURI.query
            exchange.sendResponseHeaders(200, 0)
            exchange.responseBody.use { it.write(reply.toByteArray()) }
        }
        server.start()
        System.setProperty("ctmediacloud.url", "http://127.0.0.1:${server.address.port}")
        val card = show(WeiBoView(activity))
        card.bindData(post)
        val video = card.find<View>(R.id.videoLayout)
        video.performClick()
        // Waits for the player launch; peek leaves the intent queued for assertOpened to remove.
        awaitMain { shadowOf(activity).peekNextStartedActivity() }
        assertOpened(LiveVideoPalyActivity::class.java, "url" to "http://video/1.mp4", "title" to "")
        assertEquals("contentid=c1", asked)
        reply = """{"msg":"fail"}"""
        video.performClick()
        assertEquals(activity.getString(R.string.weibo_video_url_fail), awaitMain { ShadowToast.getTextOfLatestToast() })
        server.stop(0)
        // Clears the earlier toast so that the wait below returns only the toast from the refused
        // connection.
        ShadowToast.reset()
        video.performClick()
        assertEquals(activity.getString(R.string.weibo_video_request_fail), awaitMain { ShadowToast.getTextOfLatestToast() })
    }

    @Test
    fun weiboHeaderTapOpensTheAccount() {
        val card = show(WeiBoView(activity))
        card.bindData(post)
        card.find<View>(R.id.topView).performClick()
        assertOpened(WeiboPublicIDActivity::class.java, "id" to "wb1", "type" to 0, "title" to "City News")
    }

    // The reply comes from a background thread through the main looper.
    private fun <T> awaitMain(result: () -> T?): T {
        // Up to 500 rounds of idling the main looper and then sleeping 20 ms, about 10 s in all,
        // before giving up; the first non-null result ends the wait.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            result()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no reply on the main thread")
    }
}
