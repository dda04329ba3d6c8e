package analytics

/**
 * The analytics services whose data processing needs the user's consent.
 */
enum class AnalyticsService {
    FIREBASE,
    ADJUST
}
