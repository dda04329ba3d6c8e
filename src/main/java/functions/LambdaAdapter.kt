package functions

import io.reactivex.functions.Function

/**
 * Hands [block] to RxJava as a mapping; [kind] names the call site.
 */
class LambdaAdapter<T : Any, R : Any>(private val block: (Any?) -> Any?, val kind: Int) : Function<T, R> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(value: T): R = block(value) as R
}
