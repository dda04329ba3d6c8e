package com.lorrafen.analytics.ets.utils

/**
 * Device and app values that go with every event.
 */
interface DeviceInfoProvider {
    val adjustId: String?
    val appVersionName: String
    val appVersionRaw: String
    val locale: String
    val platform: String
    val osVersion: String
    val timeZone: String
}
