/*
 * Holds the outcome of an open-ad request: a loaded OpenAd or a failure message, each with short
 * log text.
 */
package com.lorrafen.ads.controller.openad

import java.util.Locale

sealed class OpenAdProviderResult {
    data class Success(val openAd: OpenAd) : OpenAdProviderResult() {
        override fun toString(): String {
            // Locale.ROOT keeps the upper-cased network name the same on every device language.
            return "Success: ${openAd.adNetwork.value.uppercase(Locale.ROOT)}"
        }
    }

    data class Fail(val error: String) : OpenAdProviderResult() {
        override fun toString(): String {
            return "Fail: $error"
        }
    }
}
