/*
 * Tracks a checked flag and exposes it as the drawable state state_checked, so a tint
 * ColorStateList that has a checked entry recolours the image.
 */
package com.welnevo.go2bus.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ImageViewCompat

/**
 * An image button with a checked state that its tint follows. A click does not toggle it: the
 * code sets isChecked from the state it shows.
 */
class TintableCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle), Checkable {

    private var checked = false

    var tint: ColorStateList?
        get() = ImageViewCompat.getImageTintList(this)
        set(value) = ImageViewCompat.setImageTintList(this, value)

    override fun isChecked() = checked

    override fun setChecked(checked: Boolean) {
        // Redraws only on a real change; setting the same value twice does nothing.
        if (this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
        }
    }

    override fun toggle() {
        isChecked = !checked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Asks the parent for one extra slot, which state_checked fills when checked. Unchecked,
        // the extra slot stays unused.
        val state = super.onCreateDrawableState(extraSpace + 1)
        if (checked) {
            mergeDrawableStates(state, intArrayOf(android.R.attr.state_checked))
        }
        return state
    }
}
