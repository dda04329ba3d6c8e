package operators

import io.reactivex.Flowable
import org.reactivestreams.Subscriber

/**
 * The result stream of a billing query; subscribing runs the query.
 */
class FlowableResult<T>(private val source: Flowable<T>) : Flowable<T>() {
    override fun subscribeActual(subscriber: Subscriber<in T>) {
        source.subscribe(subscriber)
    }
}
