/*
 * Holds the startup state shared with ConfigInitTask and starts that task on the io scheduler from
 * its constructor.
 */
package app.startup

import android.content.Context
import app.analytics.config.AnalyticsEventsConfigManager
import app.analytics2.AnalyticsManager
import app.config.Config as RemoteConfigManager
import cache.CacheSizeTracker
import settings.SettingsManager
import com.lorrafen.utils.SingletonHolder
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

class StartupInitializer constructor(
    val context: Context
) {
    val settings = SettingsManager.instance.get()
    val analytics = AnalyticsManager
    /**
     * ConfigInitTask passes this to AnalyticsEventsConfigManager.
     */
    internal val scheduler = RemoteConfigManager.requireInstance()
    /**
     * ConfigInitTask sets both lateinit fields on a background thread, and reading either before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var configManager: AnalyticsEventsConfigManager
    lateinit var cacheSizeTracker: CacheSizeTracker

    init {
        Completable.fromAction(ConfigInitTask(owner = this))
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    companion object FACTORY : SingletonHolder<StartupInitializer, Context>(::StartupInitializer)
}
