package privacy.settings

/** The privacy settings page: loading, loaded, or failed with an HTTP-like [Error.code]. */
sealed class WebViewState {
    object Loading : WebViewState()
    object Loaded : WebViewState()
    data class Error(val code: Int) : WebViewState()
}
