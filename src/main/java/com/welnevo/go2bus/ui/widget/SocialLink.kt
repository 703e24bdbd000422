/*
 * Keeps the first child always visible as the toggle, and shows or hides every later child
 * together.
 */
package com.welnevo.go2bus.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * The map's social links: its first child opens the links shown after it; collapse hides them.
 */
class SocialLink @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        getChildAt(0)?.setOnClickListener { setLinksVisible(true) }
        // Runs after the children are inflated, so the links start hidden and the first child's
        // click can only reveal them.
        collapse()
    }

    fun collapse() = setLinksVisible(false)

    private fun setLinksVisible(visible: Boolean) {
        // Starts at 1, so the first child is never hidden.
        for (i in 1 until childCount) {
            getChildAt(i).visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
