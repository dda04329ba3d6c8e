/*
 * Declares the public event tracking contract and the ets version constants.
 */
package com.lorrafen.analytics.ets

import com.lorrafen.PublicApi
import com.lorrafen.analytics.ets.domain.EtsEvent

const val ETS_VERSION_CODE = 2

const val ETS_VERSION_NAME = "1.1.1"

/** Ets tracker which registers events */
@PublicApi
interface EtsTrackerApi {

    fun trackEvent(event: EtsEvent)
}
