/*
 * Base view model for consent request screens. From creation it passes every consent step from the
 * consent manager to handleState until the view model scope ends, and it closes the screen on
 * FINISH. Subclasses handle the positive and cancel actions.
 */
package consent.request

import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import consent.logger.ConsentLogger
import consent.manager.ConsentManager
import consent.manager.ConsentStep
import consent.navigation.ConsentNavigator
import consent.navigation.ConsentRequestNavigator
import util.ResourceProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import ui.base.BaseViewModel

internal abstract class BaseConsentRequestViewModel(
    navigator: ConsentRequestNavigator,
    val resourceProvider: ResourceProvider,
    val consentManager: ConsentManager,
    val consentLogger: ConsentLogger,
    val savedState: SavedStateHandle
) : BaseViewModel<ConsentNavigator>(navigator) {

    /**
     * Writable backing store for state: subclasses post into it, while observers read the LiveData
     * view below.
     */
    val stateLiveData = MutableLiveData<ConsentRequestState>()

    /**
     * [LiveData] with current [ConsentRequestState] state.
     */
    val state: LiveData<ConsentRequestState> = stateLiveData

    init {
        // Subscribe to consent events immediately.
        viewModelScope.launch {
            consentManager.consentEvents.hide().asFlow().collect { handleState(it) }
        }
    }

    override fun flushPendingNavigation() {
    }

    open fun onAttach() {
        // Do nothing.
    }

    /**
     * Overrides must call super so that a FINISH step still clears pending navigation and closes
     * the screen.
     */
    @CallSuper
    open fun handleState(state: ConsentStep) {
        if (state == ConsentStep.FINISH) {
            pendingNavigation = false
            navigator.close()
        }
    }

    abstract fun onPositiveActionClick()

    abstract fun consentRequestCanceled()

}
