package consent.manager

import consentlog.ConsentLog
import java.util.concurrent.TimeUnit
import java.util.logging.Level

/**
 * Turns each Int from the source flow into one resolved ConsentStep for the downstream collector.
 */
class ConsentStateFlow(
    private val flow: vw.c1_2<Int>,
    private val manager: ConsentManager
) : vw.i<ConsentStep> {

    override suspend fun collect(outCollector: vw.j<ConsentStep>) =
        flow.collect(ConsentStateCollector(outCollector, manager))

    /**
     * On each value waits for a region update, then publishes and emits the resolved consent step.
     */
    private class ConsentStateCollector(
        private val outCollector: vw.j<ConsentStep>,
        private val manager: ConsentManager,
    ) : vw.j<Int> {

        override suspend fun emit(value: Int) {
            val log = ConsentLog.instance
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[ConsentManager] try update region with timeout=1000ms")
            }
            // The region request is capped at 1000 ms and awaited before resolving, so
            // resolveConsentScreen sees any region that arrived in time.
            zw.c_2.a(
                zu.i(
                    zu.g(
                        ev.g(manager.regionDetector.requestRegion().i(1000L, TimeUnit.MILLISECONDS)) {
                            manager.shouldRequestConsent()
                        }
                    )
                )
            )

            val state = manager.resolveConsentScreen()
            // The step is published to consentEvents before the downstream emit, so those
            // subscribers see it even if the downstream collector suspends.
            manager.consentEvents.b(state)

            outCollector.emit(state)
        }
    }
}
