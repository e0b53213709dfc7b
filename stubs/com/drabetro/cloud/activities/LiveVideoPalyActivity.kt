// Stand-in for the app's video player, which isn't among these sources: it shows the "title" and
// "url" it was opened with.
package com.drabetro.cloud.activities

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

/**
 * A plain stand-in screen that shows in a TextView the extras it was opened with.
 */
open class ExtrasActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras ?: Bundle()
        setContentView(TextView(this).also { view ->
            view.text = extras.keySet().sorted().joinToString("\n") { "$it: ${extras.get(it)}" }
        })
    }
}

class LiveVideoPalyActivity : ExtrasActivity()
