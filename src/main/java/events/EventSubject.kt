package events

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Hands each emitted event to those observing at that moment.
 */
class EventSubject<T : Any> {

    private val subject = PublishSubject.create<T>()

    fun emit(event: T) = subject.onNext(event)

    fun asObservable(): Observable<T> = subject
}
