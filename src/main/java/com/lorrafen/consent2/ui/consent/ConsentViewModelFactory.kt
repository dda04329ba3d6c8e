/*
 * Supplies ConsentViewModel to a ViewModelProvider, wiring it to the Consent object's navigator
 * and components plus the mode the screen was opened in.
 */
package com.lorrafen.consent2.ui.consent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import u7.Consent
import consentui.ConsentMode
import consent.melrano.ConsentState as MelraNoState

internal class ConsentViewModelFactory(
    private val consent: Consent,
    private val openMode: ConsentMode
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for any supertype of ConsentViewModel, which the
        // unchecked cast then satisfies; every other class throws.
        return if (modelClass.isAssignableFrom(ConsentViewModel::class.java)) {
            ConsentViewModel(
                consent.navigator,
                openMode,
                consent.components.consentManager,
                consent.components.resourceProvider,
                // The screens' state, one for each consent flow.
                MelraNoState()
            ) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
