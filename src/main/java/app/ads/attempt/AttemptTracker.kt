/*
 * Records the timing and outcome of each ad provider attempt within one load cycle. Calls must
 * come in order: beginCycle opens the cycle, and startProvider stores a pending builder per
 * provider. finishProvider completes that builder and appends an AdProviderData to the cycle's
 * provider list. buildCycle takes a snapshot of the cycle and clears all state. Attempts finished
 * while no cycle is open are dropped silently, and attempts started but never finished are
 * discarded by buildCycle.
 */
package app.ads.attempt

import app.ads.cycle.AdCycleData
import app.ads.cycle.AdProviderData
import app.ads.floor.CustomFloorData
import app.ads.properties.AdCyclePropertiesHolder
import app.ads.timing.AttemptTiming
import app.logging.LoggerBase
import app.time.AppSessionClock
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdLoadType
import com.lorrafen.ads.AdProvider
import java.util.LinkedHashMap
import java.util.logging.Level

class AttemptTracker(
        private val dataProvider: AdLoadType,
        private val clock: AppSessionClock,
        private val log: LoggerBase
) {

    private var currentCycle: AdCycleData.Builder? = null
    /**
     * Pending attempts keyed by provider, kept in start order; only one attempt per provider can
     * be open at a time.
     */
    private val startedProviders = LinkedHashMap<AdProvider, AdProviderData.Builder>()

    fun beginCycle(adCyclePropertiesHolder: AdCyclePropertiesHolder) {
        currentCycle = AdCycleData.Builder(loadType = dataProvider, holder = adCyclePropertiesHolder)
    }

    fun buildCycle(): AdCycleData? {
        val builder = currentCycle
        val result = builder?.let {
            AdCycleData(
                    adType = builder.loadType,
                    adUnit = builder.holder.adUnit,
                    impressionId = builder.holder.impressionId,
                    providers = builder.providers
            )
        }
        // Clearing makes each build final: a second call without a new beginCycle returns null,
        // and unfinished providers do not carry into the next cycle.
        currentCycle = null
        startedProviders.clear()
        return result
    }

    fun startProvider(
            providerName: AdProvider,
            floor: CustomFloorData? = null,
            time: Long = System.currentTimeMillis()
    ) {
        // Only a warning; the builder created below still replaces the earlier one, losing its
        // start time.
        if (startedProviders.containsKey(providerName)) {
            if (log.enabled) {
                log.logger.log(Level.WARNING, "[ControllerAttemptTracker] ad provider already started")
            }
        }

        AdProviderData.Builder(provider = providerName).apply {
            startTime = time
            this.floor = floor
        }.also { builder ->
            startedProviders[providerName] = builder
        }
    }

    fun finishProvider(
            providerName: AdProvider,
            network: AdNetwork? = null,
            price: Double? = null,
            error: String? = null,
            postloadFloor: CustomFloorData? = null,
            timing: AttemptTiming? = null,
    ) {
        val builder = startedProviders[providerName]
        if (builder == null) {
            if (log.enabled) {
                log.logger.log(
                        Level.WARNING,
                        "[ControllerAttemptTracker] ad provider ${providerName.key} was finished before starting"
                )
            }
            return
        }

        // Uses the same wall clock as the default start time, so the difference is the measured
        // duration in milliseconds.
        builder.endTime = System.currentTimeMillis()

        // Example: a start of 1000 and a reported duration of 250 give an end of 1250, whatever
        // the clock reads at this point.
        if (timing != null) {
            // A reported duration replaces the measured end time
            timing.duration?.let { duration ->
                builder.endTime = builder.startTime + duration
            }
            builder.delay = timing.delay
            builder.attemptCode = timing.attemptCode
        }

        if (postloadFloor != null) {
            builder.floor = postloadFloor
        }

        // A non-null price alone marks success; the error argument is then ignored, and a missing
        // network is recorded as Unknown.
        if (price != null) {
            builder.success = true
            builder.network = network ?: AdNetwork.Unknown
            builder.price = price
        } else {
            builder.error = error
        }

        // With no open cycle, the result is discarded, yet the provider is still removed below.
        currentCycle?.providers?.add(
                AdProviderData(
                        provider = builder.provider,
                        network = builder.network,
                        price = builder.price,
                        error = builder.error,
                        startTime = builder.startTime,
                        endTime = builder.endTime,
                        delay = builder.delay,
                        success = builder.success,
                        attemptCode = builder.attemptCode,
                        floor = builder.floor
                )
        )
        startedProviders.remove(providerName)
    }
}
