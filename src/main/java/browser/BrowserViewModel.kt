/*
 * Holds the page url and title, a state LiveData that starts as Loading, and a reload event stream
 * that the fragment answers by reloading its WebView. showError picks a message for the error type
 * and publishes it as an Error state.
 */
package browser

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ui.base.BaseViewModel
import com.lorrafen.find.the.difference.R
import navigation.BrowserNavigator
import util.ResourceProvider

/** View model for the in-app browser screen */
internal class BrowserViewModel(
    val url: String,
    val title: String,
    navigator: BrowserNavigator,
    private val resourceProvider: ResourceProvider
) : BaseViewModel<BrowserNavigator>(navigator) {

    val mutableState = MutableLiveData<BrowserViewState>(
        BrowserViewState.Loading
    )
    val state: LiveData<BrowserViewState> = mutableState

    /**
     * postValue lets retryLoad be called from any thread; the value is delivered later on the main
     * thread.
     */
    val reloadTrigger = MutableLiveData<Unit>()
    val reloadEvents: LiveData<Unit> = reloadTrigger


    /** Set error state for the given [errorType] */
    fun showError(errorType: BrowserErrorType) {
        // Only CONNECTION_ERROR gets the no-connection text; every other type, for example
        // NO_EXTERNAL_APP_FOUND, gets the failed-to-open text.
        val text = when (errorType) {
            BrowserErrorType.CONNECTION_ERROR -> R.string.eb_consent_error_no_connection
            else -> R.string.eb_consent_error_failed_open_browser
        }
            .let(resourceProvider::getString)
        // Setting value directly requires the main thread.
        mutableState.value = BrowserViewState.Error(errorType, text)
    }

    fun retryLoad() {
        reloadTrigger.postValue(Unit)
    }
}
