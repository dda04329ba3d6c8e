/*
 * Reads an MlConfig whose only flag is true when the value reached through "ads", "interstitial"
 * and "inter_ml_enabled" converts to 1.
 */
package com.lorrafen.ads.analytics.stability.config

import androidx.compose.ui.platform.s2_2

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

import ml.MlConfig

class MlConfigDeserializer : JsonDeserializer<MlConfig> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): MlConfig {
        // A null at any step, including a null json, yields null == 1, which is false. Values 0 or
        // 2 also give false.
        val enabled = json?.asJsonObject
            ?.let { s2_2.t("ads", it) }
            ?.let { s2_2.t("interstitial", it) }
            ?.let { s2_2.h("inter_ml_enabled", it) }
            ?.toInt() == 1

        return MlConfig(enabled)
    }
}
