package z9

import android.webkit.WebChromeClient

/**
 * The campaign WebView's chrome client: the platform's defaults.
 */
open class DefaultWebChromeClient : WebChromeClient()
