/*
 * Fills an EtsConfig.Builder from analytics.ets and from one flag on analytics itself, then builds
 * it. Each setter runs only when its lookup is non-null, so a missing object or value leaves that
 * builder field untouched. Non-object JSON therefore reaches build() on an untouched builder.
 */
package com.lorrafen.analytics.ets.config.ets

import androidx.compose.ui.platform.s2_2
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.lorrafen.analytics.ets.config.EtsConfig
import java.lang.reflect.Type

internal class EtsConfigDeserializer : JsonDeserializer<EtsConfig> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): EtsConfig {
        return EtsConfig.Builder().apply {
            (json as? JsonObject)
                ?.let { s2_2.t("analytics", it) }
                ?.also { analyticsConfig ->
                    s2_2.t("ets", analyticsConfig)
                        ?.also { etsConfig ->
                            s2_2.h("enabled", etsConfig)?.let { enabled = it.toInt() == 1 }
                            // These values are narrowed to Int; batch_tth alone goes through
                            // s2_2.i and toLong().
                            s2_2.h("event_lt", etsConfig)?.let { eventLt = it.toInt() }
                            s2_2.i("batch_tth", etsConfig)?.let { batchTth = it.toLong() }
                            s2_2.h("batch_th", etsConfig)?.let { batchTh = it.toInt() }
                        }

                    // Read from the analytics object rather than from ets, so it is applied even
                    // when ets is absent; only 1 turns it on.
                    s2_2.h("general_params_sending_enabled", analyticsConfig)
                        ?.let { generalParamsSendingEnabled = (it.toInt() == 1) }
                }
        }.build()
    }

}
