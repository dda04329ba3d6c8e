/*
 * Builds the events config manager and cache size tracker for StartupInitializer, then keeps the
 * tracker's events config in step with later config changes.
 */
package app.startup

import app.analytics.config.AnalyticsEventsConfigManager
import cache.CacheEventLogger
import cache.CacheSizeTracker
import cache.SizeProvider
import io.reactivex.rxjava3.functions.Action

class ConfigInitTask(private val owner: StartupInitializer) : Action {
    override fun run() {
        val manager = AnalyticsEventsConfigManager(owner.scheduler)
        owner.configManager = manager
        // With no config available yet, this throws before the tracker is created.
        val config = manager.configState.value
            ?: throw IllegalArgumentException("Required value was null.")
        owner.cacheSizeTracker = CacheSizeTracker(
            config.getEventsConfig(),
            owner.settings,
            CacheEventLogger(owner.analytics),
            SizeProvider(owner.context)
        )

        // The filter skips the config already used to build the tracker, so only later changes are
        // applied.
        val configUpdates = owner.configManager.configState.distinctUntilChanged().filter { it != config }
        val handler = CallbackHandler(owner, 0)
        configUpdates.subscribe { handler(it) }
    }
}
