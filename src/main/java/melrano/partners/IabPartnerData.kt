/*
 * Wraps an IAB vendor as a list row of view type 3, holding mutable selection, leg-int and
 * expansion state next to the vendor data and its purpose consent bits. getAgapId returns
 * sharedId, which may be null.
 */
package melrano.partners

import app.consent.vendors.VendorData
import consent.bits.ConsentBits
import consent.melrano.ListItem
import java.util.Objects

data class IabPartnerData(private var isSelected: Boolean,
                          val sharedId: Int?,
                          val isMainSelectable: Boolean,
                          val isMainEnabled: Boolean,
                          var isLegIntSelected: Boolean,
                          val vendorData: VendorData,
                          val purposesConsent: ConsentBits,
                          private var isExpanded: Boolean = false
) : ListItem(3), PartnerItem {

    /**
     * Fixed at construction from 3 and the vendor id, so state changes keep the same itemId.
     */
    private val hash = Objects.hash(3, vendorData.id)

    override fun getAgapId(): Int? = sharedId

    override fun isSelected() = isSelected

    override fun setSelected(selected: Boolean) {
        isSelected = selected
    }

    override fun itemId(): Int = hash

    override fun getName(): String = vendorData.name

    override fun isExpanded() = isExpanded

    override fun setExpanded(expanded: Boolean) {
        isExpanded = expanded
    }
}
