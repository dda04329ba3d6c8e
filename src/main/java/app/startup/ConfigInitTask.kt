package app.startup

import app.analytics.config.AnalyticsEventsConfigManager
import cache.CacheEventLogger
import cache.CacheSizeTracker
import cache.SizeProvider

class ConfigInitTask(private val owner: StartupInitializer) : uu.a_2 {
    override fun run() {
        val manager = AnalyticsEventsConfigManager(owner.scheduler)
        owner.configManager = manager
        // Throws IllegalArgumentException when no config value is present yet, because the tracker
        // cannot be built without one.
        val config = manager.configState.x()
            ?: throw IllegalArgumentException("Required value was null.")
        owner.cacheSizeTracker = CacheSizeTracker(
            config.eventsConfig,
            owner.settings,
            CacheEventLogger(owner.analytics),
            SizeProvider(owner.context)
        )

        // Updates equal to the config just used are skipped. Later changes replace the tracker's
        // eventsConfig through CallbackHandler kind 0.
        val configUpdates = dv.g0_2(owner.configManager.configState.j()) { it != config }
        val handler = CallbackHandler(owner, 0)
        configUpdates.s { handler(it) }
    }
}
