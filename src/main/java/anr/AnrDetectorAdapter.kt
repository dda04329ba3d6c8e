/*
 * Exposes two lazily built DetectorStrategy instances through one start/stop switch. start picks
 * the primary or fallback detector from mode, building it on first use through AnrDetectorFactory.
 * stop halts whichever detectors have been built. The started flag turns a repeated start or stop
 * into a no-op, so each start pairs with at most one stop.
 */
package anr

import stabilityconfig.TrackerMode
import consent.ConsentSettings
import consent.ConsentState
import v4.AppLoggers
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

/**
 * Starts and stops a primary or fallback [DetectorStrategy] depending on [TrackerMode].
 */
internal class AnrDetectorAdapter(
    initialMode: TrackerMode,
    consentState: ConsentState,
    consentSettings: ConsentSettings
) : DetectorStrategy {

    /**
     * Built only when start first reads it, so a session that stays in Fallback never creates the
     * primary detector.
     */
    private val primaryDetector: Lazy<DetectorStrategy> = lazy(consentState.primaryDetectorProvider())

    private val secondaryDetector: Lazy<DetectorStrategy> = lazy(consentSettings.secondaryDetectorProvider())

    private val started = AtomicBoolean(false)

    @Volatile
    private var mode = initialMode

    override fun start() {
        // Only one concurrent caller wins the compareAndSet; a second start before stop returns
        // without starting or logging.
        if (started.compareAndSet(false, true)) {
            val detector = when (mode) {
                TrackerMode.Primary -> primaryDetector.value
                TrackerMode.Fallback -> secondaryDetector.value
            }
            detector.start()
            val log = AppLoggers.anr
            if (log.isEnabled) {
                log.logger.log(Level.CONFIG, "[AnrDetectorAdapter] Start $mode")
            }
        }
    }

    override fun stop() {
        if (started.compareAndSet(true, false)) {
            // isInitialized avoids building a detector just to stop it, and both are checked
            // because either may have been started.
            if (primaryDetector.isInitialized()) {
                primaryDetector.value.stop()
            }
            if (secondaryDetector.isInitialized()) {
                secondaryDetector.value.stop()
            }
            val log = AppLoggers.anr
            if (log.isEnabled) {
                log.logger.log(Level.CONFIG, "[AnrDetectorAdapter] Stop $mode")
            }
        }
    }

    private companion object {
        private fun ConsentState.primaryDetectorProvider() =
            {
                AnrDetectorFactory.createPrimary(this)
            }

        private fun ConsentSettings.secondaryDetectorProvider() =
            {
                AnrDetectorFactory.createSecondary(this)
            }
    }
}
