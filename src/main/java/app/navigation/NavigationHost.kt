package app.navigation

import androidx.appcompat.app.AppCompatActivity
import animation.AnimationsHelper

/**
 * Provides the host context required for navigation operations.
 *
 * @property activity The current activity acting as the navigation entry point.
 * @property animationsHelper Supplies appropriate transition animations for fragment navigation.
 */
class NavigationHost(
    val activity: AppCompatActivity,
    val animationsHelper: AnimationsHelper,
)
