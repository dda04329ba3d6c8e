/*
 * Adds the Adjust session figures, total time spent in seconds and session count, to an event's
 * params, read fresh from the activity state provider on every call. It declares the reflective
 * exceptions of the interface it implements.
 */
package com.lorrafen.analytics.ets.utils

import com.adjust.sdk.ActivityStateProvider
import com.lorrafen.analytics.ets.domain.EtsEvent
import java.lang.reflect.InvocationTargetException

internal class AdjustEventParamsAppenderImpl(
    private val adjustActivityStateProvider: ActivityStateProvider
) : EventParamsAppender {

    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    override fun appendParams(event: EtsEvent) {
        val adjustActivityState = adjustActivityStateProvider.state
        event.params.apply {
            putLong("time_spent", adjustActivityState.timeSpentSeconds)
            putInt("session_count", adjustActivityState.sessionCount)
        }
    }
}
