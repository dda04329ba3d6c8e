package com.lorrafen.utils

import java.util.Calendar

interface CalendarProvider {

    fun nowTimestamp(): Long

    fun now(): Calendar

    fun fromTimestamp(timestamp: Long): Calendar
}
