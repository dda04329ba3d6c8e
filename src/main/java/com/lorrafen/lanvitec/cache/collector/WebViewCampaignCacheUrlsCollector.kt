/*
 * Collects the URLs a campaign page requests by loading it in an off-screen WebView and recording
 * each resource request it makes. init must run first to create the WebView on the main thread and
 * size it to the given resolution. collect reuses that single WebView for every campaign, and
 * dispose destroys it. For each collect, a WebViewClient emits request URLs, completes when the
 * campaign page finishes and fails on a load error. The URLs are gathered into a de-duplicated
 * list, bounded by a 60 second timeout.
 */
package com.lorrafen.lanvitec.cache.collector

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lorrafen.lanvitec.cache.error.CacheException
import com.lorrafen.lanvitec.log.LanviTecLog
import com.lorrafen.lanvitec.model.CacheableCampaign
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class WebViewCampaignCacheUrlsCollector(private val context: Context) : CampaignCacheUrlsCollector {

    /**
     * Shared by init, collect and dispose, and null before init and after dispose; collect then
     * fails through requireNotNull, caught below.
     */
    private var webView: WebView? = null

    override fun init(resolution: Point) {
        // blockingAwait holds the caller until the WebView exists on the main thread, so collect
        // can follow immediately.
        Completable
            .fromAction {
                webView = WebView(context).apply {
                    settings.cacheMode = WebSettings.LOAD_NO_CACHE
                    settings.javaScriptEnabled = true
                    // A detached view has no size, so an explicit layout makes the page render at
                    // the target resolution.
                    layout(0, 0, resolution.x, resolution.y)
                }
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .blockingAwait()
    }

    /**
     * distinct keeps first-seen order, so requests for page, a.css, a.css, b.png give [page,
     * a.css, b.png].
     */
    override fun collect(campaign: CacheableCampaign): Single<List<String>> =
        innerUrlsStream(campaign.urlToCache)
            .toList()
            .map { it.distinct() }
            .timeout(60, TimeUnit.SECONDS)
            .onErrorResumeNext {
                if (it is TimeoutException) {
                    Single.error(CacheException(-8))
                } else {
                    Single.error(it)
                }
            }

    override fun dispose() {
        Completable
            .fromAction {
                // Runs on the main thread via the scheduler below, where the view was created.
                webView?.destroy()
                webView = null
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .blockingAwait()
    }

    private fun innerUrlsStream(campaignUrl: String): Observable<String> {
        return (Observable.create<String> { emitter ->
            try {
                requireNotNull(webView).run {
                    // Reports every requested url; only the campaign page itself is actually loaded
                    webViewClient = object : WebViewClient() {
                        override fun shouldInterceptRequest(
                            view: WebView?,
                            request: WebResourceRequest?
                        ): WebResourceResponse? {
                            LanviTecLog.v("cache: shouldInterceptRequest: ${request?.url}")
                            request?.url?.let {
                                if (!emitter.isDisposed) emitter.onNext(it.toString())
                            }
                            // Exact string equality, so a URL differing in any character, such as
                            // a redirect target, gets the empty response instead of being loaded.
                            return if (request?.url?.toString() == campaignUrl) {
                                null
                            } else {
                                val dataStream = "".byteInputStream()
                                WebResourceResponse("", "", dataStream)
                            }
                        }

                        // Older string-based callback, given the same emit-and-stub handling as
                        // the request-based one.
                        override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                            LanviTecLog.v("cache: shouldInterceptRequest: $url")

                            url?.let {
                                if (!emitter.isDisposed) emitter.onNext(it)
                            }

                            return if (url == campaignUrl) {
                                null
                            } else {
                                val dataStream = "".byteInputStream()
                                WebResourceResponse("", "", dataStream)
                            }
                        }

                        override fun onPageFinished(view: WebView, url: String) {
                            super.onPageFinished(view, url)
                            LanviTecLog.v("cache: onPageFinished: $url")
                            // Completes only when the finished URL equals campaignUrl, so if the
                            // page finishes under another URL the stream ends only through the 60
                            // second timeout.
                            if (!emitter.isDisposed && url == campaignUrl) emitter.onComplete()
                        }

                        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                            super.onPageStarted(view, url, favicon)
                            LanviTecLog.v("cache: onPageStarted $url")
                        }

                        override fun onReceivedError(
                            view: WebView,
                            request: WebResourceRequest,
                            error: WebResourceError
                        ) {
                            super.onReceivedError(view, request, error)
                            LanviTecLog.v("cache: onPageErrorReceived ${error.description}")
                            // An error on any request fails the whole collection with that error
                            // code, discarding URLs emitted so far.
                            if (!emitter.isDisposed) emitter.onError(CacheException(error.errorCode))
                        }

                        override fun onReceivedError(
                            view: WebView,
                            errorCode: Int,
                            description: String,
                            failingUrl: String
                        ) {
                            super.onReceivedError(view, errorCode, description, failingUrl)
                            LanviTecLog.v("cache: onPageErrorReceived $description")
                            if (!emitter.isDisposed) emitter.onError(CacheException(errorCode))
                        }
                    }

                    // On timeout or unsubscribe, the load is stopped on the view's thread and the
                    // client is replaced, so later callbacks no longer reach this emitter.
                    emitter.setCancellable {
                        post {
                            stopLoading()
                            webViewClient = WebViewClient()
                        }
                    }

                    LanviTecLog.v("cache: load started url: $campaignUrl")
                    loadUrl(campaignUrl)
                }
            } catch (e: Exception) {
                // Catches the failure thrown when init was not called or dispose already ran.
                emitter.onError(e)
            }
        }).serialize().subscribeOn(AndroidSchedulers.mainThread())
    }
}
