/*
 * Keeps the next price floor to request in nextFloor, moving through the ordered list of floors
 * from the config. The floor returns to the first configured value at three points: on each
 * session start, on a config change via FloorConfigObserver, and at cycle end when no floor is
 * held. Each mediator failure advances it one entry along the list until it runs out and becomes
 * null. A disabled config leaves nextFloor untouched everywhere.
 */
package app.ads.floor

import app.ads.mediator.config.CustomFloorConfig
import app.ads.tracking.CycleStoreFactory
import app.ads.tracking.CycleTracker
import app.coroutines.AdsCoroutines
import app.logging.LoggerBase
import ads.storage.ValueStorage
import java.util.logging.Level
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import lifecycle.sessionrelay.ConsentMap
import lifecycle.sessionrelay.SessionRelayTracker

class CustomFloor(
		initialConfig: CustomFloorConfig,
		sessionRelayTracker: SessionRelayTracker,
		private val nextFloor: ValueStorage<Double?>,
		private val log: LoggerBase,
		cycleTrackerStoreFactory: CycleStoreFactory
) {

    private val configStorage = FloorConfigObserver(initialConfig, this)
    var config: CustomFloorConfig by configStorage

    /**
     * Created on first access, so the factory receives this instance only when cycleTracker is
     * first read, from here, the session flow or the config observer.
     */
    private val cycleStore = lazy {
		cycleTrackerStoreFactory.createCycleTracker(this)
	}

    val cycleTracker: CycleTracker get() = cycleStore.value

    init {
        // Every newly started session resets the floor and the cycle tracker
        sessionRelayTracker.asFlow()
            .filter { state -> state == ConsentMap.STARTED }
            .onEach {
                resetFloor(config)
                cycleTracker.reset()
            }
            .launchIn(AdsCoroutines.scope)
    }

    fun onCycleEnded() {
        if (!config.isEnabled) return
        if (config.keepFloorOnCycleEnd()) return

        // Only a null floor is reset here; a floor left over from the previous step carries into
        // the next cycle.
        val current = nextFloor.value
        if (current == null) {
            resetFloor(config)

            if (log.enabled) {
                log.logger.log(Level.FINE, "[CustomFloor] load cycle ended with no fill, resetting next floor to $nextFloor")
            }
        }
    }

    fun onMediatorFailed() {
        if (!config.isEnabled) return

        val current = nextFloor.value
        val cycleFloors = config.floors()
        // Exact equality on Double, so a stored value must match a configured entry exactly to be
        // found.
        val indexOfCurrentFloor = cycleFloors.indexOf(current)

        // Example with floors [5.0, 3.0, 1.0]: current 3.0 gives 1.0, current 1.0 gives null, and
        // a value not in the list also gives null.
        val nextValue = when {
            current == null -> null
            indexOfCurrentFloor == -1 -> null
            indexOfCurrentFloor + 1 < cycleFloors.size -> cycleFloors[indexOfCurrentFloor + 1]
            else -> null
        }

        if (log.enabled) {
            log.logger.log(Level.FINE, "[CustomFloor] mediator request failed, next floor will be $nextValue")
        }
        nextFloor.set(nextValue)
    }

    internal fun resetFloor(config: CustomFloorConfig) {
        if (!config.isEnabled) return

        if (log.enabled) {
            log.logger.log(Level.FINE, "[CustomFloor] resetting floor value according to config $config")
        }
        // An empty floor list sets null.
        nextFloor.set(config.floors().firstOrNull())
    }
}
