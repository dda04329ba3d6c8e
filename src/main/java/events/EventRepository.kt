package events

import io.reactivex.subjects.PublishSubject

/** The stored events; [emitter] publishes each one saved, and a failure ends it. */
class EventRepository {
    val emitter: PublishSubject<Any> = PublishSubject.create()
}
