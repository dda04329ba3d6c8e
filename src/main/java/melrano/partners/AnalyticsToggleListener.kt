/*
 * When the switch changes, flips an analytics partner's leg-int choice, stores it in the cache,
 * then recomputes the header master toggle and refreshes the list.
 */
package melrano.partners

import android.widget.CompoundButton

internal class AnalyticsToggleListener(
    private val presenter: PartnersViewModel,
    private val partner: AnalyticsPartnerData
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Inverts the stored flag and ignores isChecked. listItems must also hold a
        // PartnerHeaderData, or the cast below throws.
        partner.isLegIntSelected = !partner.isLegIntSelected
        presenter.melraNoCache.setLockedAnalyticsLegIntConsent(
            partner.analyticsData,
            partner.isLegIntSelected
        )

        // Update the header's master toggle and the partners list
        val header = presenter.listItems.firstOrNull { it is PartnerHeaderData } as PartnerHeaderData
        header.isSelected = presenter.computeMasterToggle()
        presenter.updateVisibleItems()
    }
}
