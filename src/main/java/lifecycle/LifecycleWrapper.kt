package lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/** Holds [owner]'s lifecycle for a [WrappedLifecycleOwner]. */
class LifecycleWrapper(owner: LifecycleOwner) {
    val lifecycle: Lifecycle = owner.lifecycle
}
