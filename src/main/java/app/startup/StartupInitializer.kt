package app.startup

import android.content.Context
import app.analytics.config.AnalyticsEventsConfigManager
import app.analytics2.AnalyticsManager
import app.config.RemoteConfigManager
import cache.CacheSizeTracker
import settings.SettingsManager
import singleton.SingletonHolder

class StartupInitializer constructor(
    val context: Context
) {
    val settings = SettingsManager.instance.get()
    val analytics = AnalyticsManager
    val scheduler = RemoteConfigManager.instance
    /**
     * Both are assigned in ConfigInitTask. Reading either before that task runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var configManager: AnalyticsEventsConfigManager
    lateinit var cacheSizeTracker: CacheSizeTracker

    init {
        zu.e(ConfigInitTask(owner = this))
            .k(pv.a_2.c)
            .h()
    }

    companion object FACTORY : SingletonHolder<StartupInitializer, Context>(::StartupInitializer)
}
