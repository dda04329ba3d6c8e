/*
 * Converts load-state records to and from JSON objects with snake_case keys. Serializing writes
 * each enum's key and the network name. Deserializing looks each string back up, so the two
 * directions must keep the same keys. When the type or provider string is unknown, it logs a
 * warning and falls back to a default, so a record with an unrecognised value still loads instead
 * of failing.
 */
package com.lorrafen.ads.settings.adapters

import com.lorrafen.ads.AdLoadType
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import jsonutil.JsonHelper
import loadstate.LoadState
import loadstate.LoadStateData
import app.ads.log.AdsLog
import app.logging.LoggerBase
import java.lang.reflect.Type
import java.util.logging.Level

internal class AdControllerLoadStateAdapter :
    JsonSerializer<LoadStateData>,
    JsonDeserializer<LoadStateData> {

    override fun serialize(
        src: LoadStateData,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ) = JsonObject().apply {
        addProperty("type", src.type.key)
        addProperty("impression_id", src.impressionId)
        // Gson stores a null provider or network as JSON null. On the way back, a null or empty
        // string for either field becomes null again.
        addProperty("provider", src.provider?.key)
        addProperty("network", src.network?.networkName)
        addProperty("creative_id", src.creativeId)
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): LoadStateData? {
        if (json == null || json.isJsonNull) {
            return null
        }
        val obj = json.asJsonObject
        val typeString = JsonHelper.getString(obj, "type").orEmpty()
        // When no AdLoadType key matches the stored string, the type becomes BANNER. A warning is
        // logged only if AdsLog is enabled.
        val adType = AdLoadType.values().firstOrNull { it.key == typeString }
            ?: run {
                val log: LoggerBase = AdsLog
                if (log.enabled) {
                    log.logger.log(Level.WARNING, "Can't get AdType from string: $typeString")
                }
                AdLoadType.BANNER
            }
        val impressionId = JsonHelper.getString(obj, "impression_id").orEmpty()
        val adProviderString = JsonHelper.getString(obj, "provider")
        // A missing or empty provider stays null. A non-empty provider that matches no key becomes
        // MEDIATOR, so the two cases come back as different values.
        val adProvider = if (adProviderString.isNullOrEmpty()) {
            null
        } else {
            AdProvider.values().firstOrNull { it.key == adProviderString }
                ?: run {
                    val log: LoggerBase = AdsLog
                    if (log.enabled) {
                        log.logger.log(Level.WARNING, "Can't get AdProvider from string: $adProviderString")
                    }
                    AdProvider.MEDIATOR
                }
        }
        val networkString = JsonHelper.getString(obj, "network")
        val network: AdNetwork? = if (networkString.isNullOrEmpty()) {
            null
        } else {
            // Unlike type and provider, an unmatched network is left to AdNetwork.fromString, and
            // nothing is logged here.
            AdNetwork.fromString(networkString)
        }
        val creativeId = JsonHelper.getString(obj, "creative_id").orEmpty()
        return LoadState(adType, impressionId, adProvider, network, creativeId)
    }
}
