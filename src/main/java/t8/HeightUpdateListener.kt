package t8

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams

/** Gives [view] the height that [animator] is at on each frame. */
internal class HeightUpdateListener(
    private val view: View,
    private val animator: ValueAnimator
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.updateLayoutParams<ViewGroup.LayoutParams> {
            height = animator.animatedValue as Int
        }
    }
}
