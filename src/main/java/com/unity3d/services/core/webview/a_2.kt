package com.unity3d.services.core.webview

import io.reactivex.rxjava3.functions.Predicate

/**
 * A function as a predicate; [kind] picks how. 1: the function's answer for the value.
 */
class a_2(val target: Any?, val kind: Int) : Predicate<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun test(value: Any): Boolean = when (kind) {
        1 -> (target as (Any?) -> Any?).invoke(value) as Boolean
        else -> throw IllegalArgumentException("kind $kind")
    }
}
