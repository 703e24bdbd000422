/*
 * Inflates the controller layout into itself, and setCallbacks later wires its expand text and
 * close image to the caller's lambdas.
 */
package com.welnevo.go2bus.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.welnevo.go2bus.R

/**
 * The bar over a bottom sheet: "expand" collapses the sheet to its peek, the cross hides it.
 */
class BottomSheetController(context: Context) : FrameLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.bottom_sheet_controller, this, true)
    }

    fun setCallbacks(onCollapse: () -> Unit, onHide: () -> Unit) {
        // The !! throws if the inflated layout lacks either id.
        findViewById<android.view.View>(R.id.controller_tv_expand)!!.setOnClickListener { onCollapse() }
        findViewById<android.view.View>(R.id.controller_img_closeRoute)!!.setOnClickListener { onHide() }
    }
}
