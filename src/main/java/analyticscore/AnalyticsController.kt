package analyticscore

import android.content.Context
import android.os.Bundle
import app.ads.AdIdentityManager
import app.config.ConfigSource
import aps.ApsManager
import com.lorrafen.analytics.AnalyticsManager as EventRouter
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.analytics.event.CustomEvent
import com.lorrafen.analytics.event.Event
import com.lorrafen.fcm.FcmModule
import consent.manager.ConsentManager
import ixdalio.IxdaLioManager
import repository.EventRepository
import revenue.RevenueEvent
import tracking.SentEventTracker

/**
 * The newer analytics' controller behind [app.analytics2.EasyAnalytics]. Each event registered
 * carries the attribution set so far and goes on to the program's event router (the older
 * generation's analytics manager, which the start's modules create): it adds the event's services
 * and sends it to the ETS server, Adjust, Firebase and Facebook as consent allows. [ixdaLio] holds
 * the ML event counts.
 */
class AnalyticsController internal constructor(
    context: Context,
    configSource: ConfigSource,
    consentSource: ConsentManager,
    identitySource: AdIdentityManager,
    fcmManager: FcmModule,
    userRepository: EventRepository,
    sentEventTracker: SentEventTracker,
    apsManager: ApsManager,
    val ixdaLio: IxdaLioManager
) {

    private val attribution = Bundle()

    fun setAttribution(name: String, value: String?) {
        synchronized(attribution) {
            attribution.putString(name, value)
        }
    }

    /**
     * Drops the config's attribution (p_conf_id), as the config does when an update has no trigger
     * id.
     */
    fun flush() {
        synchronized(attribution) {
            attribution.remove("p_conf_id")
        }
    }

    fun register(event: AnalyticsEvent) {
        synchronized(attribution) {
            event.data.putAll(attribution)
        }
        val routed = Event.Builder(event.name, event.data).build()
        // A revenue event names its services itself; the router looks up the others by name.
        EventRouter.getInstance().onEvent(
            if (event is RevenueEvent) CustomEvent(routed, event.info) else routed
        )
    }
}
