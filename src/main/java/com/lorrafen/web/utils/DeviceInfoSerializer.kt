package com.lorrafen.web.utils

import okhttp3.MultipartBody

/**
 * Writes the [DeviceInfo] fields into a request form, one part a field.
 */
class DeviceInfoSerializer(private val deviceInfo: DeviceInfo) {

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
}
