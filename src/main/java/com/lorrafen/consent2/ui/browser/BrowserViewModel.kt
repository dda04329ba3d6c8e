/*
 * Holds the browser screen's URL, title and view state, which moves from loading to content or
 * error as the WebView client reports back, and back to loading on retry. Close requests go
 * through the gated navigator of the base class.
 */
package com.lorrafen.consent2.ui.browser

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import browsernavigation.BrowserNavigator
import com.lorrafen.consent2.ui.base.BaseConsentViewModel
import com.unity3d.player.R
import consentlog.ConsentLog
import java.util.Objects
import util.ResourceProvider
import webbrowser.BrowserErrorType
import webbrowser.BrowserViewState

internal class BrowserViewModel(
    val url: String,
    val screenTitle: String,
    navigator: BrowserNavigator,
    private val resourceProvider: ResourceProvider
) : BaseConsentViewModel<BrowserNavigator>(navigator) {

    private val state: MutableLiveData<BrowserViewState> = MutableLiveData(
        BrowserViewState.LoadingState
    )
    val viewState: LiveData<BrowserViewState> = state

    fun onPageFinished() {
        // An error already shown stays shown, since a page can still report finishing after a
        // failed load, while any other state becomes content.
        state.value.let { oldValue ->
            when (oldValue) {
                is BrowserViewState.ErrorState -> Objects.requireNonNull(ConsentLog)
                else -> {
                    state.value = BrowserViewState.ContentState
                }
            }
        }
    }

    fun onError(errorType: BrowserErrorType) {
        // Both error types map to a string resource, and the resolved text is stored in ErrorState
        // for the error panel.
        val message = resourceProvider.getString(
            when (errorType) {
                BrowserErrorType.NO_CONNECTION -> R.string.eb_consent_browser_no_connection
                BrowserErrorType.CONNECTION_ISSUE -> R.string.eb_consent_site_connection_error_message
            }
        )

        state.value = BrowserViewState.ErrorState(message = message)
    }

    fun onRetryClicked() {
        state.value = BrowserViewState.LoadingState
    }

    fun onBackPressed() {
        withNavigator { close() }
    }

    fun onNavigationClick() {
        withNavigator { close() }
    }
}
