package app.navigation

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

/**
 * Represents a navigation operation that can be
 * dispatched through [Navigator].
 */
sealed class NavigationCommand {
    /**
     * Pops the current fragment from the back stack.
     */
    object PopBack : NavigationCommand()

    /**
     * Opens the specified activity.
     *
     * @property intent Intent to launch the target activity.
     */
    data class OpenActivity(val intent: Intent) : NavigationCommand()

    /**
     * Opens a fragment with the given arguments.
     *
     * @property screen Fragment class to instantiate.
     * @property args Arguments to pass to the fragment.
     */
    data class OpenFragment(
        val screen: KClass<out Fragment>,
        val args: Bundle?,
    ) : NavigationCommand()
}
