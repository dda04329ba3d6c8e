/*
 * Wraps an ads partner as a list row of view type 5 with mutable selection and expansion. Its AGAP
 * id is the partner's vendorId, which may be null.
 */
package melrano.partners

import consent.adsbool.AdsPartner
import consent.melrano.ListItem
import java.util.Objects

data class OtherPartnerData(private var isExpanded: Boolean = false,
                            private var isSelected: Boolean,
                            private val isMainSelectable: Boolean,
                            val adsPartnerData: AdsPartner) :
        ListItem(5), PartnerItem {

    /**
     * Keyed on 5 and the name, so partners sharing a name share an itemId.
     */
    private val hash = Objects.hash(5, adsPartnerData.name)

    override fun getAgapId(): Int? = adsPartnerData.vendorId

    override fun isSelected() = isSelected

    override fun setSelected(selected: Boolean) {
        isSelected = selected
    }

    override fun itemId(): Int = hash

    override fun getName(): String = adsPartnerData.name

    override fun isExpanded() = isExpanded

    override fun setExpanded(expanded: Boolean) {
        isExpanded = expanded
    }
}
