/*
 * Shows a non-cancelable star-rating dialog whose Lottie animation follows the chosen stars and
 * whose rate button routes the user by score. When the activity is created, the fragment reports
 * onRatingShown to an activity-scoped SettingsViewModel. A score above 3 opens the app's store
 * page and reports onAppRated, while a lower score opens a follow-up alert offering Telegram or a
 * send option. A tap on rate or exit logs an analytics event while a context is attached and then
 * closes the dialog.
 */
package com.welnevo.go2bus.ui.rating

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import com.airbnb.lottie.LottieAnimationView
import com.welnevo.go2bus.R
import com.welnevo.go2bus.logEvent
import com.welnevo.go2bus.openTelegram
import com.welnevo.go2bus.ui.settings.SettingsViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.math.abs
import kotlin.math.max

class RatingFragment : DialogFragment() {
    /**
     * Set in onActivityCreated; the rate button's listener reads it, so that call must have run
     * before any click, and touching it earlier throws.
     */
    private lateinit var settingsViewModel: SettingsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated layout becomes the whole content of the plain Dialog returned by
        // onCreateDialog.
        return inflater.inflate(R.layout.fragment_rating, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the dialog is not cancelable, this exit button and the rate button are the
        // user's ways to close it from this fragment.
        requireView().findViewById<AppCompatImageButton>(R.id.rating_btn_exit)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The event is logged only while the fragment still has a context, but the
                    // dialog closes either way.
                    context?.let { it.logEvent("go2bus_rate_us_dismiss_button") }
                    dismiss()
                }
            })

        requireView().findViewById<MaterialButton>(R.id.rating_btn_rate)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The rating is read from the bar at click time, so it reflects the last star
                    // change.
                    val bar = requireView().findViewById<AppCompatRatingBar>(R.id.rating_rt_bar)
                    context?.let {
                        it.logEvent(
                            "go2bus_rating",
                            bundleOf("go2bus_star" to bar.rating.toString())
                        )
                    }

                    // Only ratings above 3, such as 4 or 5, go to the store; exactly 3 stars takes
                    // the low-rating path.
                    if (bar.rating > 3) {
                        openRateStore()
                        settingsViewModel.onAppRated()
                    } else {
                        // The alert is a separate dialog not owned by this fragment, so it stays
                        // open after dismiss() below closes the rating dialog.
                        MaterialAlertDialogBuilder(
                            view.context,
                            R.style.Dialog
                        )
                            .setTitle(R.string.low_rating_dialog_title)
                            .setMessage(R.string.low_rating_dialog_msg)
                            .setPositiveButton(R.string.low_rating_dialog_telegram,
                                object :
                                    DialogInterface.OnClickListener {
                                    override fun onClick(di: DialogInterface, i: Int) {
                                        view.context.openTelegram()
                                        di.dismiss()
                                    }
                                }
                            )
                            .setNegativeButton(R.string.low_rating_dialog_send,
                                object :
                                    DialogInterface.OnClickListener {
                                    override fun onClick(di: DialogInterface, i: Int) {
                                        MaterialAlertDialogBuilder(
                                            view.context,
                                            R.style.Dialog
                                        )
                                            .setTitle(R.string.rate_was_send)
                                            .setMessage(R.string.thanks_for_rate)
                                            .create()
                                            .show()
                                        di.dismiss()
                                    }
                                }
                            )
                            .create()
                            .show()
                    }

                    // Runs on both paths, so every rate tap closes the rating dialog, whether the
                    // store or the low-rating alert follows.
                    dismiss()
                }
            })

        val anim = requireView().findViewById<LottieAnimationView>(R.id.rating_lottie_anim)
        // 0.5 is the progress that 3 stars maps to in the listener below, so the animation starts
        // on its middle frame before any star is chosen.
        anim.setProgress(0.5f)
        requireView().findViewById<AppCompatRatingBar>(R.id.rating_rt_bar)
            .setOnRatingBarChangeListener(object : RatingBar.OnRatingBarChangeListener {
                override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
                    // The rate button is enabled only while some stars are selected; clearing the
                    // bar back to 0 disables it again.
                    requireView().findViewById<MaterialButton>(R.id.rating_btn_rate).isEnabled =
                        rating != 0f

                    // Maps 1..5 stars onto the animation's 0..1 progress range.
                    val progress = max(0.0f, (rating - 1) / 4)
                    val currentAnim =
                        requireView().findViewById<LottieAnimationView>(R.id.rating_lottie_anim)
                    // Animates from the current frame instead of jumping, at 1000 ms per full unit
                    // of progress: going from 3 stars (0.5) to 5 stars (1.0) takes 500 ms, and 0
                    // stars gives (0 - 1) / 4 = -0.25, which is clamped to 0.
                    val previous = currentAnim.progress
                    val animator = ValueAnimator.ofFloat(previous, progress)
                    animator.duration = (abs(progress - previous) * 1000).toLong()
                    animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                            // the dialog may be gone before the animation ends
                            (view ?: return).findViewById<LottieAnimationView>(R.id.rating_lottie_anim)
                                .apply {
                                    this.progress = valueAnimator.animatedValue as Float
                                }
                        }
                    })
                    animator.start()
                }
            })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to the activity, so this fragment shares its instance with
        // other fragments of that activity. The activity!! call throws if the fragment is
        // detached, and onRatingShown runs on every onActivityCreated, including after recreation.
        settingsViewModel = ViewModelProviders.of(activity!!)[SettingsViewModel::class.java]
        settingsViewModel.onRatingShown()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context!!)
        // With cancelable off, back presses and taps outside don't close the dialog. The context!!
        // call above throws if the fragment is not attached.
        isCancelable = false
        return dialog
    }

    private fun openRateStore() {
        // The market scheme targets an installed store app. If none can handle it, startActivity
        // throws ActivityNotFoundException and the web listing below opens instead.
        val uri = Uri.parse("market://details?id=" + context!!.packageName)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // NO_HISTORY keeps the store out of the back stack once the user leaves it. NEW_DOCUMENT
        // together with MULTIPLE_TASK opens it as its own task.
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                    or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )

        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        "http://play.google.com/store/apps/details?id=" + context!!.packageName
                    )
                )
            )
        }

    }

    companion object
}
