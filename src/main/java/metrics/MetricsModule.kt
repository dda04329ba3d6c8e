package metrics

import android.content.Context
import app.analytics2.EasyAnalytics
import app.config.Config
import app.config.ConfigManager
import app.metrics.MetricsProvider
import app.metrics.MetricsRepository
import app.metrics.triggers.ConfigTriggerManager
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.utils.SingletonHolder
import eventsmodule.EventsModule
import lifecycle.daytracker.DayTracker

/**
 * The metrics module that the start creates: its [metrics] follow the older lifecycle's sessions
 * (started by the tracking module) and the session relay that the events module holds; its
 * [triggers] watch the product metrics and are the config's state listener.
 */
class MetricsModule private constructor(context: Context) {

    private val repository = MetricsRepository(
        context,
        Lifecycle.asSessionTracker(),
        EventsModule.requireInstance().params.sessionRelay
    )

    val metrics: MetricsProvider = repository

    internal val triggers = ConfigTriggerManager(
        context,
        Config.getInstance(context) as ConfigManager,
        Lifecycle.asSessionTracker(),
        EventsModule.requireInstance().params.sessionRelay,
        DayTracker(),
        repository,
        EasyAnalytics.getInstance(context)
    )

    companion object : SingletonHolder<MetricsModule, Context>(::MetricsModule)
}
