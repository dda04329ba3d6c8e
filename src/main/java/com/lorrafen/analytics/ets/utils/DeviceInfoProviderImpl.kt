/*
 * Exposes app, OS, locale and time-zone details for event params, mostly passed straight through
 * from a DeviceInfo built once from the context. The version and locale values are reshaped into
 * strings, and format renders a zone's standard offset as a UTC label.
 */
package com.lorrafen.analytics.ets.utils

import android.content.Context
import android.os.Build
import android.text.format.DateUtils
import com.lorrafen.web.utils.DeviceInfo
import java.util.TimeZone
import kotlin.math.abs

internal class DeviceInfoProviderImpl(context: Context) : DeviceInfoProvider {

    private val deviceInfo = DeviceInfo(context)

    override val adjustId: String?
        get() = deviceInfo.adjustId

    override val appVersionName: String
        get() = deviceInfo.appVersionName

    /**
     * Joins name and code, so name 1.4 with code 57 gives 1.4.57.
     */
    override val appVersionRaw: String
        get() = "${deviceInfo.appVersionName}.${deviceInfo.appVersionCode}"

    /**
     * From API 21 this gives a full language tag such as en-US; older devices get only the
     * language, en.
     */
    override val locale: String
        get() = if (Build.VERSION.SDK_INT >= 21) {
            deviceInfo.locale.toLanguageTag()
        } else {
            deviceInfo.locale.language
        }

    override val platform: String
        get() = deviceInfo.platform

    override val osVersion: String
        get() = deviceInfo.osVersion

    override val timeZone: String
        get() = format(TimeZone.getDefault())

    companion object {

        fun format(timeZone: TimeZone): String {
            // The raw offset leaves out daylight saving, so a zone reads the same all year.
            val rawOffset = timeZone.rawOffset
            val hours = abs(rawOffset) / DateUtils.HOUR_IN_MILLIS
            // Example: an offset of minus 5.5 hours gives 5 hours and 30 minutes, and the result
            // is UTC-05:30; a zero offset gives UTC+00:00.
            val minutes = abs(rawOffset) % DateUtils.HOUR_IN_MILLIS / DateUtils.MINUTE_IN_MILLIS

            return buildString {
                append("UTC")
                append(if (rawOffset < 0) "-" else "+")
                append(hours.toString().padStart(2, '0'))
                append(":")
                append(minutes.toString().padStart(2, '0'))
            }
        }
    }
}
