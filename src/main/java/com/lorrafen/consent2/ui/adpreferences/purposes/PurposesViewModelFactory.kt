/*
 * Builds PurposesViewModel instances for a SavedStateRegistryOwner, handing each one the shared
 * consent manager, navigator, UI config and logger plus a SavedStateHandle that the AndroidX base
 * factory creates and restores for that key.
 */
package com.lorrafen.consent2.ui.adpreferences.purposes

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import consent.logger.ConsentLogger
import consent.manager.ConsentManager
import p8.PurposesNavigator
import uiconfig.UiConfig

/**
 * Passing null as default arguments means each SavedStateHandle starts empty unless state was
 * saved for it earlier.
 */
internal class PurposesViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val consentManager: ConsentManager,
    private val navigator: PurposesNavigator,
    private val uiConfig: UiConfig,
    private val logger: ConsentLogger
) : AbstractSavedStateViewModelFactory(owner, null) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        savedStateHandle: SavedStateHandle
    ): T {
        // Only PurposesViewModel or one of its supertypes passes, which the unchecked cast below
        // relies on.
        if (!modelClass.isAssignableFrom(PurposesViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }

        @Suppress("UNCHECKED_CAST")
        return PurposesViewModel(
            consentManager,
            navigator,
            uiConfig,
            logger,
            savedStateHandle
        ) as T
    }
}
