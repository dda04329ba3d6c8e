/*
 * Formats an analytics event as a one-line Crashlytics message. The message is the event name,
 * then the data entries as key=value pairs joined by ", ", in the order that data's keySet
 * iterates them.
 */
package com.lorrafen.stability.crashlytics

import com.lorrafen.analytics.event.Event

private const val PARAMS_DELIMITER = ", "

/**
 * Transform event to crashlytics message.
 * Example: "some_event_name: key1=value1, key2=value2"
 */
internal fun Event.toCrashlyticsMsg(): String {
    return buildString {
        append(this@toCrashlyticsMsg.name)

        val keys = this@toCrashlyticsMsg.data.keySet()
        val keysIterator = keys.iterator()

        // The colon is added only when data has keys, so an event with no data yields just its
        // name.
        if (keysIterator.hasNext()) {
            append(": ")
        }

        while (keysIterator.hasNext()) {
            val key = keysIterator.next()
            append(key)
            append('=')
            append(this@toCrashlyticsMsg.data[key])
            // The delimiter goes only between pairs, with none after the last.
            if (keysIterator.hasNext()) {
                append(PARAMS_DELIMITER)
            }
        }
    }
}
