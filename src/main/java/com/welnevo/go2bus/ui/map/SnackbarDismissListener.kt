/*
 * Click listener that dismisses the snackbar it was built with, whatever view was clicked.
 */
package com.welnevo.go2bus.ui.map

import android.view.View
import com.google.android.material.snackbar.Snackbar

internal class SnackbarDismissListener(
    private val snackbar: Snackbar
) : View.OnClickListener {

    override fun onClick(v: View) {
        snackbar.dismiss()
    }
}
