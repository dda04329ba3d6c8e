/*
 * Triggers failures in the app's own process for testing: a main-thread stall, an arithmetic
 * exception, a signal to itself and a WebView renderer crash.
 */
package com.lorrafen.extensions

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.os.Process
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.webkit.WebViewClient
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlin.math.max

fun anr(delay: Long = 2) {
    // nextInt(30) yields 0 to 29, so the stall lasts 5 to 29 seconds; a draw of 3 becomes 5.
    val seconds = max(Random().nextInt(30), 5)

    Completable
        .timer(delay, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnComplete {
            // This blocks the main thread, because doOnComplete runs after observeOn.
            Completable
                .timer(seconds.toLong(), TimeUnit.SECONDS)
                .blockingAwait()
        }
        .subscribe()
}

fun crash() {
    @Suppress("UNUSED_VARIABLE")
    val i = 1 / 0
}

// 5 is SIGTRAP
fun sendSignal(signal: Int = 5) {
    Process.sendSignal(Process.myPid(), signal)
}

fun Context.crashWebView() {
    WebView(this).apply {
        webViewClient = object : WebViewClient() {
            override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
                // Returning true reports the renderer loss as handled, so the app process is not
                // killed with it.
                return true
            }
        }
        loadUrl("chrome://crash")
    }
}

@TargetApi(Build.VERSION_CODES.KITKAT)
fun enableWebViewDebugging() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        WebView.setWebContentsDebuggingEnabled(true)
    }
}
