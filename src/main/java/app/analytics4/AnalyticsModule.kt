/*
 * Declares a single logger object carrying a fixed tag and name.
 */
package app.analytics4

import app.logging.LoggerBase

internal object AnalyticsModule : LoggerBase(
    tag = "AnalyticsModule",
    name = "com.lorrafen.analytics",
)
