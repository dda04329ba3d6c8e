/*
 * When the switch changes, flips an IAB vendor's leg-int consent, writes it to the cache, marks a
 * full vendor update and refreshes the list.
 */
package melrano.partners

import android.widget.CompoundButton

internal class IabVendorToggleListener(
    private val presenter: PartnersViewModel,
    private val vendor: IabPartnerData
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Inverts the row's own flag; isChecked is not read.
        val legIntSelected = !vendor.isLegIntSelected

        presenter.melraNoCache.let {
            it.legIntVendorsConsent[vendor.vendorData.id] = legIntSelected
            it.fullVendorUpdate = true
        }
        vendor.isLegIntSelected = legIntSelected

        presenter.updateVisibleItems()
    }
}
