/*
 * Turns a stream of session ids into consent steps. ConsentManager's init collects it, once per
 * distinct session id. For each id, the collector refreshes the region within one second, resolves
 * the step through ConsentManager, publishes it on consentEvents and passes it downstream.
 */
package consent.manager

import consentlog.ConsentLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx3.await
import java.util.concurrent.TimeUnit
import java.util.logging.Level

class ConsentStateFlow(
    private val flow: Flow<Int>,
    private val manager: ConsentManager
) : Flow<ConsentStep> {

    override suspend fun collect(collector: FlowCollector<ConsentStep>) =
        flow.collect(ConsentStateCollector(collector, manager))

    /**
     * On each value waits for a region update, then publishes and emits the resolved consent step.
     */
    private class ConsentStateCollector(
        private val outCollector: FlowCollector<ConsentStep>,
        private val manager: ConsentManager,
    ) : FlowCollector<Int> {

        override suspend fun emit(value: Int) {
            val log = ConsentLog.instance
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[ConsentManager] try update region with timeout=1000ms")
            }
            // A failed or timed-out request completes through onErrorComplete, so the step is
            // still resolved, with the region the provider already holds; the wait lasts at most
            // 1000 ms.
            manager.regionDetector.requestRegion().timeout(1000L, TimeUnit.MILLISECONDS)
                .map { manager.shouldRequestConsent() }
                .ignoreElement()
                .onErrorComplete()
                .await()

            val state = manager.resolveConsentScreen()
            // Published before the downstream emit, so consentEvents subscribers get the step even
            // if the downstream collector suspends or throws.
            manager.consentEvents.onNext(state)

            outCollector.emit(state)
        }
    }
}
