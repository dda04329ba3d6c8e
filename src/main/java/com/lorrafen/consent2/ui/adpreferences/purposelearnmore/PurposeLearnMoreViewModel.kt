package com.lorrafen.consent2.ui.adpreferences.purposelearnmore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.lorrafen.consent2.ui.base.BaseConsentViewModel
import o8.PartnerListItem
import p8.PurposesNavigator
import r8.PurposeHeaderItem
import r8.PurposeTextItem

/** A purpose's learn-more screen: its title as the header row, its description below. */
internal class PurposeLearnMoreViewModel(
    navigator: PurposesNavigator,
    purposeData: PurposeData
) : BaseConsentViewModel<PurposesNavigator>(navigator) {

    val learnMoreItemsLiveData: LiveData<List<PartnerListItem>> = MutableLiveData(
        listOf(PurposeHeaderItem(purposeData.title), PurposeTextItem(purposeData.description))
    )

    fun onNavigationClick() {
        withNavigator { navigateBack() }
    }
}
