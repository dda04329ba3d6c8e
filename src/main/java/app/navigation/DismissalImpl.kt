package app.navigation

import router.Router

/**
 * Default implementation of [Dismissal].
 *
 * Delegates [execute] to [Router.goBack].
 *
 * @property navigator Used to navigate back.
 */
open class DismissalImpl(
    val navigator: Router,
) : Dismissal {
    /**
     * Navigates back through [navigator].
     */
    final override fun execute() = navigator.goBack()
}
