package consent.encoder

/**
 * Encodes the AGAP partners' consent as the additional consent string (`IABTCF_AddtlConsent`).
 */
interface AgapConsentEncoder {
    /** The version of the additional consent string's specification that [encode] writes. */
    fun specification(): Int

    /** The string for the partners' answers, keyed by partner id. */
    fun encode(partnersConsent: Map<Int, Boolean>): String
}

/**
 * Version 2 of the additional consent string: `2~<accepted ids>~dv.<disclosed, not accepted ids>`,
 * each list ascending and joined by dots.
 */
class DefaultAgapConsentEncoder : AgapConsentEncoder {

    override fun specification(): Int = SPECIFICATION

    override fun encode(partnersConsent: Map<Int, Boolean>): String {
        val accepted = partnersConsent.filterValues { it }.keys.sorted().joinToString(".")
        val disclosed = partnersConsent.filterValues { !it }.keys.sorted().joinToString(".")
        return "$SPECIFICATION~$accepted~dv.$disclosed"
    }

    private companion object {
        const val SPECIFICATION = 2
    }
}
