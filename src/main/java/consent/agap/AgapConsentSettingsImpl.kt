/*
 * Stores AGAP consent in preferences. The state is saved as its numeric code, and the version,
 * specification, vendor count, vendor version name and migration flag are saved under prefixed
 * keys. The partner map goes through Gson, and the additional consent is a string under the
 * IABTCF_AddtlConsent key. Most getters return the same PrefsValue held in a field;
 * getPartnerConsent calls getSerialized on every call.
 */
package consent.agap

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import consent.partners.VendorListSettings
import consent.store.SharedPrefsConsentSettings

import prefs.ConsentPrefs
import prefs.PrefsValue
import prefs.TypedPrefs

internal class AgapConsentSettingsImpl(
  config: ConsentPrefs,
  typedPrefs: TypedPrefs,
  private val gson: Gson
) : SharedPrefsConsentSettings<AgapConsentState>(
  config,
  AgapConsentState.UNKNOWN,
  object : PrefsValue.Serializer<AgapConsentState> {
    /**
     * Text that is not a number, or a number matching no state, falls back to UNKNOWN. For
     * example, "7" parses but gives UNKNOWN unless some state has code 7.
     */
    override fun deserialize(value: String): AgapConsentState {
      val code = value.toIntOrNull()
      return AgapConsentState.values().find { it.code == code } ?: AgapConsentState.UNKNOWN
    }

    override fun serialize(value: AgapConsentState): String = value.code.toString()
  }
), VendorListSettings, AgapConsentSettings {

  // Read through typedPrefs with the key as written, unlike the prefixedKey values below.
  private val iabAddtlConsent = typedPrefs.getString("IABTCF_AddtlConsent")
  // When nothing is stored, these read as 0, "" or false.
  private val partnerListVersion = config.getObject(config.prefixedKey("agapPartnerListVersion"), 0, PrefsValue.IntSerializer)
  private val specification = config.getObject(config.prefixedKey("agapConsentStringSpecification"), 0, PrefsValue.IntSerializer)
  private val vendorsCount = config.getObject(config.prefixedKey("agapVendorsCount"), 0, PrefsValue.IntSerializer)
  private val vendorsVersionName = config.getObject(config.prefixedKey("agapVendorsVersionName"), "", PrefsValue.StringSerializer)
  private val migrationDone: PrefsValue<Boolean> =
    config.getObject(config.prefixedKey("agapMigrationDone"), false, PrefsValue.BooleanSerializer)

  override fun getAddtlConsent(): PrefsValue<String> = iabAddtlConsent

  override fun getMigrationDone(): PrefsValue<Boolean> = migrationDone

  override fun getSpecification(): PrefsValue<Int> = specification

  override fun getVendorsCount(): PrefsValue<Int> = vendorsCount

  override fun getVersion(): PrefsValue<Int> = partnerListVersion

  // The Map<Int, Boolean> token is cast to Map<Any, Any> to fit getSerialized, and the result is
  // cast back. Gson still receives the Int key and Boolean value types from the token.
  @Suppress("UNCHECKED_CAST")
  override fun getPartnerConsent(): PrefsValue<Map<Int, Boolean>> =
    getSerialized(
      "agapPartnerConsent",
      gson,
      object : TypeToken<Map<Int, Boolean>>() {} as TypeToken<Map<Any, Any>>
    ) as PrefsValue<Map<Int, Boolean>>

  override fun getVendorsVersionName(): PrefsValue<String> = vendorsVersionName

}
