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
        with(deviceInfo) {
            builder.addFormDataPart("device_type", deviceType)
            builder.addFormDataPart("device_codename", deviceCodename)
            builder.addFormDataPart("device_brand", deviceBrand)
            builder.addFormDataPart("device_oem", deviceOEM)
            builder.addFormDataPart("device_model", deviceModel)
            builder.addFormDataPart("platform", platform)
            builder.addFormDataPart("os_version", osVersion)
            builder.addFormDataPart("locale", locale.toLanguageTag())
            builder.addFormDataPart("app_id", appId)
            builder.addFormDataPart("bundle_id", bundleId)
            builder.addFormDataPart("app_version_name", appVersionName)
            builder.addFormDataPart("app_version_code", appVersionCode.toString())
            builder.addFormDataPart("resolution_app", resolutionApp)
            builder.addFormDataPart("resolution_real", resolutionReal)
            builder.addFormDataPart("density_code", densityCode)
            builder.addFormDataPart("density", density)
            builder.addFormDataPart("timezone_offset", timeZoneOffset.toString())
            builder.addFormDataPart("ads_module_version", getAdsModuleVersion())
            builder.addFormDataPart("limit_ad_tracking", if (isLimitedAdTracking) "1" else "0")
            // The ids arrive from Identification after DeviceInfo is made; until then they are
            // left out of the form.
            advertisingId?.let { builder.addFormDataPart("advertising_id", it) }
            instanceId?.let { builder.addFormDataPart("instance_id", it) }
            adjustId?.let { builder.addFormDataPart("adjust_id", it) }
        }
    }

    override fun serialize(src: DeviceInfo, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement =
        JsonObject().apply {
            with(src) {
                addProperty("device_type", deviceType)
                addProperty("device_codename", deviceCodename)
                addProperty("device_brand", deviceBrand)
                addProperty("device_oem", deviceOEM)
                addProperty("device_model", deviceModel)
                addProperty("platform", platform)
                addProperty("os_version", osVersion)
                addProperty("locale", locale.toLanguageTag())
                addProperty("app_id", appId)
                addProperty("bundle_id", bundleId)
                addProperty("app_version_name", appVersionName)
                addProperty("app_version_code", appVersionCode.toString())
                addProperty("resolution_app", resolutionApp)
                addProperty("resolution_real", resolutionReal)
                addProperty("density_code", densityCode)
                addProperty("density", density)
                addProperty("timezone_offset", timeZoneOffset.toString())
                addProperty("ads_module_version", getAdsModuleVersion())
                addProperty("limit_ad_tracking", if (isLimitedAdTracking) "1" else "0")
                addProperty("advertising_id", advertisingId)
                addProperty("instance_id", instanceId)
                addProperty("adjust_id", adjustId)
            }
        }
}
