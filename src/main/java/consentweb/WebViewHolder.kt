package consentweb

import android.webkit.WebView

/**
 * Holds a web view until it is let go; whoever lets it go detaches and destroys [webView].
 */
class WebViewHolder(val webView: WebView)
