package app.ads

import io.reactivex.functions.Consumer

/**
 * Hands [block] to RxJava as an error consumer; [kind] names the call site.
 */
class ErrorConsumer(private val block: (Any?) -> Any?, val kind: Int) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        block(error)
    }
}
