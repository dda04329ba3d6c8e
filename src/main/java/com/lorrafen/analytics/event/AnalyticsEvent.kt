package com.lorrafen.analytics.event

import android.os.Bundle
import app.analytics2.EventRegistrar

/**
 * The newer generation's analytics event: a name and its data, stamped when created. It is built
 * with [Builder] and handed to an [EventRegistrar] (the analytics manager) by [send].
 *
 * The data bundle stays mutable: the manager adds its common parameters to it when it registers
 * the event.
 */
open class AnalyticsEvent(
    val name: String,
    val data: Bundle
) {

    /**
     * Event occurrence timestamp in milliseconds.
     */
    val timestamp: Long = System.currentTimeMillis()

    /**
     * Kind of the event; a wrapper that knows the event's services may give another one.
     */
    open val type: Type
        get() = Type.DEFAULT

    /**
     * Hands this event to [registrar].
     */
    fun send(registrar: EventRegistrar) {
        registrar.register(this)
    }

    override fun toString(): String = "AnalyticsEvent(name=$name, data=$data)"

    enum class Type {
        DEFAULT,
        GDPR;

        fun isGdpr(): Boolean = this == GDPR
    }

    /**
     * Builder for [AnalyticsEvent]: each put takes the value first and the key second.
     */
    class Builder(
        private val name: String,
        val params: Bundle = Bundle()
    ) {

        val bundle: Bundle
            get() = params

        /**
         * Puts [value] under [key] by its type; other types are stored as strings, a null value as
         * a null string.
         */
        fun put(value: Any?, key: String): Builder {
            when (value) {
                is String -> params.putString(key, value)
                is Int -> params.putInt(key, value)
                is Long -> params.putLong(key, value)
                is Double -> params.putDouble(key, value)
                is Float -> params.putFloat(key, value)
                is Boolean -> params.putBoolean(key, value)
                else -> params.putString(key, value?.toString())
            }
            return this
        }

        fun putInt(value: Int, key: String): Builder = put(value, key)

        fun param(value: Any?, key: String): Builder = put(value, key)

        fun putValue(value: Any?, key: String): Builder = put(value, key)

        fun addParam(value: Any?, key: String): Builder = put(value, key)

        fun setKeyValue(value: Any?, key: String): Builder = put(value, key)

        fun build(): AnalyticsEvent = AnalyticsEvent(name, params)
    }

    /**
     * Sends built events: `AnalyticsEvent.send(event, registrar)`.
     */
    companion object Sender {

        fun send(event: AnalyticsEvent, registrar: EventRegistrar) {
            event.send(registrar)
        }
    }
}
