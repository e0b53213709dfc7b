/*
 * Renders a sample screen in Robolectric with native graphics on a 411 by 1100 dp display. It
 * binds a little data to the tab bar, the wechat card, the weibo card and the indicator dots, and
 * stacks them in a dark vertical LinearLayout. It then lets the main looper run, draws the
 * window's decor view into a bitmap and writes it as a PNG.
 */
package com.drabetro.cloud.example

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.widget.LinearLayout
import com.drabetro.cloud.entities.TwoWeiCommonEntity
import com.drabetro.cloud.entities.TwoWeiConfigEntity
import com.drabetro.cloud.entities.TwoWeiEntity
import com.drabetro.cloud.views.WideScreenNewsPointsView
import com.drabetro.cloud.wechatandweibo.view.TwoWeiTabView
import com.drabetro.cloud.wechatandweibo.view.WeChatView
import com.drabetro.cloud.wechatandweibo.view.WeiBoView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

// Shows the four views with a little data and saves target/views-example.png (see README).
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1100dp")
class ViewsExample {
    @Test
    fun showViews() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Both sources are on, which keeps the tab bar visible.
        val tabs = TwoWeiTabView(activity).also { it.bindConfig(TwoWeiConfigEntity(1, 1)) }
        val weChat = WeChatView(activity).also {
            it.bindData(TwoWeiEntity.MetaData(name = "City News", time = "10:30", list = listOf(
                TwoWeiCommonEntity("1", title = "Bridge opens"), TwoWeiCommonEntity("2", title = "Weekend weather")
            )))
        }
        val weibo = WeiBoView(activity).also {
            it.bindData(TwoWeiEntity.MetaData(name = "City News", time = "11:00", content = "The festival starts tonight.",
                images = List(2) { TwoWeiCommonEntity() }, videourl = "festival.mp4"))
        }
        val dots = WideScreenNewsPointsView(activity).also {
            it.setPointCount(4)
            // setPointCount has already selected dot 0; this call moves the selection to the
            // second dot.
            it.setCurrentItem(1)
        }
        activity.setContentView(LinearLayout(activity).also { root ->
            root.orientation = LinearLayout.VERTICAL
            root.setBackgroundColor(Color.DKGRAY)
            listOf(tabs, weChat, weibo, dots).forEach(root::addView)
        })
        // Runs the weibo card's delayed text and lays the screen out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The decor view has a size only after the layout done while idling, and createBitmap
        // throws on a zero width or height.
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The target directory must already exist, or opening the stream throws. PNG is lossless,
        // so the quality of 100 has no effect.
        File("target/views-example.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
