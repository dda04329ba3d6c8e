/*
 * Builds an Accept-Language header value from the system locale list.
 */
package com.lorrafen.web.utils

import androidx.core.os.LocaleListCompat
import java.util.Locale

object HeaderUtils {

    /**
     * Returns up to 9 system languages in Accept-Language header format.
     */

    @Suppress("MemberVisibilityCanBePrivate")
    fun getLanguageHeader(): String {
        val languageList = LocaleListCompat.getDefault()
        return buildString {
            // The first locale gets its full tag with no q value. Later ones use only the language
            // code, with q dropping by 0.1 each, for example "en-US, de;q=0.9, fr;q=0.8".
            append(languageList[0]?.toLanguageTag())

            val mustSize = languageList.size().coerceAtMost(9)
            for (index in 1 until mustSize) {
                // Locale.US keeps a dot as the decimal separator in q, whatever the default locale
                // is.
                append(
                    String.format(Locale.US, ", %s;q=%.1f", languageList[index]!!.language, 1 - index * 0.1f)
                )
            }
        }
    }
}
