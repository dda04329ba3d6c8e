/*
 * Sends single HTTP requests through a copy of the shared OkHttp client that adds a
 * WebViewUserAgentInterceptor and does not follow redirects, so 3xx responses reach the caller
 * unchanged.
 */
package com.lorrafen.lanvitec.web

import android.content.Context
import com.lorrafen.lanvitec.log.LanviTecLog
import com.lorrafen.web.BaseRequestManager
import com.lorrafen.web.ConnectionManager
import com.lorrafen.web.WebViewUserAgentInterceptor
import com.lorrafen.web.request.SimpleRequest
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Response

internal class LanviTecRequestManager(
    context: Context,
    connectionManager: ConnectionManager
) : BaseRequestManager(context, connectionManager) {

    private val httpClient: OkHttpClient = connectionManager.client
        .newBuilder()
        .addInterceptor(WebViewUserAgentInterceptor(context))
        .followSslRedirects(false)
        .followRedirects(false)
        .build()

    fun sendRequest(url: String): Single<Response> {
        // SimpleRequest runs only once isConnected() emits; doOnError sits before retryWhen, so
        // every failed attempt is logged, not just the last.
        return isConnected()
            .subscribeOn(Schedulers.io())
            .flatMap { SimpleRequest(httpClient, url).exec() }
            .doOnError { LanviTecLog.e("Не удалось выполнить запрос: ${it.localizedMessage}") }
            .retryWhen(RetryWithDelay())
    }
}
