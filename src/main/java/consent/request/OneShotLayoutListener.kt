package consent.request

import android.view.View

/**
 * Removes itself on the first layout change and updates the fragment's scroll indicators.
 */
internal class OneShotLayoutListener(
    val fragment: ConsentRequestFragment
) : View.OnLayoutChangeListener {
    /**
     * Uninstall this listener and notify fragment.
     */
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed first, so later layouts never call it again. Each state change installs a fresh
        // listener.
        v.removeOnLayoutChangeListener(this)
        fragment.updateScrollIndicators()
    }
}
