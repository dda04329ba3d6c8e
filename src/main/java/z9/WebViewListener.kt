package z9

/**
 * Loading events of a campaign's WebView.
 */
interface WebViewListener {
    fun onLoadingStarted()
    fun onLoadingFinished()
    fun onCloseButtonRequested()
}
