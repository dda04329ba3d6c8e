package animation

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.lorrafen.find.the.difference.R

/**
 * Fades the consent activity's views in and out. Outside fullscreen the consent content slides in
 * from the bottom over its background.
 */
class AnimationsHelper(val context: Context) {

    val useSlideAnimation: Boolean = !context.resources.getBoolean(R.bool.eb_consent_fullscreen)

    /** Fades [view] in, unless it is visible already. */
    fun showView(view: View) {
        if (view.visibility == View.VISIBLE) return
        view.visibility = View.VISIBLE
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.eb_consent_fade_in))
    }

    /** Fades [view] out and hides it, then runs [onHidden]; a hidden view runs it at once. */
    fun hideView(view: View, onHidden: (() -> Unit)?) {
        if (view.visibility != View.VISIBLE) {
            onHidden?.invoke()
            return
        }
        val animation = AnimationUtils.loadAnimation(context, R.anim.eb_consent_fade_out)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) = Unit

            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.GONE
                onHidden?.invoke()
            }

            override fun onAnimationRepeat(animation: Animation) = Unit
        })
        view.startAnimation(animation)
    }
}
