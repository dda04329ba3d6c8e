/*
 * Sets device, device type and ads module version properties on the analytics API once, at
 * construction. Afterwards, each assignment of a server config pushes its segment or removes it.
 */
package com.lorrafen.analytics.properties

import android.content.Context
import android.os.Build
import com.lorrafen.analytics.AnalyticsApi
import com.lorrafen.find.the.difference.R
import com.lorrafen.analytics.log.AnalyticsLog

/**
 * Manages [PropertiesConfig] and handles properties for [AnalyticsApi].
 *
 * @param context A context to load common parameters.
 * @param analyticsApi Analytics API to set properties into.
 */
internal class PropertiesManager(
    context: Context,
    private val analyticsApi: AnalyticsApi
) {

    private val deviceType: String = context.getString(R.string.device_type)
    /**
     * Any reflection failure, including a missing class or field, is logged and falls back to the
     * fixed version string.
     */
    private val adsModuleVersion: String = try {
        Class.forName("com.lorrafen.ads.BuildConfig").getField("VERSION_NAME").get(null)!!.toString()
    } catch (e: Exception){
        AnalyticsLog.e("Error on getAdsModuleVersion via reflection ${e.localizedMessage}")
        "3.10.0"
    }

    /**
     * [PropertiesConfig] received from the server. Will overwrite current properties if any.
     */
    var config: PropertiesConfig = PropertiesConfig.empty()
        set(newConfig) {
            field = newConfig
            AnalyticsLog.v("Server properties received $newConfig")
            newConfig.apply {
                // A null segment removes the property, so a new config clears a previously sent
                // segment.
                updateProperty(SEGMENT, segment)
            }
        }

    /**
     * Runs after the field initializers above, so deviceType and adsModuleVersion are already set
     * here.
     */
    init {
        analyticsApi.setProperty(DEVICE, Build.DEVICE)
        analyticsApi.setProperty(DEVICE_TYPE, deviceType)
        analyticsApi.setProperty(ADS_MODULE_VERSION, adsModuleVersion)
    }

    private fun updateProperty(key: String, value: Any?) {
        if (value != null) {
            analyticsApi.setProperty(key, value)
        } else {
            analyticsApi.removeProperty(key)
        }
    }
}

private const val DEVICE = "device"
private const val DEVICE_TYPE = "device_type"
private const val ADS_MODULE_VERSION = "ads_module"
private const val SEGMENT = "segment"
