package lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Checks on an activity before a screen is opened from it.
 */
object ActivityChecks {

    /** Whether the activity is resumed, in front of the user. */
    @JvmStatic
    fun isInForeground(activity: LifecycleOwner): Boolean =
        activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
}
