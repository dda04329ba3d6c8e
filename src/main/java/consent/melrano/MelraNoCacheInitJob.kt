/*
 * Fills a ConsentState in one pass from the vendor list, the stored consent record, ads and AGAP
 * partners, and analytics settings. execute reads each stored consent bit set, or builds a new
 * ConsentBits from the highest purpose or vendor id when none is stored. It sorts each list by
 * name and works out which vendor and analytics ids can be toggled. When applySelectable is set,
 * it then marks every legitimate-interest choice as true. Last, it records snapshots of the result
 * and calls notifyUpdated.
 */
package consent.melrano

import adspartners.IabVendorMapping
import app.consent.vendors.VendorIdFilters
import app.consent.vendors.VendorListData
import app.consent2.ConsentRecord
import consent.bits.ConsentBits
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent.EPrivacyConsentStateInfo
import consent.adsbool.AdsPartner
import consent.agap.AgapConsentStateInfo
import consent.analytics.filterWithLegIntPurposes
import consent.analytics.filterWithPurposes
import consent.partners.AgapPartner
import util.ResourceProvider

internal class MelraNoCacheInitJob(
    private val settings: ConsentState,
    private val vendors: List<IabVendorMapping>,
    private val consentData: VendorListData,
    private val consentConfig: ConsentRecord,
    private val purposes: List<AdsPartner>,
    private val partners: List<AgapPartner>,
    private val restrictions: AgapConsentStateInfo,
    private val analytics: List<AnalyticsData>,
    private val analyticsConfig: EPrivacyConsentStateInfo,
    private val applySelectable: Boolean,
    private val labelProvider: ResourceProvider
) {
    fun execute() {
        // The filter drops vendors with no AGAP id, so the !! below cannot throw. The
        // LinkedHashMap keeps vendor order, and a repeated iabVendorId keeps its last entry:
        // (1→10), (2→null), (1→11) gives {1=11}.
        settings.iabToAgapPartnerMap = vendors
            .filter { it.agapPartnerId != null }
            .associateTo(LinkedHashMap()) { it.iabVendorId to it.agapPartnerId!! }

        settings.run {
            val maxPurposeId = VendorIdFilters.maxPurposeId(consentData.purposes)

            purposesConsent = consentConfig.tcfConsentInfo.purposesConsent
                ?.toConsentBits()
                ?: ConsentBits(maxPurposeId)
            legIntPurposesConsent = consentConfig.tcfConsentInfo.legIntPurposesConsent
                ?.toConsentBits()
                ?: ConsentBits(maxPurposeId)

            tcfConfig = consentData
            policyVersion = consentData.version

            // vendor list sorted by name
            vendorList = consentData.vendors.sortedWith(
                VendorNameComparator(String.CASE_INSENSITIVE_ORDER)
            )

            // Vendor bit sets fall back to ConsentBits built from this highest vendor id.
            val maxVendorId = VendorIdFilters.maxVendorId(consentData.vendors)

            // A vendor is selectable only if it lists at least one purpose, and the set merges
            // repeated ids.
            selectableVendorIds = consentData.vendors
                .filter { it.purposes.isNotEmpty() }
                .mapTo(mutableSetOf()) { it.id }
            requiredVendorIds = VendorIdFilters.vendorIdsWithConsentPurposes(consentData.vendors)

            vendorsConsent = consentConfig.tcfConsentInfo.vendorsConsent
                ?.toConsentBits()
                ?: ConsentBits(maxVendorId)

            selectableLegIntVendorIds = VendorIdFilters.vendorIdsWithLegIntPurposes(consentData.vendors)
            legIntVendorsConsent = consentConfig.tcfConsentInfo.legIntVendorsConsent
                ?.toConsentBits()
                ?: ConsentBits(maxVendorId)

            adsBoolPartnerList = purposes.sortedWith(
                SelectableLabelComparator(String.CASE_INSENSITIVE_ORDER, labelProvider)
            )
            // The stored partner answers are copied, so edits leave the record as it is.
            adsBoolPartnersConsent = ConsentMap(
                consentConfig.adsPartnerFilter.consents
            )

            agapPartnerList = partners.sortedWith(
                PurposeNameComparator(String.CASE_INSENSITIVE_ORDER)
            )
            agapPartnerConsent = ConsentMap(
                restrictions.agapPartnersConsent
            )

            // The sort returns a new list, and the two filters below read the unsorted input.
            analyticsList = analytics.sortedWith(
                AnalyticsNameComparator(String.CASE_INSENSITIVE_ORDER)
            )
            selectableAnalytics = analytics.filterWithPurposes()
            // The locked maps are copies of the stored consent, and the working HashMaps are
            // separate copies of them. Setting analyticsLegIntConsent entries to true below
            // therefore leaves the locked maps unchanged.
            lockedAnalyticsConsent =
                LinkedHashMap(analyticsConfig.analyticsListStateInfo.purposesConsent)
            analyticsConsent = HashMap(lockedAnalyticsConsent)

            selectableLegIntAnalytics = analytics.filterWithLegIntPurposes()
            lockedAnalyticsLegIntConsent =
                LinkedHashMap(analyticsConfig.analyticsListStateInfo.legIntConsent)
            analyticsLegIntConsent = HashMap(lockedAnalyticsLegIntConsent)

            // Only legitimate-interest entries are set to true here, and purposesConsent,
            // vendorsConsent and analyticsConsent keep their stored values. updateConsent runs
            // after all three fills, so it sees the pre-selected values.
            if (applySelectable) {
                // fill selectable legInt vendors consent with 'true'
                selectableLegIntVendorIds.forEach { legIntVendorsConsent.set(it, true) }
                // fill legInt purposes consent with 'true'
                VendorIdFilters.legIntPurposeIds.forEach { legIntPurposesConsent.set(it, true) }
                // fill selectable legInt analytics consent with 'true'
                selectableLegIntAnalytics.forEach {
                    analyticsLegIntConsent[it] = true
                }
                updateConsent(isFirstLayerShown = false)
            }

            // This runs after the applySelectable block, so the snapshot includes any values
            // pre-selected there.
            consentStorage = buildConsentRecord().snapshot()
            // toMap copies the map, so later edits to analyticsConsent do not change
            // analyticsFlags.
            analyticsFlags = analyticsConsent.toMap()
            // Inside with, agapPartnersConsent and version are read from agapConsentData, and the
            // consent map is copied into a new AgapConsentStateInfo.
            consentFilter = with(agapConsentData) {
                AgapConsentStateInfo(agapPartnersConsent.toMap(), version)
            }
            notifyUpdated()

            // This is set on every run, whether or not applySelectable changed anything.
            hasChanges = true
        }
    }
}
