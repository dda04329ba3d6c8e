package app.consent2

import app.consent.vendors.TcfConsentInfo
import app.consent.vendors.VendorListData
import app.consent.vendors.VendorListSource
import consent.adsbool.AdsPartner
import consent.adsbool.AdsPartnerFilter
import consent.store.ConsentStore
import events.EventSubject
import gdpr.GdprConsentState
import io.reactivex.rxjava3.core.Observable

/**
 * The GDPR consent as the consent migration reads it: its state (kept by [gdprConsent]), the
 * vendor list it was given on, its TCF consent and the plain-consent partners' consent (the parts
 * of a [ConsentRecord]; kept for the process), and the ads partners now known.
 */
class ConsentConfig(
    private val gdprConsent: ConsentStore<GdprConsentState>,
    val vendorSettings: VendorListSource,
) {
    private var vendorList: VendorListData? = null
    private var vendorListStateInfo: TcfConsentInfo? = null
    private var adsPartnerListStateInfo: AdsPartnerFilter? = null

    private val partnerUpdates = EventSubject<List<AdsPartner>>()

    /** The plain-consent ads partners now known; each new list is told on [partnerChanges]. */
    var partners: List<AdsPartner> = emptyList()
        set(value) {
            field = value
            partnerUpdates.emit(value)
        }

    val partnerChanges: Observable<List<AdsPartner>> get() = partnerUpdates.asObservable()

    fun currentState(): GdprConsentState = gdprConsent.state

    fun vendorList(): VendorListData? = vendorList

    fun getVendorListStateInfo(): TcfConsentInfo? = vendorListStateInfo

    fun getAdsPartnerListStateInfo(): AdsPartnerFilter? = adsPartnerListStateInfo

    /**
     * Writes the state with the given parts; a part not given keeps its value. The state is
     * written last, so those told of it read the new parts.
     */
    fun update(
        state: GdprConsentState,
        vendorList: VendorListData? = this.vendorList,
        vendorListStateInfo: TcfConsentInfo? = this.vendorListStateInfo,
        adsPartnerListStateInfo: AdsPartnerFilter? = this.adsPartnerListStateInfo,
    ) {
        this.vendorList = vendorList
        this.vendorListStateInfo = vendorListStateInfo
        this.adsPartnerListStateInfo = adsPartnerListStateInfo
        gdprConsent.state = state
    }
}
