/*
 * Handles the partners header's master switch. It cycles the header state and logs an analytics
 * event. It then rewrites consent in the view model's cache for IAB vendors, ads partners, AGAP
 * partners and analytics partners. Finally it syncs every row from that result and refreshes the
 * list. Selecting grants only what accepted purposes allow, and deselecting clears.
 */
package melrano.partners

import android.widget.CompoundButton
import app.consent.vendors.VendorIdFilters
import com.lorrafen.analytics.event.AnalyticsEvent
import consent3.ConsentStatusReporter

internal class MasterToggleListener(
    private val presenter: PartnersViewModel,
    private val header: PartnerHeaderData
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // True if all purposes are accepted
        val acceptedAll = presenter.allAccepted(VendorIdFilters.firstTenPurposeIds)

        // null -> true
        // false -> true
        // true -> false
        val newSelection = header.isSelected != true
        // Read before any change, so the event logs the prior state.
        val oldState = header.isSelected

        val logger = presenter.logger
        val event = AnalyticsEvent.Builder("gdpr_ads_partners_action")
        logger.commonParams.addTo(event)
        event.param(if (newSelection) "accept" else "reject", "action")
        event.param(ConsentStatusReporter.describeConsent(oldState), "state")
        AnalyticsEvent.Sender.send(event.build(), logger.analytics)

        val melraNo = presenter.melraNoCache

        if (newSelection) {
            //Select all
            for (vendor in melraNo.vendorList) {
                val vendorId = vendor.id
                // Every vendor in vendorList is written. Non-selectable vendors get false, and
                // selectable ones get whatever anyAccepted returns for their purpose ids.
                val vendorSelect = if (melraNo.selectableVendorIds.contains(vendorId)) {
                    presenter.anyAccepted(vendor.purposes.map { it.id })
                } else {
                    false
                }
                melraNo.setVendorConsent(vendor, vendorSelect)
            }
        } else {
            // Deselection writes false only for selectable ids, then flags a full vendor update.
            for (vendorId in melraNo.selectableVendorIds) {
                melraNo.vendorsConsent.set(vendorId, newSelection)
            }
            melraNo.fullVendorUpdate = true
        }

        for (partner in melraNo.adsBoolPartnerList) {
            // Ads partners follow the switch only when acceptedAll holds; deselecting always
            // clears them.
            val adsPartnerSelect = newSelection && acceptedAll
            melraNo.setAdsBoolPartnerConsent(partner, adsPartnerSelect)
        }

        for (partner in melraNo.agapPartnerList) {
            val agapPartnerSelect =
                newSelection && presenter.isPartnerEnabled(partner.id, acceptedAll)
            melraNo.setAgapPartnerConsent(partner, agapPartnerSelect)
        }

        // Each selectable analytics partner needs all of its own purposes accepted, not the first
        // ten.
        for (analyticsData in melraNo.selectableAnalytics) {
            melraNo.setLockedAnalyticsConsent(
                analyticsData, newSelection && presenter.allAccepted(analyticsData.purposes)
            )
        }

        // Analytics leg-int is only granted here; deselection leaves existing leg-int choices in
        // the cache.
        if (newSelection) {
            for (analyticsData in melraNo.selectableLegIntAnalytics) {
                melraNo.setLockedAnalyticsLegIntConsent(analyticsData, true)
            }
        }

        // Rows mirror what was just written. IAB and analytics rows read back the cache, with
        // missing analytics entries shown as false, while ads and AGAP rows recompute the same
        // rules.
        for (listItem in presenter.listItems) {
            when (listItem) {
                is PartnerHeaderData -> {
                    listItem.isSelected = newSelection
                }

                is IabPartnerData -> {
                    listItem.setSelected(melraNo.vendorsConsent[listItem.vendorData.id])
                }

                is OtherPartnerData -> {
                    listItem.setSelected(newSelection && acceptedAll)
                }

                is AgapPartnerData -> {
                    val agapEnable =
                        newSelection && presenter.isPartnerEnabled(listItem.agapPartner.id, acceptedAll)
                    listItem.setSelected(agapEnable)
                }

                is AnalyticsPartnerData -> {
                    listItem.setSelected(
                        melraNo.analyticsConsent[listItem.analyticsData] ?: false
                    )
                    listItem.isLegIntSelected =
                        melraNo.analyticsLegIntConsent[listItem.analyticsData] ?: false
                }
            }
        }

        presenter.updateVisibleItems()
    }
}
