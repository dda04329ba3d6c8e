package app.analytics.storage

import com.lorrafen.analytics.config.AnalyticsConfig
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
