/*
 * Loads stored event keys with their counts whenever consent turns true or a configuration is
 * emitted, and discards the result. setConsent flips a compare-and-set flag and publishes consent
 * to the state flow watched in init. loadIxdaLio returns an empty list when there is no consent or
 * after it logs a failure.
 */
package ixdalio

import app.config.ConfigSource
import app.coroutines2.AppScopes
import eventfilter.EventKeyFilter
import repository.EventRepository
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import mlconfig.IxdaLioConfigMapper
import mlconsent.ConsentState
import mllog.MlLog

class IxdaLioManager internal constructor(
    configSource: ConfigSource,
    val ixdaLio: EventRepository,
    val source: IxdaLioSource
) {

    val consent = ConsentState()

    init {
        // Only true values trigger a load. The state flow also delivers its current value, so
        // consent that already exists loads at start.
        consent.state
            .asStateFlow()
            .filter { it }
            .onEach { loadIxdaLio() }
            .launchIn(AppScopes.defaultScope)

        configSource.loadConfig(IxdaLioConfigMapper(), false)
            .onEach { loadIxdaLio() }
            .launchIn(AppScopes.defaultScope)
    }

    /**
     * Returns each stored event key with its count, or an empty list without consent or on failure.
     */
    suspend fun loadIxdaLio(): List<Pair<String, Int>> {
        if (!consent.hasConsent()) {
            return emptyList()
        }

        return runCatching {
            ixdaLio.storage.prepare()

            val keys = ixdaLio.getEventKeys(EventKeyFilter(1))
            if (keys.isEmpty()) {
                emptyList()
            } else {
                val countMap = withContext(Dispatchers.IO) {
                    source.getEventCounts(keys)
                }
                // Keys missing from the count map get 0. For example, keys a and b with counts
                // {a=3} give (a,3) and (b,0).
                keys.map { key -> key to (countMap[key] ?: 0) }
            }
        }.onFailure { t ->
            val log = MlLog.log
            if (log.isEnabled) {
                log.logger.log(Level.SEVERE, "[ML] Unable to load ml events", t)
            }
        }.getOrDefault(emptyList())
    }

    fun setConsent(hasConsent: Boolean) {
        val log = MlLog.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[ML] has consent: $hasConsent")
        }
        // Only a real change passes. With the flag false, setConsent(true) succeeds, while a
        // repeated setConsent(true) fails the compare and leaves the state untouched.
        if (consent.consentFlag.compareAndSet(!hasConsent, hasConsent)) {
            consent.state.value = consent.hasConsent()
        }
    }

}
