/*
 * Wraps a blocking GET to the given url in a Single that emits the raw OkHttp Response, or any
 * error thrown while executing the call.
 */
package com.lorrafen.web.request

import com.lorrafen.web.log.WebLog
import io.reactivex.Single
import okhttp3.OkHttpClient
import okhttp3.Response

class SimpleRequest(client: OkHttpClient, url: String) : BaseRequest(client, url) {

    /**
     * Returns single with server response.
     */
    fun exec(): Single<Response> {
        return Single.create { emitter ->
            WebLog.d("Sending simple request $url")
            val call = client.newCall(createGetRequest())
            runCatching {
                // use closes the response once onSuccess returns, so a subscriber must read the
                // body synchronously inside onSuccess.
                call.execute().use {
                    emitter.onSuccess(it)
                }
            }.onFailure { error -> emitter.onError(error) }
        }
    }
}
