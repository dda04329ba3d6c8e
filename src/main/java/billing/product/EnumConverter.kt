package billing.product

import prefs.PrefsValue

class EnumConverter : PrefsValue.Serializer<EasyConsentState> {

    override fun deserialize(value: String): EasyConsentState {
        // Text that is not a number, or a code no EasyConsentState has, falls back to UNKNOWN instead
        // of failing.
        return value.toIntOrNull()?.let { code ->
            EasyConsentState.values().firstOrNull { it.code == code }
        } ?: EasyConsentState.UNKNOWN
    }

    override fun serialize(value: EasyConsentState): String {
        return value.code.toString()
    }

}
