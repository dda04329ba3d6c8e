/*
 * Enumerates the column headers used for analytics event CSV data.
 */
package com.lorrafen.analytics.csv

internal enum class AnalyticsEventHeaders {
    EVENT_NAME,
    GDPR,
    ADJUST_TOKEN,
    ADJUST,
    FACEBOOK,
    FIREBASE,
    AGGREGATE,
    ETS,
    IMMEDIATE,
    AD_EVENT
}
