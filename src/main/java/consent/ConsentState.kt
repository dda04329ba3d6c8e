package consent

import analytics.AnalyticsService

/**
 * The user's consent to data processing, as the SDK's services read it.
 */
enum class ConsentState {
    Unknown,
    NotRequired,
    Granted,
    Denied;

    /**
     * Whether each analytics service may process data: only where consent is not required or was
     * granted.
     */
    fun getServiceConsents(): Map<AnalyticsService, Boolean> =
        AnalyticsService.values().associateWith { this == NotRequired || this == Granted }
}
