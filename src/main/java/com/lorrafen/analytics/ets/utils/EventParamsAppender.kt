/*
 * Adds extra params to an event; as a fun interface it can be given as a lambda.
 */
package com.lorrafen.analytics.ets.utils

import com.lorrafen.analytics.ets.domain.EtsEvent
import java.lang.reflect.InvocationTargetException

internal fun interface EventParamsAppender {
    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun appendParams(event: EtsEvent)
}
