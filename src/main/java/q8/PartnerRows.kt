package q8

import androidx.annotation.DimenRes
import o8.ExpandableItem
import o8.PartnerListItem

/** A partner row whose selection the select-all toggle sets. */
interface PartnerSelectable {
    fun setSelected(selected: Boolean)
}

/** Blank space of [height] (a dimension resource). */
class GridSpacingItem(@DimenRes val height: Int) : PartnerListItem(0)

/** The select-all toggle: null while some but not all are selected. */
class PartnerHeaderData(var selected: Boolean?) : PartnerListItem(1)

/** The title row above the IAB partners. */
class PurposeHeaderItem : PartnerListItem(2)

/** One IAB partner with its consent and legitimate-interest switches. */
class IabPartnerItem(
    consentExpanded: Boolean,
    var consentSelected: Boolean,
    var legIntSelected: Boolean,
    val partner: o8.Partner,
) : PartnerListItem(3), PartnerSelectable, ExpandableItem {

    override var isExpanded: Boolean = consentExpanded

    override fun setSelected(selected: Boolean) {
        consentSelected = selected
    }

    override fun id(): Int = 31 * viewType + partner.id
}

/** The switch of all other (non-IAB) partners. */
class OtherPartnersItem(val allPurposesSelected: Boolean, var selected: Boolean) : PartnerListItem(4)

/** A divider line. */
class DividerItem : PartnerListItem(5)

/** One other partner, by name. */
class PurposeTextItem(val vendor: o8.Partner) : PartnerListItem(6) {
    override fun id(): Int = 31 * viewType + vendor.id
}
