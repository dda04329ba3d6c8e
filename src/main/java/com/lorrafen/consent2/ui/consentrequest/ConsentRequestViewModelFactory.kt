package com.lorrafen.consent2.ui.consentrequest

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import consent.logger.ConsentLogger
import consent.manager.ConsentManager
import consent.navigation.ConsentRequestNavigator
import util.ResourceProvider

/** Builds the request screen's view model with a SavedStateHandle from the screen's registry. */
internal class ConsentRequestViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val navigator: ConsentRequestNavigator,
    private val consentManager: ConsentManager,
    private val consentLogger: ConsentLogger,
    private val resourceProvider: ResourceProvider,
) : AbstractSavedStateViewModelFactory(owner, null) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        if (!modelClass.isAssignableFrom(ConsentRequestViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        return ConsentRequestViewModel(navigator, resourceProvider, consentManager, consentLogger, handle) as T
    }
}
