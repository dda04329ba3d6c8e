/*
 * Drives the consent flow for ConsentActivity. startFlow launches two coroutines. One starts the
 * intent-sender launch; the other resolves the step, shows it and waits for a FINISH event before
 * resetting. State is published through a distinctUntilChanged LiveData, where HiddenState and
 * ClosedState make the activity finish. Back presses and failed intent-sender results both go
 * through onBack, which acts on currentState.
 */
package com.lorrafen.consent2.ui.consent

import consent.melrano.ConsentState as MelraNoState
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import consent.manager.ConsentManager
import consent.manager.ConsentStep
import consentnavigation.ConsentNavigator
import consentui.ConsentMode
import intentsender.IntentSenderLauncher
import java.util.logging.Level
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import consentlog.ConsentLog
import util.ResourceProvider
import screens.ConsentRequest

internal class ConsentViewModel(
    private val navigator: ConsentNavigator,
    private val mode: ConsentMode,
    private val consentManager: ConsentManager,
    private val resourceProvider: ResourceProvider,
    val melraNoState: MelraNoState,
) : ViewModel() {

    /**
     * onBack acts on this value and only startFlow and reset set it. The activity
     * observes mutableState instead.
     */
    private var currentState: ConsentState? = null
    /**
     * Must be assigned before startFlow, because checkConsentResult reads it and lateinit access
     * would throw.
     */
    lateinit var activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>
    private val mutableState = MutableLiveData<ConsentState>()
    /**
     * ShowConsent is a data class, so showing the same step again is equal and not re-emitted,
     * while showState's navigation still runs.
     */
    val state: LiveData<ConsentState> = mutableState.distinctUntilChanged()

    fun startFlow(firstStart: Boolean) {
        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(
                Level.CONFIG,
                "[ConsentViewModel] start flow with mode=$mode. isFirstStart: $firstStart"
            )
        }
        viewModelScope.launch {
            checkConsentResult()
        }
        viewModelScope.launch {
            val requestState = consentManager.resolveConsentScreen()
            currentState = ConsentState.ShowConsent(requestState)
            // Example: a step of FINISH resets at once (HiddenState, so the activity finishes);
            // any other step is shown and navigated to only on a first start.
            if (requestState == ConsentStep.FINISH) reset() else showState(requestState, firstStart)
            // The consent given on the screens (finishConsent) ends the flow.
            consentManager.consentEvents.hide().asFlow().first { it == ConsentStep.FINISH }
            reset()
        }
    }

    fun onIntentSenderResult(isSuccess: Boolean) {
        viewModelScope.launch {
            // Only a failed result acts; success leaves the state unchanged.
            if (!isSuccess) {
                onBack()
            }
        }
    }

    private suspend fun checkConsentResult() {
        // A false return from launch is handled like a back press.
        if (!IntentSenderLauncher.getInstance().launch(activityResultLauncher)) {
            onBack()
        }
    }

    @MainThread
    fun showState(consentStep: ConsentStep, doNavigation: Boolean) {
        mutableState.value = ConsentState.ShowConsent(consentStep)
        if (doNavigation) {
            navigator.navigate(
                when (consentStep) {
                    ConsentStep.SHOW_EASY_CONSENT -> ConsentRequest.EasyConsent(0)
                    else -> ConsentRequest.Consent
                }
            )
        }
    }

    @MainThread
    fun onBack() {
        // Example: after startFlow, currentState is ShowConsent(step), so back re-shows that step
        // and navigates to it again. After reset it is HiddenState, so reset runs again. While
        // null or LoadingState, the flow closes only if LoadingState is the published value.
        when (currentState) {
            is ConsentState.HiddenState -> reset()
            is ConsentState.ShowConsent -> {
                showState((currentState as ConsentState.ShowConsent).requestState, true)
            }
            is ConsentState.ClosedState -> Unit
            is ConsentState.LoadingState, null -> if (mutableState.value == ConsentState.LoadingState) {
                mutableState.value = ConsentState.ClosedState
            }
        }
    }

    @MainThread
    fun reset() {
        // The back stack is cleared before HiddenState is published, which makes the activity
        // finish.
        navigator.backStack.clear()
        currentState = ConsentState.HiddenState
        mutableState.value = ConsentState.HiddenState
    }
}
