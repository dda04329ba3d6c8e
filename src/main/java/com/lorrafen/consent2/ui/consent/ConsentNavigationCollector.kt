/*
 * Waits for the first step the consent navigator emits and routes it into the view model. A real
 * step is shown and FINISH resets the view model, but while it is in LoadingState either outcome
 * is parked in pendingState instead.
 */
package com.lorrafen.consent2.ui.consent

import consent.manager.ConsentStep
import kotlinx.coroutines.rx3.awaitFirst

internal class ConsentNavigationCollector(
    private val viewModel: ConsentViewModel,
    private val forceShow: Boolean
) {
    suspend operator fun invoke() {
        // awaitFirst suspends until one step arrives, so each invoke call handles exactly one
        // step.
        val nextStep = viewModel.consentManager.consentNavigator.consentEvents.hide().awaitFirst()
        if (nextStep != ConsentStep.FINISH) {
            if (viewModel.currentState.value == ConsentState.LoadingState) {
                //keep the new state until loading is finished
                viewModel.pendingState = ConsentState.ShowConsent(nextStep)
            } else {
                viewModel.showState(nextStep, forceShow)
            }
        } else {
            if (viewModel.currentState.value == ConsentState.LoadingState) {
                viewModel.pendingState = ConsentState.HiddenState
            } else {
                viewModel.reset()
            }
        }
    }
}
