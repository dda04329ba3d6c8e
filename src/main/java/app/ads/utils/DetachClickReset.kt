package app.ads.utils

import android.view.View
import android.widget.FrameLayout

internal class DetachClickReset(
    private val view: FrameLayout
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        // Ignore, no need to reset click.
    }

    /**
     * Runs once: it unregisters itself on the first detach, so the click action cannot fire while
     * detached.
     */
    override fun onViewDetachedFromWindow(view: View) {
        this.view.removeOnAttachStateChangeListener(this)
        // Removes currently installed click listener from the View.
        view.setOnClickListener(null)
    }

}
