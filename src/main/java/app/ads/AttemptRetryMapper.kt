package app.ads

import adapters.FunctionAdapter

class AttemptRetryMapper(val delays: IntArray) :
        uu.f<pu.g<Throwable>, Any> {

    /**
     * Mutable state that persists across apply calls on this instance.
     */
    var retryCount = 0

    override fun apply(attempts: pu.g<Throwable>): Any {
            return attempts.h(FunctionAdapter(com.renlarix.sdk.b_2(this, 6), 12))
    }
}
