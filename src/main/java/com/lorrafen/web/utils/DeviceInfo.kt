/*
 * Collects device, app, display and locale properties, most of them read once at construction. The
 * four identifier fields are filled later by Identification singles that init subscribes to. Until
 * each single succeeds, its field stays null or false, so it may still be unset when first read.
 * Private Context extensions format the display values.
 */
package com.lorrafen.web.utils

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import com.lorrafen.extensions.resolutionApp
import com.lorrafen.extensions.resolutionReal
import com.lorrafen.extensions.getVersionCode
import com.lorrafen.extensions.getVersionName
import com.lorrafen.identification.Identification
import com.lorrafen.find.the.difference.R
import com.lorrafen.web.log.WebLog
import java.util.Locale
import java.util.TimeZone

class DeviceInfo(context: Context) {
    val deviceType = context.getString(R.string.device_type)
    val deviceCodename: String = Build.DEVICE
    val deviceBrand: String = Build.BRAND
    val deviceOEM: String = Build.MANUFACTURER
    val deviceModel: String = Build.MODEL
    val platform = "android"
    val osVersion: String = Build.VERSION.RELEASE
    val locale: Locale = Locale.getDefault()
    val appId = context.packageName
    val bundleId = context.packageName
    val appVersionName = context.getVersionName()
    val appVersionCode = context.getVersionCode()

    val resolutionApp = context.getResolutionApp()
    val resolutionReal = context.getResolutionReal()
    val densityCode = context.getDeviceDensityCode()
    /**
     * Holds the raw dpi number as text, for example "480", while densityCode holds the bucket
     * name.
     */
    val density = context.getDeviceDensity().toString()
    /**
     * rawOffset is in milliseconds and ignores daylight saving; dividing by 3,600,000 gives hours,
     * so 19,800,000 ms becomes 5.5.
     */
    val timeZoneOffset = TimeZone.getDefault().rawOffset / (1000 * 60 * 60).toFloat()

    var advertisingId: String? = null
        private set
    var isLimitedAdTracking: Boolean = false
        private set
    var instanceId: String? = null
        private set
    var adjustId: String? = null
        private set

    init {
        Identification.getInstance()
            .getGoogleAdId()
            .doOnSuccess {
                advertisingId = it
            }
            .subscribe()

        Identification.getInstance()
            .getAdInfo()
            .doOnSuccess {
                this.isLimitedAdTracking = it.isLimitAdTrackingEnabled
            }
            .subscribe()

        Identification.getInstance()
            .getFirebaseInstanceId()
            .doOnSuccess {
                instanceId = it
            }
            .subscribe()

        Identification.getInstance()
            .getAdjustId()
            .doOnSuccess {
                adjustId = it
            }
            .subscribe()
    }

    /**
     * Reads the static VERSION_NAME field of the ads module's BuildConfig by reflection, with null
     * as the receiver. A missing class or field, or a null value caught by !!, throws; the error
     * is logged and the fixed fallback string is returned.
     */
    fun getAdsModuleVersion(): String {
        return try {
            Class.forName("com.lorrafen.ads.BuildConfig")
                .getField("VERSION_NAME")[null]!!.toString()
        } catch (e: Exception) {
            WebLog.e("Error on getAdsModuleVersion via reflection ${e.localizedMessage}")
            "3.10.0"
        }
    }
}

private fun Context.getResolutionApp(): String {
    // Formats the point as width x height, for example 1080x2340, or returns "unknown" when the
    // extension gives null.
    return resolutionApp?.let { "${it.x}x${it.y}" } ?: "unknown"
}

private fun Context.getResolutionReal(): String {
    return resolutionReal?.let { "${it.x}x${it.y}" } ?: "unknown"
}

private fun Context.getDeviceDensity(): Int {
    return resources.displayMetrics.densityDpi
}

private fun Context.getDeviceDensityCode(): String {
    // Only the exact listed dpi constants get a name; in-between values such as 420 or 560 return
    // "unknown".
    return when (getDeviceDensity()) {
        DisplayMetrics.DENSITY_LOW -> "LDPI"
        DisplayMetrics.DENSITY_MEDIUM -> "MDPI"
        DisplayMetrics.DENSITY_TV -> "TV"
        DisplayMetrics.DENSITY_HIGH -> "HDPI"
        DisplayMetrics.DENSITY_XHIGH -> "XHDPI"
        DisplayMetrics.DENSITY_XXHIGH -> "XXHDPI"
        DisplayMetrics.DENSITY_XXXHIGH -> "XXXHDPI"
        else -> "unknown"
    }
}
