/*
 * Supplies PartnersViewModel instances to a ViewModelProvider, passing on the navigator, consent
 * manager, resource provider and logger it was built with.
 */
package com.lorrafen.consent2.ui.adpreferences.partners

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import consent.logger.ConsentLogger
import consent.manager.ConsentManager
import p8.PurposesNavigator
import util.ResourceProvider

internal class PartnersViewModelFactory(
    private val navigator: PurposesNavigator,
    private val consentManager: ConsentManager,
    private val resourceProvider: ResourceProvider,
    private val logger: ConsentLogger
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts PartnersViewModel or any of its supertypes; each call builds a new instance, and
        // any other class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(PartnersViewModel::class.java)) {
            return PartnersViewModel(
                consentManager = consentManager,
                navigator = navigator,
                resourceProvider = resourceProvider,
                logger = logger
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
