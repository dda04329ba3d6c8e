/*
 * Sets the User-Agent of each intercepted request to the device's WebView user agent, looked up
 * once when the interceptor is created. The lookup is subscribed in init without a scheduler, so
 * userAgent ends up holding the last value emitted.
 */
package com.lorrafen.web

import android.content.Context
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView

import com.lorrafen.web.log.WebLog

import io.reactivex.Observable

import okhttp3.Interceptor
import okhttp3.Response

class WebViewUserAgentInterceptor(context: Context) : Interceptor {

    private lateinit var userAgent: String

    init {
        getWebViewUserAgent(context).doOnNext({ userAgent = it }).subscribe()
    }

    override fun intercept(chain: Interceptor.Chain): Response =
            chain.request().newBuilder()
                    .header("User-Agent", userAgent)
                    .let { chain.proceed(it.build()) }

    fun getWebViewUserAgent(context: Context): Observable<String> =
            Observable.fromCallable {
                // From API 17 the static default is read; earlier, a throwaway WebView is created
                // only to read its settings.
                return@fromCallable if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    WebSettings.getDefaultUserAgent(context)
                } else {
                    val webView = WebView(context)
                    val settings = webView.settings
                    settings.userAgentString
                }
            }
                    .onErrorReturnItem(System.getProperty("http.agent") ?: "")
                    .startWith(System.getProperty("http.agent") ?: "")
                    .doOnError { WebLog.e("Error on getting WebViewUserAgent", it) }
                    .onErrorReturnItem("")
}
