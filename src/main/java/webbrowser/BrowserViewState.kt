package webbrowser

/** What the browser screen shows: the loading page, its content, or an error with a retry. */
sealed class BrowserViewState(
    val isWebViewHidden: Boolean,
    val isLoading: Boolean,
    val hasError: Boolean
) {
    object LoadingState : BrowserViewState(isWebViewHidden = true, isLoading = true, hasError = false)

    object ContentState : BrowserViewState(isWebViewHidden = false, isLoading = false, hasError = false)

    class ErrorState(val message: String) :
        BrowserViewState(isWebViewHidden = true, isLoading = false, hasError = true)
}
