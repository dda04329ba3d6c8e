/*
 * Builds a SafetyConfig from two flags, "anr_stacktrace" and "track_anr_background", reached
 * through "ads" and then "safety".
 */
package com.lorrafen.ads.analytics.stability.config

import androidx.compose.ui.platform.s2_2

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

import safety.SafetyConfig

class SafetyConfigDeserializer : JsonDeserializer<SafetyConfig> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SafetyConfig {
        val safetyData = json?.asJsonObject
            ?.let { s2_2.t("ads", it) }
            ?.let { s2_2.t("safety", it) }

        // Argument order matters: anr_stacktrace comes first and track_anr_background second. Each
        // flag is true only when its value converts to 1. A null json or a null step makes both
        // flags false.
        return SafetyConfig(
            safetyData?.let { s2_2.h("anr_stacktrace", it) }?.toInt() == 1,
            safetyData?.let { s2_2.h("track_anr_background", it) }?.toInt() == 1,
        )
    }
}
