package app.analytics3.scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The scope of the newer analytics manager: its config loading and its event handling run here.
 * SupervisorJob keeps one failing job from cancelling the others.
 */
object AnalyticsScopes {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
