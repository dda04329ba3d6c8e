/*
 * Builds the analytics pipeline from a Context and exposes it as an event registrar and
 * attribution sink. Construction gathers the config, consent, ad identity and FCM singletons,
 * wires repositories, trackers, a Room-backed event counter and the IxdaLio manager into one
 * AnalyticsController, and writes device_type and installer into AnalyticsManager's shared
 * parameters. After that, every call forwards to that controller.
 */
package app.analytics2

import analyticscore.AnalyticsController
import android.content.Context
import androidx.room.Room
import app.ads.AdIdentityManager
import app.config.Config as RemoteConfigManager
import app.settings.EventConfigStore
import appinfo.AppInfo
import aps.ApsManager
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.analytics.ml.db.EventsCountDatabase
import com.lorrafen.fcm.FcmModule as FcmManager
import consent.manager.ConsentManager
import ixdalio.EventCounterManager
import ixdalio.IxdaLioManager
import repository.EventRepository
import settings.SettingsManager
import com.lorrafen.utils.SingletonHolder
import tags.TagManager
import time.TimeService
import tracking.SentEventTracker

class EasyAnalytics constructor(context: Context) : EventRegistrar, ExternalSink {

    val delegate: AnalyticsController

    init {
        val configSource = RemoteConfigManager.requireInstance()
        val consentSource = ConsentManager.requireInstance()
        val identitySource = AdIdentityManager.requireInstance()
        val fcmManager = FcmManager.requireInstance()
        val settingsManager = SettingsManager.instance
        val tagManager = TagManager.getInstance(context)
        val configStore = EventConfigStore(context)
        val userRepository = EventRepository(
            context,
            settingsManager.getTracker(),
            identitySource,
            configStore,
            tagManager
        )
        val tracker = settingsManager.getTracker()
        val sentEventTracker = SentEventTracker(context, tagManager, consentSource, tracker, identitySource)
        val apsManager = ApsManager()
        // device type string resource
        val deviceType = context.getString(2131951731).toString()
        // AnalyticsManager copies these shared parameters into each event it registers, so only
        // events registered after this constructor runs carry device_type and installer.
        val commonParams = AnalyticsManager.commonParams
        commonParams.putString("device_type", deviceType)
        commonParams.putString("installer", AppInfo.getInstaller(context).toString())
        // Per-event counts are kept in a Room database named easy_analytics_events_count.db,
        // reached through its DAO, with TimeService supplying the time.
        val eventCounter = EventCounterManager(
            Room
                .databaseBuilder(
                    context,
                    EventsCountDatabase::class.java,
                    "easy_analytics_events_count.db"
                )
                .build()
                .eventsCountDao(),
            TimeService()
        )
        // IxdaLioManager gets the same EventRepository instance as the controller.
        val mlEventManager = IxdaLioManager(configSource, userRepository, eventCounter)
        // The controller receives the same configSource, consentSource, identitySource and
        // userRepository instances as the components built above.
        delegate = AnalyticsController(
            context,
            configSource,
            consentSource,
            identitySource,
            fcmManager,
            userRepository,
            sentEventTracker,
            apsManager,
            mlEventManager
        )
    }

    override fun setAttribution(name: String, value: String?) {
        delegate.setAttribution(name, value)
    }

    override fun flush() {
        delegate.flush()
    }

    override fun register(event: AnalyticsEvent) {
        delegate.register(event)
    }

    /**
     * Instances come from this companion, which is given the constructor taking a Context.
     */
    companion object FACTORY : SingletonHolder<EasyAnalytics, Context>(::EasyAnalytics)
}
