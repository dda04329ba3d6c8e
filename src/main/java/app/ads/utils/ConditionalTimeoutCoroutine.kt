/*
 * Wraps a suspend block so it can be called with a scope, and a null result passes straight
 * through.
 */
package app.ads.utils

import kotlinx.coroutines.CoroutineScope

class ConditionalTimeoutCoroutine<T>(private val block: suspend (CoroutineScope) -> T?) {

    suspend operator fun invoke(scope: CoroutineScope): T? = block(scope)

}
