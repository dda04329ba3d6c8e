package app.config

import kotlinx.coroutines.flow.FlowCollector

/**
 * Waits for the initialization of [RemoteConfigManagerImpl]
 * before emitting to the flow.
 */
internal suspend fun asConfigFlowLambda(
    forceUpdate: Boolean,
    config: RemoteConfigManagerImpl,
    collector: FlowCollector<Unit>,
) {
    // Emits once after init; a forced update waits on initScope instead of initJob.
    if (forceUpdate) {
        config.initScope.await()
    } else {
        config.initJob.join()
    }

    return collector.emit(Unit)
}
