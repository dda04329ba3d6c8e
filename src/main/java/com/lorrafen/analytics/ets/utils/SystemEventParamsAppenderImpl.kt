/*
 * Stamps every event with app version, SDK version, connection type, locale, time zone and OS
 * details. Each value is read from the connection state manager or the device info provider at the
 * moment the event is passed in, so it reflects the current state.
 */
package com.lorrafen.analytics.ets.utils

import com.lorrafen.analytics.ets.domain.EtsEvent
import com.lorrafen.analytics.ets.web.EtsConnectionStateManager

internal class SystemEventParamsAppenderImpl(
    private val connectionStateManager: EtsConnectionStateManager,
    private val deviceInfoProvider: DeviceInfoProvider,
) : EventParamsAppender {

    override fun appendParams(event: EtsEvent) {
        event.params.apply {
            putString("app_version", deviceInfoProvider.appVersionName)
            putString("app_version_raw", deviceInfoProvider.appVersionRaw)
            putString("sdk_version", "1.1.1")
            putString("connection_type", connectionStateManager.connectionType)
            putString("locale", deviceInfoProvider.locale)
            putString("timezone", deviceInfoProvider.timeZone)
            putString("os_name", deviceInfoProvider.platform)
            putString("os_version", deviceInfoProvider.osVersion)
        }
    }
}
