/*
 * Builds a comma-joined keyword string and a matching key-to-value map from "key:value" entries.
 * The Builder fills both as entries are added, and build() hands them to the private constructor.
 */
package com.lorrafen.ads.networks.mopub

import java.util.regex.Pattern

class MoPubKeywords private constructor(
        val keywords: String,
        val localExtras: Map<String, String>
) {

    class Builder {
        /**
         * Matches only when the whole entry has a colon and no '&' or '='. Extra colons are
         * allowed, so "a:b:c" passes and is later split into key "a" and value "b:c".
         */
        private val keywordPattern = Pattern.compile("[^&=]*:[^&=]*")

        private val keywords = StringBuilder()
        private val localExtras = mutableMapOf<String, String>()

        init {
            // Every builder starts with this entry, so it is always first in the keyword string.
            add("modules", "3.10.1")
        }

        fun add(key: String, value: String) = apply {
            add("${key}:${value}")
        }

        /**
         * Only the whole input is trimmed, not each entry. For example, "a:1, b:2" yields key "
         * b". Entries without a colon are dropped without notice. A repeated key is appended to
         * the string again, but the map keeps only its last value.
         */
        fun add(keyValues: String) = apply {
            keyValues.trim()
                    .split(',')
                    .filter { isValid(it) }
                    .forEach { keyValue ->
                        if (keywords.isNotEmpty()) {
                            keywords.append(',')
                        }
                        keywords.append(keyValue)

                        val key = keyValue.substringBefore(':')
                        val value = keyValue.substringAfter(':')
                        localExtras.put(key, value)
                    }
        }

        private fun isValid(keyValue: String): Boolean {
            return keyValue.isNotEmpty() && keywordPattern.matcher(keyValue).matches()
        }

        fun build(): MoPubKeywords {
            return MoPubKeywords(keywords.toString(), localExtras)
        }
    }
}
