package app.analytics.storage

import com.lorrafen.analytics.config.AnalyticsConfig
import com.lorrafen.analytics.csv.EventInfoConfig
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.subjects.CompletableSubject

/**
 * The analytics event store: ready once the first config arrives; flushed once consent is
 * resolved.
 */
internal class EventRepository {

    private val readySubject = CompletableSubject.create()

    val ready: Completable = readySubject.hide()

    /** The last config pushed in, or null before the first. */
    @Volatile
    var config: AnalyticsConfig? = null
        private set

    /** The events' service infos by name, which `androidx.room.i` case 3 checks an event against; none is given yet. */
    val serviceInfoProvider: EventInfoConfig = EventInfoConfig.empty()

    /** Set once consent is resolved; nothing is flushed before. */
    @Volatile
    var isFlushed = false
        private set

    fun updateConfig(config: AnalyticsConfig) {
        this.config = config
        readySubject.onComplete()
    }

    fun flush() {
        isFlushed = true
    }
}
