package melrano.partners

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent.melrano.ListItem
import java.util.Objects

data class AnalyticsPartnerData(
    private var isExpanded: Boolean = false,
    private var isSelected: Boolean,
    private val isMainSelectable: Boolean,
    private val isMainEnabled: Boolean,
    var isLegIntSelected: Boolean,
    val analyticsData: AnalyticsData
) : ListItem(7), PartnerItem {

    /**
     * Built from view type 7 and the analytics partner's name only, so selection, expansion and leg-int
     * changes keep the same hash.
     */
    private val hash = Objects.hash(7, analyticsData.name)

    /**
     * Nullable: an analytics partner can have no agap id.
     */
    override fun getAgapId(): Int? = analyticsData.agapId

    override fun isSelected() = isSelected

    override fun setSelected(selected: Boolean) {
        isSelected = selected
    }

    override fun getName(): String = analyticsData.name

    override fun itemId(): Int = hash

    override fun isExpanded() = isExpanded

    override fun setExpanded(expanded: Boolean) {
        isExpanded = expanded
    }
}
