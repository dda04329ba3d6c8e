package com.adjust.sdk

/**
 * One of several steps, picked by [kind], run with [target]. 2: an analytics service's init signal
 * that passed its filter; no file shows more of what the service does with it.
 */
class b_2(val target: Any?, val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (kind) {
        2 -> Unit
        else -> throw IllegalArgumentException("kind $kind")
    }
}
