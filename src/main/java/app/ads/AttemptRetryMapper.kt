/*
 * Drives retryWhen: each error in the attempts stream is flat-mapped through a function built
 * around this mapper, which carries the delays array and a mutable retryCount.
 */
package app.ads

import adapters.FunctionAdapter
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

class AttemptRetryMapper(val delays: IntArray) :
        Function<Flowable<Throwable>, Publisher<*>> {

    var retryCount = 0

    override fun apply(attempts: Flowable<Throwable>): Publisher<*> {
            return attempts.flatMap(FunctionAdapter<Throwable, Publisher<Long>>(com.renlarix.sdk.b_2(this, 6), 12))
    }
}
