package app.callbacks2

import io.reactivex.functions.Consumer

/**
 * Hands [block] to RxJava 2 as a Consumer; [kind] names the call site.
 */
class ConsumerAdapter<T : Any>(private val block: (T) -> Any?, val kind: Int) : Consumer<T> {

    override fun accept(value: T) {
        block(value)
    }
}
