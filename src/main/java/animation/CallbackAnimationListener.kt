package animation

import android.view.animation.Animation

/** Runs [onStart] when the animation starts, so the view it shows is visible while it animates. */
class CallbackAnimationListener(private val onStart: () -> Unit) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) = onStart()

    override fun onAnimationEnd(animation: Animation) = Unit

    override fun onAnimationRepeat(animation: Animation) = Unit
}
