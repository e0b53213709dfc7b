package com.drabetro.cloud.cjy.live.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView

/**
 * Text that shows at most COLLAPSED_LINES lines, ellipsized, until a tap expands it; another tap
 * collapses it again.
 */
class CollapsedTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : TextView(context, attrs, defStyle) {
    private var mIsExpanded = false

    /**
     * Null until set; taps still toggle without a listener.
     */
    private var expandClickListener: ((Boolean) -> Unit)? = null

    init {
        ellipsize = TextUtils.TruncateAt.END
        // Starts collapsed, and the ellipsis shows only when the text runs past COLLAPSED_LINES.
        setmIsExpanded(false)
        setOnClickListener {
            setmIsExpanded(!mIsExpanded)
            expandClickListener?.invoke(mIsExpanded)
        }
    }

    fun setmIsExpanded(expanded: Boolean) {
        mIsExpanded = expanded
        // Int.MAX_VALUE lifts the limit. This never calls the listener (only taps do), so a stored
        // state can be restored silently.
        maxLines = if (expanded) Int.MAX_VALUE else COLLAPSED_LINES
    }

    /**
     * Receives the new state after each tap.
     */
    fun setOnExpandClickListener(listener: (Boolean) -> Unit) {
        expandClickListener = listener
    }

    companion object {
        const val COLLAPSED_LINES = 3
    }
}
