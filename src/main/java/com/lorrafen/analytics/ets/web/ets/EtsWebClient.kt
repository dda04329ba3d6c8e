/*
 * Turns a WebRequest into a JSON POST, sends it synchronously and reduces the outcome to a result
 * code. The request shape picks both the serializer call and the path, and the first event's ad
 * flag picks the ad or plain path. The host comes from the override, or else from the debug or
 * production constant. A thrown exception or a status outside 200..499 yields 4, and every other
 * response yields 0.
 */
package com.lorrafen.analytics.ets.web.ets

import com.lorrafen.analytics.ets.domain.EtsProcessResult
import com.lorrafen.analytics.ets.log.EtsTrackerLog
import com.lorrafen.analytics.ets.web.WebClient
import com.lorrafen.analytics.ets.web.WebRequest
import com.lorrafen.web.ConnectionManager
import com.lorrafen.web.GzipRequestInterceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

internal class EtsWebClient(
    private val appId: String,
    private val isDebug: Boolean,
    connectionManager: ConnectionManager,
    private val eventDboSerializer: EtsEventDboSerializer = EtsEventDboSerializer()
) : WebClient {

    /**
     * Built from the connection manager's client, so it keeps that client's settings while the
     * gzip interceptor is added only for these calls.
     */
    private val client: OkHttpClient = connectionManager.client
        .newBuilder()
        .addInterceptor(GzipRequestInterceptor())
        .build()

    // Result codes: 0 on success, 4 on error
    @EtsProcessResult
    override fun sendRequest(request: WebRequest): Int {
        val okRequest = when (request) {
            is WebRequest.SingleEvent -> createSingleEventRequest(request)
            is WebRequest.BatchEvent -> createBatchEventRequest(request)
        }

        val response = try {
            // execute blocks the calling thread until a response arrives, so callers must stay off
            // the main thread.
            client.newCall(okRequest).execute()
        } catch (e: Exception) {
            EtsTrackerLog.v("Error on sendRequest: ${e.message}")
            // No response exists here, so nothing needs closing.
            return 4
        }

        // use closes the response on both branches.
        return response.use {
            if (isSuccess(it)) {
                0
            } else {
                4
            }
        }
    }

    private fun createSingleEventRequest(request: WebRequest.SingleEvent): Request {
        return Request.Builder()
            .post(eventDboSerializer.serialize(request.event).toRequestBody(MEDIA_TYPE_JSON))
            .url(getSingleEventUrl(request.event.isAdEvent))
            .header(HEADER_APP_ID, appId)
            .header(HEADER_AD_ID, request.adid)
            .build()
    }

    private fun createBatchEventRequest(request: WebRequest.BatchEvent): Request {
        return Request.Builder()
            .post(eventDboSerializer.serialize(request.events).toRequestBody(MEDIA_TYPE_JSON))
            .url(getBatchEventUrl(request.events.first().isAdEvent))
            .header(HEADER_APP_ID, appId)
            .header(HEADER_AD_ID, request.adid)
            .build()
    }

    private fun getSingleEventUrl(isAd: Boolean): String {
        return if (isAd) {
            "${getHostUrl()}/adtrack"
        } else {
            "${getHostUrl()}/track"
        }
    }

    private fun getBatchEventUrl(isAd: Boolean): String {
        return if (isAd) {
            "${getHostUrl()}/adpack"
        } else {
            "${getHostUrl()}/pack"
        }
    }

    private fun getHostUrl(): String {
        // A set override wins even in debug mode.
        return hostUrlOverride ?: if (isDebug) HOST_URL_TEST else HOST_URL_PROD
    }

    // Any status below 500 counts as delivered
    private fun isSuccess(response: Response): Boolean {
        // For example, 404 gives 0, 503 gives 4, and a 1xx code also gives 4.
        return response.code in 200..499
    }
}
