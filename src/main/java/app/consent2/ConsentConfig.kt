package app.consent2

import app.consent.vendors.TcfConsentInfo
import app.consent.vendors.VendorListData
import app.consent.vendors.VendorListSource
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import consent.adsbool.AdsPartner
import consent.adsbool.AdsPartnerFilter
import consent.bits.ConsentBits
import consent.store.ConsentStore
import events.EventSubject
import gdpr.GdprConsentState
import io.reactivex.rxjava3.core.Observable
import java.lang.reflect.Type
import prefs.ConsentPrefs
import prefs.PrefsValue

/**
 * The GDPR consent as the consent migration reads it: its state (kept by [gdprConsent]); the
 * vendor list it was given on, its TCF consent and the plain-consent partners' consent (the parts
 * of a [ConsentRecord]), stored as JSON in [storage]; and the ads partners now known.
 */
class ConsentConfig(
    private val gdprConsent: ConsentStore<GdprConsentState>,
    val vendorSettings: VendorListSource,
    private val storage: ConsentPrefs,
    gson: Gson,
) {
    private val gson = gson.newBuilder().registerTypeAdapter(ConsentBits::class.java, ConsentBitsAdapter).create()

    private val vendorList = Stored("vendorList", VendorListData::class.java)
    private val vendorListStateInfo = Stored("vendorListStateInfo", TcfConsentInfo::class.java)
    private val adsPartnerListStateInfo = Stored("adsPartnerListStateInfo", AdsPartnerFilter::class.java)

    private val partnerUpdates = EventSubject<List<AdsPartner>>()

    /** The plain-consent ads partners now known; each new list is told on [partnerChanges]. */
    var partners: List<AdsPartner> = emptyList()
        set(value) {
            field = value
            partnerUpdates.emit(value)
        }

    val partnerChanges: Observable<List<AdsPartner>> get() = partnerUpdates.asObservable()

    fun currentState(): GdprConsentState = gdprConsent.state

    fun vendorList(): VendorListData? = vendorList.get()

    fun getVendorListStateInfo(): TcfConsentInfo? = vendorListStateInfo.get()

    fun getAdsPartnerListStateInfo(): AdsPartnerFilter? = adsPartnerListStateInfo.get()

    /**
     * Writes the state with the given parts; a part not given is not written, so it keeps the value
     * that another thread may write meanwhile. The state is written last, so those told of it read
     * the new parts.
     */
    fun update(
        state: GdprConsentState,
        vendorList: VendorListData? = KEEP_LIST,
        vendorListStateInfo: TcfConsentInfo? = KEEP_TCF,
        adsPartnerListStateInfo: AdsPartnerFilter? = KEEP_PARTNERS,
    ) {
        if (vendorList !== KEEP_LIST) this.vendorList.set(vendorList)
        if (vendorListStateInfo !== KEEP_TCF) this.vendorListStateInfo.set(vendorListStateInfo)
        if (adsPartnerListStateInfo !== KEEP_PARTNERS) this.adsPartnerListStateInfo.set(adsPartnerListStateInfo)
        gdprConsent.state = state
    }

    private companion object {
        // The parts not given to update: compared by identity.
        val KEEP_LIST = VendorListData(0, 0, "", emptyList(), emptyList(), emptyList(), emptyList(), emptyList())
        val KEEP_TCF = TcfConsentInfo(0, 0, ConsentBits(), ConsentBits(), ConsentBits(), ConsentBits())
        val KEEP_PARTNERS = AdsPartnerFilter(emptyMap())
    }

    /** One part as JSON under its key; null until written. */
    private inner class Stored<T : Any>(key: String, private val type: Class<T>) {
        private val value = storage.getObject(storage.prefixedKey(key), "null", PrefsValue.StringSerializer)

        fun get(): T? = gson.fromJson(value.get(), type)

        fun set(part: T?) = value.set(gson.toJson(part))
    }

    /** Consent bits as the array of the ids that have consent. */
    private object ConsentBitsAdapter : JsonSerializer<ConsentBits>, JsonDeserializer<ConsentBits> {
        override fun serialize(src: ConsentBits, type: Type, context: JsonSerializationContext): JsonElement =
            JsonArray().apply { (0 until src.length).filter { src[it] }.forEach { add(it) } }

        override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext): ConsentBits =
            ConsentBits().apply { json.asJsonArray.forEach { this[it.asInt] = true } }
    }
}
