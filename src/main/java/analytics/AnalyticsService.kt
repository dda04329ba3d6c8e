package analytics

import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicReference

/**
 * The analytics services whose data processing needs the user's consent.
 */
enum class AnalyticsService {
    FIREBASE,
    ADJUST;

    val serviceName: String get() = name

    /** Tells the service to start; see [initState]. */
    val initSignal: PublishSubject<Any> = PublishSubject.create()

    val initState = AtomicReference<State>()

    enum class State { INIT_SUCCESS }
}
