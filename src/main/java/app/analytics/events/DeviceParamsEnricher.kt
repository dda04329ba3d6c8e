/*
 * Stamps each event with app version, SDK, connection, locale, timezone, OS and hardware fields.
 * Device details come from the AnalyticsHolder's DeviceInfo2, the connection type comes from the
 * EtsEventSender, and the hardware identity comes from android.os.Build.
 */
package app.analytics.events

import android.os.Build
import app.callbacks2.EtsEventSender
import eventdata.AnalyticsEvent
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.absoluteValue

internal class DeviceParamsEnricher(
    private val sdkInfo: EtsEventSender,
    private val contextHolder: AnalyticsHolder
) : EventParamsEnricher {

    override fun enrich(event: AnalyticsEvent) {
        val deviceInfo = contextHolder.analytics

        event.params.run {
            putString("app_version", deviceInfo.lazyMediation.value)
            putString(
                "app_version_raw",
                deviceInfo.lazyMediation.value + "." + deviceInfo.lazyAds.value
            )
            putString("ads_module", deviceInfo.sdkVersionFull)
            putString("connection_type", sdkInfo.connectionInfo.connectionType)
            putString("locale", deviceInfo.locale.toLanguageTag())

            val timeZone = TimeZone.getDefault()
            // Formats the zone's raw offset, which ignores daylight saving, as a sign plus
            // zero-padded hours and minutes taken from its absolute value. For example, -19800000
            // ms gives 5 hours and 330 % 60 = 30 minutes, so the result is UTC-05:30.
            val rawOffsetHours = TimeUnit.MILLISECONDS.toHours(timeZone.rawOffset.absoluteValue.toLong()).toString().padStart(2, '0')
            val rawOffsetMinutes = (TimeUnit.MILLISECONDS.toMinutes(timeZone.rawOffset.absoluteValue.toLong()) % 60).toString().padStart(2, '0')
            putString(
                "timezone",
                "UTC${if (timeZone.rawOffset < 0) "-" else "+"}$rawOffsetHours:$rawOffsetMinutes"
            )

            putString("os_name", deviceInfo.platform)
            putString("os_version", deviceInfo.osVersion)
            putString("device_codename", Build.DEVICE)
            putString("device_brand", Build.BRAND)
            putString("device_manufacturer", Build.MANUFACTURER)
            putString("device_model", Build.MODEL)
        }
    }
}
