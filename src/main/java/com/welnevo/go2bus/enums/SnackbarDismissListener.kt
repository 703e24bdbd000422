/*
 * Click listener that dismisses the Snackbar it was built with, used for snackbar action views.
 */
package com.welnevo.go2bus.enums

import android.view.View
import com.google.android.material.snackbar.Snackbar

class SnackbarDismissListener(private val snackbar: Snackbar) : View.OnClickListener {
    override fun onClick(v: View?) {
        snackbar.dismiss()
    }
}
