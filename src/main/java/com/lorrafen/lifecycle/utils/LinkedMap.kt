/*
 * Visits LinkedMap entries from last index to first, passing key and value.
 */
package com.lorrafen.lifecycle.utils

internal inline fun <K, V> LinkedMap<K, V>.forEachReversed(action: (K, V) -> Unit) {
    for (i in size() - 1 downTo 0) {
        action(keyAt(i), valueAt(i))
    }
}
