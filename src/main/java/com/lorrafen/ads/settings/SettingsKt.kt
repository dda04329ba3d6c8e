/*
 * Names the preferences file and the keys that SettingsImpl stores each value under.
 */
package com.lorrafen.ads.settings

/**
 * Renaming the file or any key below leaves values stored under the old name unread by these
 * accessors.
 */
internal const val SETTINGS_NAME = "com.lorrafen.ads.SETTINGS"

internal const val KEY_BANNER_IMPRESSIONS = "banner_impressions"
internal const val KEY_BANNER_CLICKS = "banner_clicks"
internal const val KEY_INTERSTITIAL_IMPRESSIONS = "interstitial_impressions"
internal const val KEY_INTERSTITIAL_CLICKS = "interstitial_clicks"

internal const val KEY_AB_TEST_WATERFALL_SESSION_TO_SEND = "KEY_SESSION_TO_SEND"
internal const val KEY_AB_TEST_WATERFALL_CURRENT_GROUP = "KEY_CURRENT_GROUP"

internal const val KEY_SPENT_TIME = "spent_time"
internal const val KEY_NEW_INSTALL_TIME = "new_install_time"

internal const val KEY_REVENUE_SENT_TIME = "CmNu3h55SqVQz8JX"
internal const val KEY_REVENUE = "p84bSwyXg8BsjqMX"

internal const val KEY_LAST_CRASH_TIMESTAMP = "last_crash_timestamp"
internal const val KEY_LAST_ANR_TIMESTAMP = "last_anr_timestamp"
/**
 * Read and removed together by extractSessionInterrupted.
 */
internal const val KEY_SESSION_INTERRUPTED = "session_interrupted"
/**
 * Holds crash info as JSON text written by saveCrashInfo.
 */
internal const val KEY_CRASH_DATA = "crash_data"
