package revenue

/**
 * Kinds of revenue. [app.analytics2.AnalyticsManager.trackRevenue] takes real-time revenue only.
 */
object Revenue {
    enum class Type {
        REAL_TIME_REVENUE
    }
}
