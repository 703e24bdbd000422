/*
 * Shows a Lottie animation in a full-screen dialog that cannot be cancelled, and dismisses itself
 * when the animation ends. The caller must pass a composition through setLottieAnimation before
 * the view is created. The caller may also register a callback through setEndListener, which runs
 * once, shortly before the end. Both setters only store values in fields: onViewCreated reads the
 * composition, and the update listener reads the callback on every frame.
 */
package com.welnevo.go2bus.ui.screensaver

import android.animation.Animator
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.welnevo.go2bus.R
import com.welnevo.go2bus.ResourceIds

class SplashScreenFragment : DialogFragment() {

    private var listener: (() -> Unit)? = null
    private var lottieComposition: LottieComposition? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_splash_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<LottieAnimationView>(ResourceIds.screen_saver_anim).run {
            speed = 1f
            // Throws if setLottieAnimation was not called before the dialog's view was created.
            setComposition(lottieComposition!!)
            addAnimatorUpdateListener {
                // Notify the end listener once, when 80% of the animation has played
                if (it.animatedValue as Float >= 0.8f) {
                    listener?.invoke()
                    // Clearing the field stops every later frame above the threshold from firing
                    // the callback again.
                    listener = null
                }
            }
            addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {

                }

                override fun onAnimationEnd(animator: Animator) {
                    // The dialog closes only after the full animation, so the callback fired at
                    // 80% runs while it is still on screen.
                    dismiss()
                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationStart(animator: Animator) {

                }

            })
            playAnimation()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(context!!, R.style.FullScreenDialog).also { isCancelable = false }

    /**
     * Replaces any callback that has not fired yet.
     */
    fun setEndListener(listener: () -> Unit) {
        this.listener = listener
    }

    fun setLottieAnimation(lottieComposition: LottieComposition) {
        this.lottieComposition = lottieComposition
    }
}
