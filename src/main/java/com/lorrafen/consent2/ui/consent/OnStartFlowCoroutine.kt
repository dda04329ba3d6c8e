/*
 * Runs the start-up sequence of the consent screen for the debug flow selected in viewModel.flow.
 * With forceRefresh, it first checks for an app update and, if one is needed, switches to
 * LoadingState and calls checkConsentResult before any branch runs. The CPA branch then shows
 * progress, waits a second, requests consent and may build and await the consent manager's flow,
 * reporting completion afterwards. UMP only requests consent. Every other branch sets a
 * ShowConsent state and, only when forced, opens a link, URL or screen through the navigator.
 */
package com.lorrafen.consent2.ui.consent

import appupdate.UpdateChecker
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import consent.manager.ConsentStep
import io.reactivex.rxjava3.core.Completable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import logging.Loggers
import navigation.LinkType
import navigation.ScreenType
import settings.Region
import settings.RegionResult

internal class OnStartFlowCoroutine(
    private val viewModel: ConsentViewModel,
    private val forceRefresh: Boolean,
) {
    suspend fun invoke() {
        if (forceRefresh) {
            // The update check happens only on a forced refresh. A true result puts the view model
            // into LoadingState, so ConsentNavigationCollector parks incoming steps in
            // pendingState until loading ends.
            val needToUpdate = UpdateChecker.instance.check()
            if (needToUpdate) {
                viewModel.currentState.value = ConsentState.LoadingState

                viewModel.checkConsentResult()
            } else {
                Loggers.consentLogger.config { "[ConsentViewModel] No need to check for AppUpdate. Continue.." }
            }
        }

        when (viewModel.flow) {
            ConsentDebugFlow.CPA -> {
                if (forceRefresh) {
                    viewModel.currentState.value = ConsentState.ProgressState
                    // delay suspends without blocking, so ProgressState stays set for one second
                    // before requestConsent runs.
                    withContext(Dispatchers.IO) { delay(1000L) }
                    viewModel.requestConsent(forceShow = true)

                    val consentManager = viewModel.consentManager
                    Loggers.consentLogger.config { "[ConsentManager] consent flow started" }
                    val settings = consentManager.settings
                    // run the consent flow when the region is unknown or its stored data is not up to date
                    val consentFlow = if (settings.region != Region.UNKNOWN) {
                        // Example: region known, flow not finished, and regionResult is not
                        // Success, so the flow is rebuilt. The same case with Success and
                        // isUpToDate true completes at once. A finished flow also completes at
                        // once.
                        if (!consentManager.isFlowFinished()) {
                            val regionResult = settings.regionResult.value
                            if (regionResult !is RegionResult.Success || !regionResult.data.isUpToDate) {
                                consentManager.createConsentFlow()
                            } else {
                                Completable.complete()
                            }
                        } else {
                            Completable.complete()
                        }
                    } else {
                        consentManager.createConsentFlow()
                    }
                    // onConsentFlowCompleted fires only on normal completion. If the Completable
                    // errors, await rethrows and invoke exits without calling it.
                    consentFlow.doOnComplete { consentManager.onConsentFlowCompleted() }.await()
                } else {
                    viewModel.requestConsent(forceShow = false)
                }
            }
            // UMP passes forceRefresh straight through as forceShow and sets no state here.
            ConsentDebugFlow.UMP -> viewModel.requestConsent(forceShow = forceRefresh)
            ConsentDebugFlow.EASY_CONSENT -> {
                viewModel.currentState.value = ConsentState.ShowConsent(ConsentStep.SHOW_EASY_CONSENT)
                if (forceRefresh) viewModel.navigator.openLink((LinkType.DEFAULT))
            }
            ConsentDebugFlow.OPEN_LINK -> {
                viewModel.currentState.value = ConsentState.ShowConsent(ConsentStep.SHOW_EASY_CONSENT)
                if (forceRefresh) viewModel.navigator.openLink((LinkType.NEW_LINK))
            }
            ConsentDebugFlow.OPEN_TERMS -> {
                viewModel.currentState.value = ConsentState.ShowConsent(ConsentStep.SHOW_EASY_CONSENT)
                if (forceRefresh){
                    // The title is read from the string resource given by titleResId, and the URL
                    // is passed unchanged.
                    val link = LinkAction.UrlAction.open_terms_url
                    viewModel.navigator.openUrl(viewModel.resourceProvider.getString(link.titleResId), link.url)
                }
            }
            ConsentDebugFlow.OPEN_PRIVACY -> {
                viewModel.currentState.value = ConsentState.ShowConsent(ConsentStep.SHOW_EASY_CONSENT)
                if (forceRefresh){
                    val link = LinkAction.UrlAction.open_privacy_url
                    viewModel.navigator.openUrl(viewModel.resourceProvider.getString(link.titleResId), link.url)
                }
            }
            ConsentDebugFlow.OPEN_ADS_SCREEN -> {
                viewModel.currentState.value = ConsentState.ShowConsent(ConsentStep.SHOW_ADS_CONSENT)
                if (forceRefresh) viewModel.navigator.openScreen(ScreenType.DEFAULT)
            }
        }
    }
}
