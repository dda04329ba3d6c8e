package com.lorrafen.analytics.ets.web

import com.lorrafen.analytics.ets.domain.EtsProcessResult

/**
 * Sends requests to the events server and tracks its availability.
 */
internal interface EtsConnectionManager : EtsConnectionStateManager {

    @EtsProcessResult
    fun sendRequest(request: WebRequest): Int
}
