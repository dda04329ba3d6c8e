/*
 * Runs one mediator load for a rewarded controller as a suspend block. It waits for an activity,
 * passes the mediator config and the controller's dependencies to the mediator loader, and turns
 * any exception into a MediatorResult.Error. The result reaches onMediatorFinished only if the
 * mediator still reports that it is loading.
 */
package app.callbacks

import adslog.AppLoggers
import com.lorrafen.ads.activityFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.first
import mediator.MediatorParams
import mediator.MediatorResult
import java.util.logging.Level

class MediatorLoadCoroutine(private val controller: RewardedController) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val state = try {
            // This suspends until the tracker's activity flow emits, so the load cannot start
            // before an activity is available.
            val activity = activityFlow(controller.activityTracker).first()
            val mediator = controller.mediator
            // The mediator config is read once for the enabled flag and again for the timeout.
            val isEnabled = controller.configProvider.getMediatorConfig().isEnabled()
            val timeoutMillis = controller.configProvider.getMediatorConfig().timeoutMillis
            val dependencies = controller.dependencies
            mediator.loader.load(
                activity,
                MediatorParams(isEnabled, timeoutMillis, dependencies.mediatorLogger),
                dependencies.impressionId,
                controller.loadTracker,
            )
        } catch (error: Throwable) {
            when (error) {
                // A timeout is reported as "tmax"
                is TimeoutCancellationException -> {
                    MediatorResult.Error("tmax")
                }
                else -> {
                    // All other failures are logged at SEVERE with their stack trace.
                    val logger = AppLoggers.main
                    val level = Level.SEVERE
                    if (logger.isEnabled) {
                        logger.delegate.log(level, "Mediator finished with exception", error)
                    }
                    // A null exception message becomes an empty string.
                    MediatorResult.Error(error.message.orEmpty())
                }
            }
        }

        // If the mediator has already stopped loading, the result is logged nowhere and dropped
        // without a callback.
        if (controller.mediator.isLoading()) {
            val logger = AppLoggers.main
            val level = Level.INFO
            if (logger.isEnabled) {
                logger.delegate.log(level, "Mediator finished with $state")
            }
            // The second argument is always false here.
            controller.onMediatorFinished(
                state,
                false
            )
        }
    }

}
