package com.lorrafen.analytics.ets.web

import com.lorrafen.analytics.ets.domain.EtsProcessResult

/**
 * Performs one HTTP request to the events server.
 */
internal interface WebClient {

    @EtsProcessResult
    fun sendRequest(request: WebRequest): Int
}
