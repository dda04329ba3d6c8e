/*
 * Ad formats keyed by lowercase strings; toString returns that string, so
 * fromString(type.toString()) gives back the same type.
 */
package com.lorrafen.ads

import com.lorrafen.ads.log.AdsLog

enum class AdType(val value: String) {

    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    REWARDED("rewarded"),
    NATIVE("native");

    override fun toString(): String {
        return value
    }

    companion object {

        /**
         * Constructs [AdType] from string or returns [BANNER] otherwise.
         */
        fun fromString(value: String): AdType {
            // Matching is exact and case-sensitive; any other string is logged and mapped to
            // BANNER rather than failing.
            return AdType.values().find { type ->
                type.value == value
            } ?: run {
                AdsLog.w("Can't get AdType from string: $value")
                AdType.BANNER
            }
        }
    }

}
