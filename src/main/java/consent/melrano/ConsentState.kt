/*
 * Holds the mutable consent state behind the consent screens: TCF purpose and vendor bits,
 * ads-bool and agap partner maps, and analytics consent kept as a stored choice plus an effective
 * value. The setters record single user choices and raise override flags. updateConsent then
 * derives vendor, partner and analytics consent from purpose consent, keeping overridden choices
 * only while their purposes are still granted. buildConsentRecord packs the TCF bits and the ads
 * partner map into a ConsentRecord. Both partner maps and the vendor lookup fields must be
 * assigned before reset or updateConsent runs, since neither method creates them.
 */
package consent.melrano

import app.consent.vendors.TcfConsentInfo
import app.consent.vendors.VendorData
import app.consent.vendors.VendorIdFilters
import app.consent.vendors.VendorListData
import app.consent2.ConsentRecord
import consent.partners.AgapPartner
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent.agap.AgapConsentStateInfo
import consent.bits.ConsentBits
import consent.adsbool.AdsPartner
import consent.adsbool.AdsPartnerFilter
import events.EventSubject

internal class ConsentState {

    val defaultPurposeIds: Set<Int> = VendorIdFilters.allPurposeIds
    val defaultVendorIds: Set<Int> = VendorIdFilters.legIntPurposeIds


    var consentFilter: AgapConsentStateInfo? = null

    var analyticsFlags: Map<AnalyticsData, Boolean>? = null

    lateinit var iabToAgapPartnerMap: LinkedHashMap<Int, Int>
    lateinit var requiredVendorIds: LinkedHashSet<Int>

    var hasChanges: Boolean = false

    lateinit var purposesConsent: ConsentBits
    lateinit var legIntPurposesConsent: ConsentBits


    /**
     * Set by setVendorConsent. While it is true, updateConsent leaves vendorsConsent and
     * legIntVendorsConsent alone and only refreshes agap partners that are mapped from IAB
     * vendors.
     */
    var fullVendorUpdate: Boolean = false

    lateinit var selectableVendorIds: Set<Int>
    lateinit var selectableLegIntVendorIds: Set<Int>

    lateinit var vendorsConsent: ConsentBits
    lateinit var vendorIdsSnapshot: Any
    lateinit var legIntVendorsConsent: ConsentBits


    lateinit var adsBoolPartnerList: List<AdsPartner>
    lateinit var adsBoolPartnersConsent: ConsentMap<String, AdsPartner>

    lateinit var agapPartnerList: List<AgapPartner>
    lateinit var agapPartnerConsent: ConsentMap<Int, AgapPartner>


    /**
     * Set by both analytics setters. It switches updateConsent from computing analytics consent to
     * gating the stored user choices.
     */
    var analyticsOverridden: Boolean = false

    lateinit var analyticsList: List<AnalyticsData>
    lateinit var selectableAnalytics: Set<AnalyticsData>
    /**
     * The stored choice. analyticsConsent holds the effective value, which is false whenever the
     * item's purposes are not all granted.
     */
    lateinit var lockedAnalyticsConsent: LinkedHashMap<AnalyticsData, Boolean>
    lateinit var analyticsConsent: HashMap<AnalyticsData, Boolean>

    lateinit var selectableLegIntAnalytics: Set<AnalyticsData>
    lateinit var lockedAnalyticsLegIntConsent: LinkedHashMap<AnalyticsData, Boolean>
    lateinit var analyticsLegIntConsent: HashMap<AnalyticsData, Boolean>


    var tcfConfig: VendorListData? = null
    /**
     * Stays -1 until a vendor list version is set, and is written into the record as
     * globalVendorListVersion.
     */
    var policyVersion: Int = -1
    lateinit var vendorList: List<VendorData>

    var consentStorage: ConsentRecord? = null

    /** Tells after each load of the state. */
    val updates = EventSubject<Unit>()

    fun notifyUpdated() = updates.emit(Unit)


    /**
     * Each read builds a new wrapper around the live agapPartnerConsent map, with the version
     * fixed at 1.
     */
    val agapConsentData: AgapConsentStateInfo
        get() = AgapConsentStateInfo(
            agapPartnersConsent = agapPartnerConsent,
            version = 1
        )


    // Once the Firebase flag has been seen it stays set for the whole process.
    val firebaseDenied: Boolean
        get() {
            // Elvis binds tighter than ||, so a missing flags map or a missing FIREBASE entry
            // counts as false and cannot clear an earlier denial.
            FirebaseDenial.denied = FirebaseDenial.denied || analyticsFlags?.get(AnalyticsData.FIREBASE) ?: false
            // A denial is reported only while the effective FIREBASE analytics consent is not
            // true.
            return FirebaseDenial.denied && analyticsConsent[AnalyticsData.FIREBASE] != true
        }


    /**
     * Replaces most containers with new empty ones. It does not touch consentFilter,
     * iabToAgapPartnerMap, requiredVendorIds, selectableLegIntVendorIds or the updates subject.
     */
    fun reset() {
        hasChanges = false

        consentStorage = null
        analyticsFlags = null

        purposesConsent = ConsentBits()
        legIntPurposesConsent = ConsentBits()

        fullVendorUpdate = false
        selectableVendorIds = emptySet()
        vendorsConsent = ConsentBits()
        vendorIdsSnapshot = emptySet<Int>()
        legIntVendorsConsent = ConsentBits()

        adsBoolPartnerList = emptyList()
        // The partner maps are cleared in place rather than replaced, so they must already be
        // initialised or this throws.
        adsBoolPartnersConsent.clear()

        agapPartnerList = emptyList()
        agapPartnerConsent.clear()

        analyticsOverridden = false
        analyticsList = emptyList()
        selectableAnalytics = emptySet()
        lockedAnalyticsConsent = LinkedHashMap()
        analyticsConsent = LinkedHashMap()
        selectableLegIntAnalytics = emptySet()
        lockedAnalyticsLegIntConsent = LinkedHashMap()
        analyticsLegIntConsent = LinkedHashMap()


        policyVersion = -1
        tcfConfig = null

        vendorList = emptyList()
    }

    fun buildConsentRecord(): ConsentRecord {
        val tcfConsentInfo = TcfConsentInfo(
            specificationVersion = tcfConfig?.specificationVersion ?: 3,
            globalVendorListVersion = policyVersion,
            purposesConsent = purposesConsent,
            legIntPurposesConsent = legIntPurposesConsent,
            vendorsConsent = vendorsConsent,
            legIntVendorsConsent = legIntVendorsConsent
        )

        val adsPartnerFilter = AdsPartnerFilter(adsBoolPartnersConsent)

        return ConsentRecord(tcfConsentInfo, adsPartnerFilter)
    }

    fun updateConsent(isFirstLayerShown: Boolean) {
        // Showing the first layer drops both override flags, so the whole pass below recomputes
        // everything from purpose consent.
        if (isFirstLayerShown) {
            fullVendorUpdate = false
            analyticsOverridden = false
        }

        // True only when every purpose in firstTenPurposeIds is granted. It is passed to both
        // partner maps together with isFirstLayerShown.
        val allMandatoryAccepted =
            VendorIdFilters.firstTenPurposeIds.all { purposeId -> purposesConsent[purposeId] }

        adsBoolPartnersConsent.applyFrom(adsBoolPartnerList, AdsPartner::name, allMandatoryAccepted, isFirstLayerShown)
        agapPartnerConsent.applyFrom(agapPartnerList, AgapPartner::id, allMandatoryAccepted, isFirstLayerShown)

        when {
            !analyticsOverridden -> {
                for (item in analyticsList) {
                    val purposeIds = item.purposes
                    val isLocked =
                        (item in selectableAnalytics) && purposeIds.all { purposeId -> purposesConsent[purposeId] }

                    lockedAnalyticsConsent[item] = isLocked
                    analyticsConsent[item] = isLocked

                    if (item.agapId != null) {
                        agapPartnerConsent.applyConsent(isLocked, item.agapId.toInt())
                    }

                    if (item in selectableLegIntAnalytics) {
                        val legIntPurposeIds = item.legIntPurposes
                        val isLegIntLocked = legIntPurposeIds.all { purposeId -> purposesConsent[purposeId] }
                        // Only a true result is written, so a false result leaves any earlier
                        // leg-int entry as it was.
                        if (isLegIntLocked) {
                            lockedAnalyticsLegIntConsent[item] = true
                            analyticsLegIntConsent[item] = true
                        }
                    }
                }
            }

            else -> {
                for (item in analyticsList) {
                    val purposeIds = item.purposes

                    val isUnlocked =
                        (item in selectableAnalytics) && purposeIds.all { purposeId -> purposesConsent[purposeId] }
                    // This keeps the user's stored choice only while the item is still eligible.
                    // For example, if the user chose true and a purpose is later revoked, the
                    // effective value becomes false. The stored map is left unchanged, so granting
                    // the purpose again restores the choice.
                    val isLocked = if (isUnlocked) (lockedAnalyticsConsent[item] ?: false) else false
                    analyticsConsent[item] = isLocked

                    if (item.agapId != null) {
                        agapPartnerConsent.applyConsent(isLocked, item.agapId.toInt())
                    }

                    val isUnlockedLegIntAnal =
                        (item in selectableLegIntAnalytics) && item.legIntPurposes.all { purposeId -> purposesConsent[purposeId] }
                    val isLockedLegIntAnal = if (isUnlockedLegIntAnal) {
                        (lockedAnalyticsLegIntConsent[item] ?: false)
                    } else {
                        false
                    }

                    // Unlike the automatic branch, this writes false as well.
                    analyticsLegIntConsent[item] = isLockedLegIntAnal
                }
            }
        }

        when {
            !fullVendorUpdate -> {
                for (vendor in vendorList) {
                    val vId = vendor.id
                    val isSelectableVendor = vId in selectableVendorIds
                    // A vendor counts as accessible if it is selectable and any one of its
                    // purposes is granted. A vendor in requiredVendorIds is switched on
                    // regardless.
                    val hasAccess = isSelectableVendor && vendor.purposes.any { purpose -> purposesConsent[purpose.id] }

                    val isActivated = hasAccess || vId in requiredVendorIds

                    vendorsConsent[vId] = isActivated

                    // Maps an IAB vendor id to an agap partner id, so the vendor's result is
                    // mirrored into the partner map.
                    val vendorId = iabToAgapPartnerMap[vId]
                    if (vendorId != null) {
                        agapPartnerConsent.applyConsent(isActivated, vendorId)
                    }

                    val hasLegItAccess =
                        vendor.legIntPurposes.any { purpose -> legIntPurposesConsent[purpose.id] } ||
                                vendor.flexiblePurposes.any { purpose -> legIntPurposesConsent[purpose.id] }

                    // Derived from legIntPurposesConsent over both the leg-int and the flexible
                    // purposes of the vendor.
                    legIntVendorsConsent[vId] = hasLegItAccess
                }
            }

            else -> {
                // Vendor bits are not rewritten here, which keeps the user's manual choices. Only
                // vendors with an agap mapping are evaluated, and their result goes to the partner
                // map.
                for (item in vendorList.filter { it.id in iabToAgapPartnerMap }) {
                    val isActive =
                        item.id in selectableVendorIds && item.purposes.any { purpose -> purposesConsent[purpose.id] } || item.id in requiredVendorIds
                    val vid = iabToAgapPartnerMap[item.id]

                    if (vid != null) {
                        agapPartnerConsent.applyConsent(isActive, vid)
                    }
                }
            }
        }
    }


    /**
     * Writes one entry and sets no override flag.
     */
    fun setAdsBoolPartnerConsent(adsBoolPartner: AdsPartner, value: Boolean) {
        adsBoolPartnersConsent[adsBoolPartner.name] = value
    }

    fun setAgapPartnerConsent(partner: AgapPartner, value: Boolean) {
        agapPartnerConsent[partner.id] = value
    }

    fun setLockedAnalyticsConsent(analytics: AnalyticsData, value: Boolean) {
        // Writes both the stored and the effective value and marks the analytics as overridden, so
        // the next updateConsent keeps this choice while its purposes stay granted.
        lockedAnalyticsConsent[analytics] = value
        analyticsConsent[analytics] = value
        analyticsOverridden = true
    }

    fun setLockedAnalyticsLegIntConsent(analytics: AnalyticsData, value: Boolean) {
        lockedAnalyticsLegIntConsent[analytics] = value
        analyticsLegIntConsent[analytics] = value
        analyticsOverridden = true
    }

    fun setVendorConsent(vendor: VendorData, value: Boolean) {
        // After this, updateConsent stops recomputing vendor bits until the first layer is shown
        // again or reset runs.
        vendorsConsent[vendor.id] = value
        fullVendorUpdate = true
    }
}
