/*
 * The four UI states ConsentViewModel publishes and ConsentActivity renders; only ShowConsent
 * carries a ConsentStep.
 */
package com.lorrafen.consent2.ui.consent

import consent.manager.ConsentStep

sealed interface ConsentState {
    object HiddenState : ConsentState
    object ClosedState : ConsentState
    data class ShowConsent(val requestState: ConsentStep) : ConsentState
    object LoadingState : ConsentState
}
