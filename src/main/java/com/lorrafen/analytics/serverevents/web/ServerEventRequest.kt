/*
 * Fetches this device's server events with a single GET request, wrapped in an RxJava Single. The
 * advertising id from DeviceInfo is required, and the Single fails without it. A network exception
 * thrown by execute also ends the Single with an error. Any failure to read or parse the body
 * yields an empty event list instead.
 */
package com.lorrafen.analytics.serverevents.web

import app.events2.ServerEventsDto
import com.lorrafen.web.utils.DeviceInfo
import com.google.gson.Gson
import io.reactivex.Single
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * When set, replaces the server events host, e.g. to point a run or a test at a server on this
 * machine.
 */
@Volatile
internal var hostUrlOverride: String? = null

internal class ServerEventRequest(
    private val client: OkHttpClient,
    private val deviceInfo: DeviceInfo,
    private val gson: Gson = Gson()
) {

    fun exec(): Single<ServerEventsDto> = Single.create { emitter ->

        val advertisingId = deviceInfo.advertisingId
        // A missing id fails the Single before any request is built or sent.
        if (advertisingId == null) {
            emitter.onError(RuntimeException("Can't load server events: advertisingId is null"))
        } else {
            // FORCE_NETWORK skips the HTTP cache, so each call reaches the server; the override,
            // when set, replaces only the base before the path.
            val request = Request.Builder()
                .url("${hostUrlOverride ?: "https://events.example"}/events?revision=1")
                .addHeader("X-Easy-advertising-id", advertisingId)
                .addHeader("X-Easy-bundle-id", deviceInfo.bundleId)
                .addHeader("X-Easy-platform", "android")
                .cacheControl(CacheControl.FORCE_NETWORK)
                .get()
                .build()

            // The call runs synchronously on the subscribing thread.
            val response = client.newCall(request).execute()

            // The status code is not checked; a read or parse exception, or a null from Gson for
            // an empty body, becomes null and then an empty dto.
            val dto: ServerEventsDto? = runCatching {
                response.use {
                    val responseStr = response.body?.string() ?: ""
                    gson.fromJson(responseStr, ServerEventsDto::class.java)
                }
            }.getOrNull()

            emitter.onSuccess(dto ?: ServerEventsDto(emptyList()))
        }
    }
}
