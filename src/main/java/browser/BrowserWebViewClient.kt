package browser

import android.webkit.WebViewClient

/** The in-app browser's web view client; the screen reacts to a finished page. */
open class BrowserWebViewClient : WebViewClient()
