package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Scope for the app's long-lived background coroutines.
 */
object AppScope {

    /**
     * SupervisorJob keeps one failing child from cancelling the others.
     */
    val context: CoroutineContext = SupervisorJob() + Dispatchers.Default

    val scope: CoroutineScope = CoroutineScope(context)
}
