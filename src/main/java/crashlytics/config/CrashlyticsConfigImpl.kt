/*
 * Immutable analytics-logs flag, with a Builder that defaults to false.
 */
package crashlytics.config

data class CrashlyticsConfigImpl(
    override val isAnalyticsLogsEnabled: Boolean
) : AnalyticsSettings {

    class Builder {
        var analyticsLogsEnabled = false
    }
}
