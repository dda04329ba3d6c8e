/*
 * Fetches the remote event CSV for an EasyAppId with a conditional GET. A stored ETag is sent as
 * If-None-Match, and a new one from a successful reply is saved in settings. The call blocks
 * inside Single.create, so callers must subscribe on a background scheduler, as the helper does
 * with io.
 */
package com.lorrafen.analytics.csv

import android.content.Context
import com.lorrafen.extensions.isNotNullOrEmpty
import com.lorrafen.web.BaseRequestManager
import com.lorrafen.web.ConnectionManager
import io.reactivex.Single
import okhttp3.Request

/**
 * When set, replaces the event info config host, e.g. to point a run or a test at a server on
 * this machine.
 */
@Volatile
internal var eventInfoConfigHostOverride: String? = null

internal class EventInfoRequestManager(
    context: Context,
    connectionManager: ConnectionManager,
    private val appVersion: String,
    private val settings: EventInfoSettings
) : BaseRequestManager(context, connectionManager) {

    fun makeRequest(easyAppId: String): Single<String> {
        return Single
            .create { emitter ->
                if (easyAppId.isEmpty()) {
                    emitter.onError(Throwable("EasyAppId is missing"))
                    return@create
                }

                val client = connectionManager.client
                val requestBuilder = Request.Builder()
                    .url(getEndpoint(easyAppId))
                    .apply {
                        val eTag = settings.eventInfoConfigETag
                        if (eTag.isNotNullOrEmpty()) {
                            header("If-None-Match", eTag!!)
                        }
                    }

                val response = client.newCall(requestBuilder.build()).execute()

                if (response.isSuccessful) {
                    // The ETag is saved only when the reply carries one; a missing body becomes an
                    // empty string.
                    response.header("ETag")?.let { settings.eventInfoConfigETag = it }
                    emitter.onSuccess(response.body?.string() ?: "")
                } else if (response.code == 304) {
                    emitter.onError(Throwable("not changed"))
                } else {
                    emitter.onError(Throwable(response.body?.string()))
                }
            }
    }

    private fun getEndpoint(easyAppId: String): String {
        // Without an override the built-in host is used; an id abc and a version name v give
        // host/abc/v/config.csv.
        return "${eventInfoConfigHostOverride ?: "https://analytics-config.example"}/$easyAppId/$appVersion/config.csv"
    }
}
