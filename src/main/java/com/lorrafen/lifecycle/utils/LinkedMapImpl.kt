package com.lorrafen.lifecycle.utils

/**
 * Map that keeps its entries in insertion order and reads them by index.
 */
internal class LinkedMap<K, V> {

    private val keys = ArrayList<K>()
    private val values = ArrayList<V>()

    fun size(): Int = keys.size

    fun keyAt(index: Int): K = keys[index]

    fun valueAt(index: Int): V = values[index]

    operator fun get(key: K): V? {
        val index = keys.indexOf(key)
        return if (index < 0) null else values[index]
    }

    /**
     * A new key goes to the end; an existing key keeps its place and takes the new value.
     */
    operator fun set(key: K, value: V) {
        val index = keys.indexOf(key)
        if (index < 0) {
            keys.add(key)
            values.add(value)
        } else {
            values[index] = value
        }
    }

    fun remove(key: K): V? {
        val index = keys.indexOf(key)
        if (index < 0) return null
        keys.removeAt(index)
        return values.removeAt(index)
    }
}
