/*
 * Builds and drives the partner consent list. The init block reads the vendor, ads, AGAP and
 * analytics partners from the consent state and turns each into a row. It also groups rows by a
 * shared partner id, so toggling one row switches the whole group. listItems is a fixed snapshot
 * in display order: search and toggleExpanded change only visibility or expansion, and
 * updateVisibleItems publishes the visible subset through itemsLiveData. toggleItem writes each
 * switched row back to the consent state and recomputes the master header toggle with
 * computeMasterToggle.
 */
package melrano.partners

import melrano.navigation.PartnersView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.consent.vendors.VendorIdFilters
import com.lorrafen.consent2.R
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import consent.melrano.ConsentState
import consent.melrano.ExpandableItem
import consent.melrano.ListItem
import consentlog.ConsentLog
import t8.toBooleanState as combine
import consent3.ConsentStatusReporter
import kotlinx.coroutines.Job
import ui.base.BaseViewModel
import ui.resources.ActionButton
import ui.resources.ActionText
import util.ResourceProvider
import java.util.logging.Level

internal class PartnersViewModel(
    view: PartnersView,
    private val resources: ResourceProvider,
    val logger: ConsentStatusReporter,
    val melraNoCache: ConsentState
) : BaseViewModel<PartnersView>(view) {

    /** The search that runs; a new query cancels it. */
    var searchJob: Job? = null

    private val _items = MutableLiveData<List<ListItem>>()
    val itemsLiveData: LiveData<List<ListItem>> = _items

    // Items that share an AGAP partner id are switched together.
    private val itemsById = HashMap<Int, MutableSet<PartnerItem>>()
    /**
     * Maps a shared id to the purpose ids of the IAB vendor mapped to it, for isPartnerEnabled; if
     * two vendors map to one shared id, the one later in vendorList wins.
     */
    private val vendorPurposes = HashMap<Int, List<Int>>()
    /**
     * Maps a shared id to the analytics partner's purpose ids, for the same check.
     */
    private val analyticsPurposes = HashMap<Int, List<Int>>()

    /**
     * Holds every row in display order and is set once in init; rows are hidden through isVisible,
     * never removed.
     */
    val listItems: List<ListItem>

    init {
        // Seeding empty sets for every id the three sources know lets the AGAP rows below join
        // with computeIfPresent. An AGAP partner whose id none of them knows gets no group and
        // toggles alone.
        melraNoCache.iabToAgapPartnerMap.values.forEach { itemsById[it] = mutableSetOf() }
        melraNoCache.adsBoolPartnerList.mapNotNull { it.vendorId }.forEach {
            itemsById[it] = mutableSetOf()
        }
        melraNoCache.analyticsList.mapNotNull { it.agapId }.forEach {
            itemsById[it] = mutableSetOf()
        }

        // Vendors missing from iabToAgapPartnerMap are dropped here, so isPartnerEnabled finds no
        // IAB purposes for them.
        vendorPurposes.putAll(melraNoCache.vendorList.mapNotNull { vendorData ->
            melraNoCache.iabToAgapPartnerMap[vendorData.id]?.let { sharedId ->
                Pair(sharedId, vendorData.purposes.map { purpose -> purpose.id })
            }
        })

        analyticsPurposes.putAll(melraNoCache.analyticsList.mapNotNull { data ->
            data.agapId?.let { Pair(it, data.purposes.toList()) }
        })

        // This is true only when combining all first ten purposes gives true. It gates the ads
        // partner rows directly and the AGAP rows through isPartnerEnabled.
        val hasAnyTenPurposes: Boolean = allAccepted(VendorIdFilters.firstTenPurposeIds)
        val list = mutableListOf<ListItem>().apply {

            val descriptionData = GapData()
            add(descriptionData)

            // This is null when one of the combined consent groups gives null; see
            // computeMasterToggle.
            val allowAll = computeMasterToggle()
            val spinnerHeaderData = PartnerHeaderData(isSelected = allowAll)
            add(spinnerHeaderData)

            val textResId = R.string.cmp_partner_dialog_partners_title
            val linkText = R.string.cmp_partner_dialog_partners_view_privacy_policy
            val action = LinkAction.UrlAction.open_privacy_url.action
            val description = ActionText(textResId, ActionButton.Link(linkText, action))
            val iabHeaderData = IabPartnerHeaderData(description = description)
            add(iabHeaderData)

            melraNoCache.vendorList.forEach { vendorData ->
                val purposeIds = vendorData.purposes.map { it.id }
                // anyAccepted counts a null combination as accepted, so only a definite false
                // marks the vendor as lacking a first-ten purpose.
                val hasVendorFirstTenPurpose: Boolean = anyAccepted(purposeIds)
                val isSelectable: Boolean =
                    vendorData.id in melraNoCache.selectableVendorIds
                // A vendor starts switched on only if it has such a purpose and its own vendor
                // consent is set.
                val initialState: Boolean =
                    hasVendorFirstTenPurpose && melraNoCache.vendorsConsent[vendorData.id]
                val isLegIntAccepted: Boolean =
                    melraNoCache.legIntVendorsConsent.get(vendorData.id)

                val iabPartnerData = IabPartnerData(
                    initialState,
                    melraNoCache.iabToAgapPartnerMap[vendorData.id],
                    isSelectable,
                    hasVendorFirstTenPurpose,
                    isLegIntAccepted,
                    vendorData,
                    melraNoCache.legIntPurposesConsent
                )
                // A vendor with no mapped shared id gets no group and is toggled alone.
                iabPartnerData.sharedId?.let { sharedId ->
                    itemsById.compute(sharedId) { _, items ->
                        (items ?: mutableSetOf()).apply { add(iabPartnerData) }
                    }
                }
                add(iabPartnerData)
            }

            val headerText = R.string.cmp_partner_dialog_purpose_title
            val textData = ActionText(textResId = headerText)
            add(
                OtherPartnerHeaderData(
                    titleId = R.string.cmp_partner_dialog_purpose_toggle,
                    description = textData,
                    tag = "OtherPartnersHeader"
                )
            )

            melraNoCache.adsBoolPartnerList.forEach { adsPartner ->
                val initialState: Boolean =
                    melraNoCache.adsBoolPartnersConsent[adsPartner.id] ?: false
                val toggleItem = OtherPartnerData(
                    isSelected = initialState,
                    isMainSelectable = hasAnyTenPurposes,
                    adsPartnerData = adsPartner
                )
                toggleItem.adsPartnerData.vendorId?.let { sharedId ->
                    itemsById.compute(sharedId) { _, items ->
                        (items ?: mutableSetOf()).apply { add(toggleItem) }
                    }
                }
                add(toggleItem)
            }

            val headerTextResId = R.string.cmp_partner_dialog_other_partners_desc
            val titleResId = R.string.cmp_partner_dialog_other_partners_title
            val action1 = LinkAction.UrlAction.open_agap_policy.action
            val description2 = ActionText(headerTextResId, ActionButton.Link(titleResId, action1))
            add(
                OtherPartnerHeaderData(
                    titleId = R.string.cmp_partner_dialog_other_partners_toggle,
                    description = description2,
                    tag = "AgapPartnersHeader"
                )
            )

            // AGAP partners are ordered by name ignoring case, so "beta" comes before "Gamma".
            val agapPartners: List<AgapPartnerData> = melraNoCache.agapPartnerList
                .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
                .map {
                    // isPartnerEnabled decides whether this row's main toggle can be used.
                    val isPartnerEnabled = isPartnerEnabled(it.id, hasAnyTenPurposes)
                    AgapPartnerData(
                        isSelected = melraNoCache.agapPartnerConsent[it.id] ?: false,
                        isMainSelectable = isPartnerEnabled,
                        agapPartner = it
                    )
                }

            agapPartners.forEach { agapPartner ->
                itemsById.computeIfPresent(agapPartner.getAgapId()) { _, items ->
                    items.apply { add(agapPartner) }
                }
                add(agapPartner)
            }

            val textResId1 = R.string.cmp_partner_dialog_consent_analytics
            val descriptionText = ActionText(
                textResId1,
                ActionButton.Link(
                    text = R.string.cmp_partner_dialog_purpose_link,
                    action = LinkAction.UrlAction.open_privacy_url.action
                )
            )
            // pendingRestart is true exactly when no analytics partner is selectable for leg-int.
            val initialToggleState = melraNoCache.selectableLegIntAnalytics.isEmpty()
            add(
                AnalyticsPartnerHeaderData(
                    description = descriptionText,
                    pendingRestart = initialToggleState
                )
            )

            melraNoCache.analyticsList.forEach { data ->
                val isEnabled = data in melraNoCache.selectableAnalytics
                val purposesAccepted = allAccepted(data.purposes)
                val analyticsPartnerData = AnalyticsPartnerData(
                    isSelected = melraNoCache.analyticsConsent[data] ?: false,
                    isMainSelectable = isEnabled,
                    isMainEnabled = purposesAccepted,
                    isLegIntSelected = melraNoCache.analyticsLegIntConsent[data] ?: false,
                    analyticsData = data
                )
                analyticsPartnerData.analyticsData.agapId?.let { agapId ->
                    itemsById.compute(agapId) { _, items ->
                        (items ?: mutableSetOf()).apply { add(analyticsPartnerData) }
                    }
                }
                add(analyticsPartnerData)
            }

            add(GapData())
        }
        // Copying to a read-only list fixes the row set and order after init.
        listItems = list.toList()

        // This publishes the first visible list; LiveData setValue must run on the main thread, so
        // the model has to be built there.
        updateVisibleItems()
    }

    /**
     * Returns null when combining the ads partner consents, the selectable IAB vendor consents or
     * the AGAP consents gives null. If all first ten purposes are accepted, the result is true
     * only when those three and the analytics check are all true. Otherwise the combined IAB
     * vendor value alone is returned. Example: with the purposes not all accepted and the vendors
     * combining to true, the result is true whatever the other groups hold, as long as none of
     * them combined to null.
     */
    fun computeMasterToggle(): Boolean? {
        val partnersMasterToggle = melraNoCache.adsBoolPartnerList.map {
            melraNoCache.adsBoolPartnersConsent[it.id] ?: false
        }.combine()

        if (partnersMasterToggle == null) return null
        val vendorsConsent = melraNoCache.vendorsConsent
        val iabMasterToggle =
            melraNoCache.selectableVendorIds.map { vendorsConsent.get(it) }
                .combine() ?: return null
        // Every selectable analytics partner and every selectable leg-int one must be allowed.
        val analyticsMasterToggle = melraNoCache.selectableAnalytics
            .all { melraNoCache.analyticsConsent[it] ?: false } &&
            melraNoCache.selectableLegIntAnalytics
                .all { melraNoCache.analyticsLegIntConsent[it] ?: false }
        val partnerMasterToggle = melraNoCache.agapPartnerList
            .map { melraNoCache.agapPartnerConsent[it.id] ?: false }.combine()
            ?: return null
        if (allAccepted(VendorIdFilters.firstTenPurposeIds)) {
            if (partnersMasterToggle && iabMasterToggle && analyticsMasterToggle && partnerMasterToggle) {
                return true
            } else {
                return false
            }
        }

        return iabMasterToggle
    }

    /**
     * Returns true whenever hasAnyTenPurposes is true. Otherwise the shared id needs either an IAB
     * vendor whose purposes are not definitely refused (anyAccepted) or an analytics partner whose
     * purposes are all accepted (allAccepted). An id absent from both maps gives false. Example:
     * with hasAnyTenPurposes false and the vendor purposes combining to null, the result is true.
     */
    fun isPartnerEnabled(sharedId: Int, hasAnyTenPurposes: Boolean): Boolean {
        if (!hasAnyTenPurposes) {
            val vendorPurposesList = vendorPurposes[sharedId]
            val isIabEnabled = vendorPurposesList?.let { anyAccepted(it) } ?: false
            if (!isIabEnabled) {
                val analyticsPurposesList = analyticsPurposes[sharedId]
                val isAnalyticsEnabled = analyticsPurposesList?.let { allAccepted(it) } ?: false
                if (!isAnalyticsEnabled) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Maps each purpose id to its leg-int consent and combines the results; only a combined true
     * counts, so a null result gives false.
     */
    fun allAccepted(purposeIds: Collection<Int>): Boolean {
        val purposesConsent = melraNoCache.legIntPurposesConsent
        return purposeIds.map { purposesConsent.get(it) }.combine() == true
    }

    /**
     * Uses the same combination, but only a combined false fails, so a null result gives true.
     */
    fun anyAccepted(purposeIds: Collection<Int>): Boolean {
        val purposesConsent = melraNoCache.legIntPurposesConsent
        return purposeIds.map { purposesConsent.get(it) }.combine() != false
    }

    /**
     * Non-URL actions are only logged. A URL action opens only while pendingNavigation is set, and
     * the flag is cleared first, so repeat taps open nothing while it stays false.
     */
    fun handleLinkAction(action: String?) {
        val linkAction = LinkAction.parse(action)
        if (linkAction is LinkAction.UrlAction) {
            if (pendingNavigation) {
                pendingNavigation = false
                // The URL is reported with the "ads_vendors" tag before the page opens.
                logger.describeConsent(linkAction.url, "ads_vendors")
                navigator.router.open(resources.getString(linkAction.titleResId), linkAction.url)
            }
        } else {
            val log = ConsentLog.log
            if (log.isEnabled) {
                log.logger.log(
                    Level.CONFIG,
                    "PartnersViewModel action=$action and linkAction=$linkAction should be implemented"
                )
            }
        }
    }

    /**
     * Uses the same pendingNavigation guard as handleLinkAction but sends no report.
     */
    fun openUrl(title: String, url: String) {
        if (pendingNavigation) {
            pendingNavigation = false
            navigator.router.open(title, url)
        }
    }

    fun updateVisibleItems() {
        // Filtering keeps the order of listItems, so headers and rows stay in place.
        val list = listItems.filter { it.isVisible }
        _items.value = list
    }

    /**
     * Shows the partner rows whose name holds [query], in any case, and hides the others; the
     * headers stay, and a blank query shows every row again.
     */
    fun search(query: String) {
        // The query is trimmed before matching, so " ab " still matches "Cabin"; the isBlank check
        // runs on the untrimmed query.
        listItems.filterIsInstance<PartnerItem>().forEach {
            (it as ListItem).isVisible = query.isBlank() || it.getName().contains(query.trim(), ignoreCase = true)
        }
        updateVisibleItems()
    }

    fun toggleExpanded(item: ExpandableItem) {
        item.setExpanded(!item.isExpanded())
        updateVisibleItems()
    }

    fun toggleItem(toggledItem: PartnerItem) {
        // Every member of the group takes the toggled row's inverted state, even a member that
        // already held it.
        val newState = !toggledItem.isSelected()
        // A row whose id has no entry in itemsById is switched alone.
        val items = itemsById[toggledItem.getAgapId()] ?: setOf(toggledItem)
        val log = ConsentLog.log
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "set state $newState for items: ${items.map(PartnerItem::getName)}")
        }
        items.forEach { item ->
            item.setSelected(newState)
            // Each row type writes its consent back through its own setter, and analytics rows use
            // the locked setter. PartnerItem types not listed here change only on screen.
            when (item) {
                is IabPartnerData -> melraNoCache.setVendorConsent(
                    item.vendorData,
                    newState
                )
                is OtherPartnerData -> melraNoCache.setAdsBoolPartnerConsent(
                    item.adsPartnerData,
                    newState
                )
                is AnalyticsPartnerData -> {
                    melraNoCache.setLockedAnalyticsConsent(item.analyticsData, newState)
                }
                is AgapPartnerData -> melraNoCache.setAgapPartnerConsent(
                    item.agapPartner,
                    newState
                )
            }
        }
        // The cast holds because init always adds exactly one PartnerHeaderData. The header is
        // then recomputed from the updated consent state.
        val headerData = listItems.find { it is PartnerHeaderData } as PartnerHeaderData
        headerData.isSelected = computeMasterToggle()
        updateVisibleItems()
    }
}
