package lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/** A second owner on [wrapper]'s lifecycle: an observer added through it lives as long. */
class WrappedLifecycleOwner(private val wrapper: LifecycleWrapper) : LifecycleOwner {
    override val lifecycle: Lifecycle get() = wrapper.lifecycle
}
