package app.callbacks

import io.reactivex.rxjava3.functions.Consumer

/**
 * Hands [block] to RxJava as a Consumer; [kind] names the call site.
 */
class ConsumerAdapter<T : Any>(private val block: (T) -> Any?, val kind: Int) : Consumer<T> {

    override fun accept(value: T) {
        block(value)
    }
}
