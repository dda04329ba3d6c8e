/*
 * Maps the f_update code to an UpdateType and reads f_count, then combines both into
 * AppUpdateConfig.
 */
package com.lorrafen.appupdate.config

import androidx.compose.ui.platform.s2_2
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import appupdate.AppUpdateConfig
import appupdate.UpdateType
import utils.orDefault
import java.lang.reflect.Type

internal class AppUpdateConfigDeserializer : JsonDeserializer<AppUpdateConfig> {

    override fun deserialize(json: JsonElement,
                             typeOfT: Type,
                             context: JsonDeserializationContext): AppUpdateConfig {

        // The value is matched against each UpdateType's code; when no entry matches, the result
        // is NO_UPDATE. A missing key or non-object JSON passes null into that match.
        val updateType = (json as? JsonObject)?.let { s2_2.h("f_update", it) }?.toInt().let { updateCode ->
            UpdateType.values().firstOrNull {
                it.code == updateCode
            } ?: UpdateType.NO_UPDATE
        }

        // Because toInt() is called directly on the result of orDefault(1), that result is
        // non-null, so the count always reaches AppUpdateConfig as an Int.
        val updateCount = (json as? JsonObject)?.let { s2_2.h("f_count", it) }.orDefault(1).toInt()

        return AppUpdateConfig(updateType, updateCount)
    }

}
