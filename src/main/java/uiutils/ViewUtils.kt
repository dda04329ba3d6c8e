package uiutils

import android.view.View
import android.view.ViewGroup

object ViewUtils {
    /**
     * Removes [view] from its parent, if it has one.
     */
    fun detachFromParent(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
