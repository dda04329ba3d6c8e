/*
 * Builds and maintains the partner consent list for an ad-preferences screen, reading and writing
 * selections in the consent manager's ad-preferences cache. The init block assembles one fixed
 * list of row items. Every toggle method writes the new choice into the cache, changes the
 * matching row item in place, recomputes the header's tri-state where needed, and re-publishes
 * that same list through iabPartnerList. The navigation and link methods share the
 * isNavigatorReady flag and clear it before acting, so repeated taps are dropped.
 */
package com.lorrafen.consent2.ui.adpreferences.partners

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorrafen.consent2.ui.base.BaseConsentViewModel
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import com.unity3d.player.R
import util.ResourceProvider
import consent.logger.ConsentLogger
import o8.AdPreferencesCache
import o8.ExpandableItem
import o8.PartnerListItem
import p8.PurposesNavigator
import q8.DividerItem
import q8.GridSpacingItem
import q8.IabPartnerItem
import q8.OtherPartnersItem
import q8.PartnerHeaderData
import q8.PartnerSelectable
import q8.PurposeHeaderItem
import q8.PurposeTextItem
import t8.toBooleanState
import consent.manager.ConsentManager

internal class PartnersViewModel(
    consentManager: ConsentManager,
    navigator: PurposesNavigator,
    private val resourceProvider: ResourceProvider,
    private val logger: ConsentLogger
) : BaseConsentViewModel<PurposesNavigator>(navigator) {

    /**
     * Holds the selection state; every resolver, vendorSelections map and id list read below comes
     * from this cache.
     */
    private val melraNoCache: AdPreferencesCache = consentManager.adPreferences.cache

    private val _partnerList = MutableLiveData<List<PartnerListItem>>()
    val iabPartnerList: LiveData<List<PartnerListItem>> = _partnerList

    /**
     * Built once in init and never replaced; toggles change its items' fields, so observers always
     * receive this same instance.
     */
    private val cachedPartnerList: List<PartnerListItem>

    init {
        // Row order: spacing, master header, purpose header, one row per partner, spacing,
        // other-partners summary, divider, then one text row per vendor.
        cachedPartnerList = with(melraNoCache) {
            listOf<PartnerListItem>(GridSpacingItem(R.dimen.eb_consent_grid_4)) +
                PartnerHeaderData(
                    selected = getHeaderSelectionState()
                ) +
                PurposeHeaderItem() +
                partners.map { partner ->
                    IabPartnerItem(
                        consentExpanded = consentPartnerIds.contains(partner.id),
                        consentSelected = consentResolver.isSelected(partner.id),
                        legIntSelected = legIntResolver.isSelected(partner.id),
                        partner = partner,
                    )
                } +
                GridSpacingItem(R.dimen.eb_consent_grid_6) +
                OtherPartnersItem(
                    isAllPurposesSelected(),
                    getOtherPartnersSelectionState()
                ) +
                DividerItem() +
                vendors.map { PurposeTextItem(it) }
        }

        // Publishes the initial list so the first observer gets rows at once.
        submitUpdate()
    }

    /**
     * Combines the consent state of consentPartnerIds with the other-partners state into a
     * tri-state for the header checkbox, where null means mixed.
     */
    private fun getHeaderSelectionState(): Boolean? {
        val otherPartnersSelected = getOtherPartnersSelectionState()
        val tcPartnersSelected = melraNoCache.run {
            consentPartnerIds.map { consentResolver.isSelected(it) }.toBooleanState()
        }
        // Example: if all vendors are selected but the partners' state is false, neither branch
        // matches and the result is null, shown as indeterminate; a null partner state always
        // gives null.
        return if (tcPartnersSelected != null) {
            if (otherPartnersSelected && tcPartnersSelected) {
                true
            } else if (!otherPartnersSelected && !tcPartnersSelected) {
                false
            } else {
                null
            }
        } else {
            null
        }
    }

    private fun getOtherPartnersSelectionState(): Boolean {
        // Returns true for an empty vendor list; a vendor missing from vendorSelections counts as
        // unselected because null is not equal to true.
        return melraNoCache.run { vendors.all { vendorSelections[it.id] == true } }
    }

    private fun isAllPurposesSelected(): Boolean {
        return melraNoCache.run {
            // A null (mixed) purpose state counts as not all selected.
            purposeIds.map { purposeResolver.isSelected(it) }.toBooleanState() ?: false
        }
    }

    fun actionClicked(link: String?) {
        when (val action = LinkAction.parse(link)) {
            is LinkAction.UrlAction -> if (isNavigatorReady) {
                isNavigatorReady = false
                logger.logLinkClick(action.url, "ads_vendors")
                navigator.linkHandler.run {
                    openLink(
                        title = resourceProvider.getString(action.titleResId),
                        link = action.url
                    )
                }
            }
            else -> Unit // other link actions are not handled on this screen
        }
    }

    fun onNavigationClick() {
        if (isNavigatorReady) {
            isNavigatorReady = false
            navigator.navigateBack()
        }
    }

    fun openPrivacyPolicy(title: String, url: String) {
        if (isNavigatorReady) {
            isNavigatorReady = false
            navigator.linkHandler.run {
                openLink(
                    title = title,
                    link = url
                )
            }
        }
    }

    fun toggleHeaderSelection(headerData: PartnerHeaderData) {
        // Example: selected true gives false, false gives true, and null gives true.
        val targetState = headerData.selected?.not() ?: true // Select all if indeterminate
        logger.logHeaderToggle(
            targetState,
            headerData.selected
        )
        melraNoCache.run {
            // Applies the target to the partner consents and to every other-partner vendor, so the
            // cache matches the rows updated below.
            consentPartnerIds.forEach { consentResolver.setSelected(it, targetState) }

            vendors.forEach { vendor ->
                vendorSelections[vendor.id] = targetState
            }
        }
        // Rows of other types keep their state; only header, selectable and other-partners rows
        // follow the target.
        cachedPartnerList.forEach { partnerListItem ->
            when (partnerListItem) {
                is PartnerHeaderData -> partnerListItem.selected = targetState
                is PartnerSelectable -> partnerListItem.setSelected(targetState)
                is OtherPartnersItem -> partnerListItem.selected = targetState
                else -> return@forEach
            }
        }
        submitUpdate()
    }

    fun toggleIabPartnerSelection(item: IabPartnerItem) {
        item.consentSelected = item.consentSelected.not()
        // Writes the flipped value to the cache before the header is recomputed, because
        // getHeaderSelectionState reads it from there.
        melraNoCache.run {
            consentResolver.setSelected(item.partner.id, item.consentSelected)
        }
        (cachedPartnerList.firstOrNull { it is PartnerHeaderData } as PartnerHeaderData).selected =
            getHeaderSelectionState()
        submitUpdate()
    }

    fun toggleItemExpansion(item: ExpandableItem) {
        item.isExpanded = item.isExpanded.not()
        // Expansion lives only on the row item, so nothing is written to the cache; reassigning
        // the same list makes the observer redraw.
        _partnerList.value = cachedPartnerList
    }

    fun toggleLegIntVendorSelection(
        item: IabPartnerItem
    ) {
        // Only legIntResolver is written for this partner; the header state is not recomputed
        // here.
        val newValue = item.legIntSelected.not()
        melraNoCache.run {
            legIntResolver.setSelected(item.partner.id, newValue)
        }

        item.legIntSelected = newValue
        submitUpdate()
    }

    fun toggleOtherPartnersSelection(
        item: OtherPartnersItem
    ) {
        val newState = item.selected.not()

        // Update vendor selections
        melraNoCache.run {
            // vendorSelections must be written before getHeaderSelectionState runs below, since
            // that method reads it.
            vendors.forEach { vendor ->
                vendorSelections[vendor.id] = newState
            }
        }

        item.selected = newState

        (cachedPartnerList.firstOrNull { it is PartnerHeaderData } as PartnerHeaderData).selected =
            getHeaderSelectionState()

        submitUpdate()
    }

    private fun submitUpdate() {
        // Delivers the same list instance again; rows were already changed in place, so observers
        // rebind from their current fields. LiveData setValue must run on the main thread.
        _partnerList.value = cachedPartnerList
    }
}
