package com.lorrafen.consent2.ui.privacysettings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import consent.manager.ConsentManager
import e9.PrivacySettingsAnalyticsImpl
import f9.PrivacySettingsNavigatorImpl
import region.RegionConfigHolder
import util.ResourceProvider

/** Builds the privacy settings screen's view model. */
internal class PrivacySettingsViewModelFactory(
    val context: Context,
    val consentManager: ConsentManager,
    private val onFinish: () -> Unit,
    private val navigator: PrivacySettingsNavigatorImpl,
    val analytics: PrivacySettingsAnalyticsImpl,
    val consentStorage: RegionConfigHolder,
    val resourceProvider: ResourceProvider,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(PrivacySettingsViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        return PrivacySettingsViewModel(navigator, onFinish) as T
    }
}
