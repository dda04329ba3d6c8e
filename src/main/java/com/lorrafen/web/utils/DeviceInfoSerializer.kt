package com.lorrafen.web.utils

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import okhttp3.MultipartBody

/**
 * Writes the [DeviceInfo] fields into a request form, one part a field, or (as the purchase
 * report's JSON type adapter) into a JSON object under the same names.
 */
class DeviceInfoSerializer(val deviceInfo: DeviceInfo) : JsonSerializer<DeviceInfo> {

    fun serialize(builder: MultipartBody.Builder) {
        // The ids arrive from Identification after DeviceInfo is made; until then they are
        // left out of the form.
        deviceInfo.fields().forEach { (name, value) -> value?.let { builder.addFormDataPart(name, it) } }
    }

    override fun serialize(src: DeviceInfo, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement =
        JsonObject().apply { src.fields().forEach { (name, value) -> addProperty(name, value) } }

    /**
     * The fields under their names, in the form's order; only the ids may be null.
     */
    private fun DeviceInfo.fields(): List<Pair<String, String?>> = listOf(
        "device_type" to deviceType,
        "device_codename" to deviceCodename,
        "device_brand" to deviceBrand,
        "device_oem" to deviceOEM,
        "device_model" to deviceModel,
        "platform" to platform,
        "os_version" to osVersion,
        "locale" to locale.toLanguageTag(),
        "app_id" to appId,
        "bundle_id" to bundleId,
        "app_version_name" to appVersionName,
        "app_version_code" to appVersionCode.toString(),
        "resolution_app" to resolutionApp,
        "resolution_real" to resolutionReal,
        "density_code" to densityCode,
        "density" to density,
        "timezone_offset" to timeZoneOffset.toString(),
        "ads_module_version" to getAdsModuleVersion(),
        "limit_ad_tracking" to if (isLimitedAdTracking) "1" else "0",
        "advertising_id" to advertisingId,
        "instance_id" to instanceId,
        "adjust_id" to adjustId,
    )
}
