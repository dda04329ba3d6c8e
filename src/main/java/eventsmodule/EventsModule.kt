package eventsmodule

import android.content.Context
import appset.AppSetIdSource
import com.lorrafen.utils.SingletonHolder
import eventsconfig.EventsConfig
import eventstorage.EventStorage
import initevents.InitStartEventCollector
import lifecycle.sessionrelay.SessionRelay
import lifecycle.sessionrelay.SessionStartTracker
import sessioninfo.SessionInfoProvider

/**
 * The events module: holds the session sources and the storage that its event queue
 * (analytics.events, out of the build) reads.
 */
class EventsModule private constructor(val params: Params) {

    class Params internal constructor(
        val context: Context,
        val appSetId: AppSetIdSource,
        val config: EventsConfig,
        val storage: EventStorage,
        val infoProvider: SessionInfoProvider,
        internal val sessionStartTracker: SessionStartTracker,
        val sessionRelay: SessionRelay,
        val initStartEventCollector: InitStartEventCollector
    )

    companion object : SingletonHolder<EventsModule, Params>(::EventsModule)
}
