/*
 * Supplies the system clock's current time, as epoch milliseconds or a default-zone Calendar, and
 * converts timestamps into Calendars.
 */
package com.lorrafen.utils

import java.util.Calendar

class CalendarProviderImpl : CalendarProvider {

    override fun nowTimestamp(): Long = System.currentTimeMillis()

    override fun now(): Calendar = Calendar.getInstance()

    override fun fromTimestamp(timestamp: Long): Calendar = Calendar.getInstance().apply {
        this.timeInMillis = timestamp
    }
}
