package scopes

import app.coroutines2.AppScopes
import kotlinx.coroutines.CoroutineScope

/**
 * The scope that the consent flows run in: the app's default scope.
 */
object ConsentScope {
    val scope: CoroutineScope get() = AppScopes.defaultScope
}
