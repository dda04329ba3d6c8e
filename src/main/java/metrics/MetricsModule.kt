package metrics

import android.content.Context
import app.metrics.MetricsProvider
import app.metrics.MetricsRepository
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.utils.SingletonHolder
import eventsmodule.EventsModule

/**
 * The metrics module that the start creates: its [metrics] follow the older lifecycle's sessions
 * (started by the tracking module) and the session relay that the events module holds.
 */
class MetricsModule private constructor(context: Context) {

    val metrics: MetricsProvider = MetricsRepository(
        context,
        Lifecycle.asSessionTracker(),
        EventsModule.requireInstance().params.sessionRelay
    )

    companion object : SingletonHolder<MetricsModule, Context>(::MetricsModule)
}
