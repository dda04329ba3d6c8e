package consent.agap

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import consent.base.BaseConsentSettingsImpl
import consent.config.ConsentConfig
import consent.partners.VendorListSettings

import prefs.PrefsEntry
import prefs.PrefsValue
import prefs.TypedPrefs

internal class AgapConsentSettingsImpl(
  config: ConsentConfig,
  typedPrefs: TypedPrefs,
  private val gson: Gson
) : BaseConsentSettingsImpl<AgapConsentState>(
  config,
  AgapConsentState.UNKNOWN,
  object : PrefsEntry.Converter<AgapConsentState> {
    /**
     * Non-numeric or unknown codes fall back to UNKNOWN instead of throwing.
     */
    override fun deserialize(value: String): AgapConsentState {
      val code = value.toIntOrNull()
      return AgapConsentState.values().find { it.value == code } ?: AgapConsentState.UNKNOWN
    }

    /**
     * The state is stored as its numeric value, the same form deserialize reads back.
     */
    override fun serialize(value: AgapConsentState): String = value.value.toString()
  }
), VendorListSettings, AgapConsentSettings {

  // This uses the raw IAB key without config.key, unlike the other entries.
  private val iabAddtlConsent = typedPrefs.getString("IABTCF_AddtlConsent")
  private val partnerListVersion = config.prefs.getInt(config.key("agapPartnerListVersion"))
  private val specification = config.prefs.getInt(config.key("agapConsentStringSpecification"))
  private val vendorsCount = config.prefs.getInt(config.key("agapVendorsCount"))
  private val vendorsVersionName = config.prefs.getString(config.key("agapVendorsVersionName"))
  // The value defaults to false when it was never written.
  private val migrationDone: PrefsValue<Boolean> = run {
    val key = config.key("agapMigrationDone")
    val rxPrefs = config.prefs.rxPrefs
    PrefsValue(zl.g(rxPrefs.a, key, false, zl.a_2.a, rxPrefs.b))
  }

  override fun getAddtlConsent(): PrefsValue<String> = iabAddtlConsent

  override fun getMigrationDone(): PrefsValue<Boolean> = migrationDone

  override fun getSpecification(): PrefsValue<Int> = specification

  override fun getVendorsCount(): PrefsValue<Int> = vendorsCount

  override fun getVersion(): PrefsValue<Int> = partnerListVersion

  // The map is stored through Gson. The TypeToken keeps the Map<Int, Boolean> type for reading it
  // back.
  override fun getPartnerConsent(): PrefsValue<Map<Int, Boolean>> =
    getSerialized("agapPartnerConsent", gson, object : TypeToken<Map<Int, Boolean>>() {})

  override fun getVendorsVersionName(): PrefsValue<String> = vendorsVersionName

}
