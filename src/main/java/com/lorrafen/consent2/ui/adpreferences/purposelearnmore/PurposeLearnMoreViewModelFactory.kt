package com.lorrafen.consent2.ui.adpreferences.purposelearnmore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import p8.PurposesNavigator

internal class PurposeLearnMoreViewModelFactory(
    private val navigator: PurposesNavigator,
    private val purposeData: PurposeData
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PurposeLearnMoreViewModel::class.java)) {
            return PurposeLearnMoreViewModel(navigator, purposeData) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
