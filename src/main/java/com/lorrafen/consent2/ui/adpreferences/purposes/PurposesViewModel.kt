package com.lorrafen.consent2.ui.adpreferences.purposes

import androidx.lifecycle.SavedStateHandle
import com.lorrafen.consent2.ui.base.BaseConsentViewModel
import consent.logger.ConsentLogger
import consent.manager.ConsentManager
import p8.PurposesNavigator
import uiconfig.UiConfig

/** The purposes screen of the ad preferences: its close button goes back once per resume. */
internal class PurposesViewModel(
    val consentManager: ConsentManager,
    navigator: PurposesNavigator,
    val uiConfig: UiConfig,
    val logger: ConsentLogger,
    val savedStateHandle: SavedStateHandle,
) : BaseConsentViewModel<PurposesNavigator>(navigator) {

    fun onNavigationClick() = withNavigator { navigateBack() }
}
