package webbrowser

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** Reports a failed load of the page itself (not of its parts) as a browser error. */
abstract class BrowserWebViewClient : WebViewClient() {

    abstract fun onError(errorType: BrowserErrorType)

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        if (!request.isForMainFrame) return
        onError(
            when (error.errorCode) {
                ERROR_HOST_LOOKUP, ERROR_CONNECT, ERROR_TIMEOUT -> BrowserErrorType.NO_CONNECTION
                else -> BrowserErrorType.CONNECTION_ISSUE
            }
        )
    }
}
