package com.lorrafen.analytics.csv

/**
 * Stored event info config (CSV text), the app version that stored it and its server ETag.
 */
internal interface EventInfoSettings {

    var eventInfoConfigAppVersion: String

    var eventInfoConfigETag: String

    var eventInfoConfig: String
}
