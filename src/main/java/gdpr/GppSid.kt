package gdpr

import prefs.PrefsValue

/**
 * The GPP section id kept with the GDPR consent, which the consent sync sends: [version] is null
 * until a numeric id is stored.
 */
class GppSid(private val value: PrefsValue<String>) {

    val version: Int? get() = value.get().toIntOrNull()
}
