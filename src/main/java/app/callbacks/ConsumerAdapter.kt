package app.callbacks

import io.reactivex.functions.Consumer

/**
 * Hands [block] to RxJava as a Consumer; [kind] names the call site.
 */
class ConsumerAdapter<T>(private val block: (T) -> Any?, val kind: Int) : Consumer<T> {

    override fun accept(value: T) {
        block(value)
    }
}
