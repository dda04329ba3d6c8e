/*
 * Watches the battery config and application state and keeps a tracking flag with its start time.
 * In init, config values update profile, non-101 states clear pendingSnapshot, and disabled
 * configs clear pendingEvent. The combined pair passes through EnabledFlow and
 * distinctUntilChanged, and the whole chain runs in BatteryScope.
 */
package battery2

import android.annotation.SuppressLint
import android.os.SystemClock
import gl.AppSessionClock
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.config.ConfigSource
import battery.BatteryConfigMapper
import pd.BatteryConsumptionConfig
import pd.ConsumptionConfig
import qd.BatteryScope
import sd.BatteryMonitor
import sj.ApplicationTracker
import td.ConsumptionEvent
import yu.Job

@SuppressLint("CheckResult")
internal class BatteryConsumptionTracker(
    configProvider: ConfigSource,
    applicationTracker: ApplicationTracker,
    private val settings: AppSessionClock,
    private val batteryMonitor: BatteryMonitor,
    private val consumptionStore: ConsumptionStore,
) {

    /**
     * Default-built so a value exists before the config flow first emits.
     */
    private var profile: ConsumptionConfig =
        BatteryConsumptionConfig.ConsumptionConfigBuilder().build()

    private var pendingEvent: ConsumptionEvent? = null

    /**
     * Elapsed realtime when tracking last turned on; 0 until then.
     */
    private var startTime: Long = 0
    private var pendingSnapshot: ConsumptionSnapshot.Data? = null
    private var tracking: Boolean = false

    private var job: Job? = null

    /**
     * combine waits until both flows have emitted once, and profile is set upstream of it, so it
     * is current when enabled is decided.
     */
    init {
        // The consumption part of each config; a null config falls back to a default-built one, so
        // profile is never null once a value arrives.
        val configFlow = configProvider
            .loadConfig(BatteryConfigMapper(), false)
            .map { config -> config?.consumptionConfig ?: BatteryConsumptionConfig.ConsumptionConfigBuilder().build() }
            .onEach { config -> profile = config }

        val sessionFlow = applicationTracker
            .track(true)
            .onEach { state -> if (state != 101) pendingSnapshot = null }

        // Emits whether tracking is enabled for the current config and application state.
        EnabledFlow(
            configFlow
                .combine(sessionFlow) { config, state -> config to state }
                .onEach { (config, _) -> if (!config.isEnabled) pendingEvent = null }
        )
            .distinctUntilChanged()
            .onEach { enabled ->
                if (enabled) startTime = SystemClock.elapsedRealtime()
                // After distinctUntilChanged, emissions true, true, false, true reset startTime
                // twice, on the first and last.
                tracking = enabled
            }
            .launchIn(BatteryScope)
    }
}
