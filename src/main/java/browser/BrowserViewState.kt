package browser

/** What the in-app browser shows: the page loading, the page, or an error with a retry. */
sealed class BrowserViewState {
    object Loading : BrowserViewState()

    object Loaded : BrowserViewState()

    /** An error to show, with its [message]. */
    open class ErrorState(val errorType: BrowserErrorType, val message: String) : BrowserViewState()

    class Error(errorType: BrowserErrorType, message: String) : ErrorState(errorType, message)
}
