package applies

import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds the applies answer that the server gives (app.billing.EventActionHandler's update case
 * sets it): its source, value, version and state; sends each update as an event, emits a change
 * when the data says so, and saves through [storage].
 */
class AppliesProvider(val storage: Storage) {
    val events: Lazy<Events> = lazy { Events() }
    val source = AtomicReference<AppliesSource?>()
    val applies = AtomicReference<Boolean?>()
    val version = AtomicReference<Int?>()
    val state = AtomicReference<Int?>()
    val changes = Changes()

    class Events {
        val updates: PublishSubject<AppliesEvent> = PublishSubject.create()
        fun send(event: AppliesEvent) = updates.onNext(event)
    }

    class Changes {
        val updates: PublishSubject<Unit> = PublishSubject.create()
        fun emit(value: Unit) = updates.onNext(value)
    }

    fun interface Storage {
        fun save()
    }
}
