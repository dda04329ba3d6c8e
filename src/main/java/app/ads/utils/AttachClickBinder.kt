/*
 * One-shot listener that sets a click action the first time a view attaches, then unregisters
 * itself so later attaches don't rebind it.
 */
package app.ads.utils

import android.view.View
import android.widget.FrameLayout

internal class AttachClickBinder(
    private val view: FrameLayout,
    private val action: () -> Unit,
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        this.view.removeOnAttachStateChangeListener(this)
        view.setOnClickListener(ClickActionListener(action))
    }

    override fun onViewDetachedFromWindow(view: View) {
        // ignore, all handled in onViewAttachedToWindow
    }

}
