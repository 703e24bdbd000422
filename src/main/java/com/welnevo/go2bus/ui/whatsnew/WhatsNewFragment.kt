/*
 * Inflates the what's-new layout as a dialog whose only wired control is the close button.
 */
package com.welnevo.go2bus.ui.whatsnew

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.welnevo.go2bus.R

/**
 * The changes of this version, shown once after an update.
 */
class WhatsNewFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_whats_new, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The close button only dismisses the dialog; nothing else is run or stored here.
        view.findViewById<View>(R.id.whatsNew_btn_close).setOnClickListener { dismiss() }
    }
}
