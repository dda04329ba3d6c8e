package com.lorrafen.analytics.event

import android.os.Bundle

/**
 * Base of the event builders: holds the event data that the builder fills.
 *
 * @param T - the concrete builder, returned by chained calls.
 */
abstract class BaseBuilderApi<T>(val data: Bundle) {

    protected abstract fun builder(): T

    /**
     * Puts [value] under [key] by its type; other types are stored as strings, a null value as a
     * null string.
     */
    operator fun set(key: String, value: Any?): T {
        when (value) {
            is String -> data.putString(key, value)
            is Int -> data.putInt(key, value)
            is Long -> data.putLong(key, value)
            is Double -> data.putDouble(key, value)
            is Float -> data.putFloat(key, value)
            is Boolean -> data.putBoolean(key, value)
            else -> data.putString(key, value?.toString())
        }
        return builder()
    }

    /**
     * Puts each of [params] as [set] does.
     */
    fun set(params: Map<String, Any>): T {
        params.forEach { (key, value) -> set(key, value) }
        return builder()
    }
}
