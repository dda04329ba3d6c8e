/*
 * On construction, checks the stored ads analytics list version, stores 0 when it is below zero,
 * and reports through the result subject whether that first setup happened. It then logs the
 * number of AnalyticsData values when logging is enabled.
 */
package consent.analytics

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent.EPrivacyConsentSettings
import java.util.logging.Level
import logs.AppLogs
import io.reactivex.rxjava3.subjects.MaybeSubject

/**
 * Initializes the ads analytics list version and logs the list info.
 *
 * @param settings [EPrivacyConsentSettings] instance.
 */
internal class AdsAnalyticsInfoLogger(settings: EPrivacyConsentSettings) {

    /**
     * Emits success when the version was just set to 0 and completes empty when a version was
     * already stored, so subscribers can tell a first setup apart. For example, a stored -1
     * becomes 0 and emits success, while a stored 3 stays 3 and completes.
     */
    val result: MaybeSubject<Unit> = MaybeSubject.create()

    internal val allAnalytics = AnalyticsData.values().toList()

    init {
        runCatching {
            if (settings.analyticsListVersion.get() < 0) {
                settings.analyticsListVersion.set(0)
                result.onSuccess(Unit)
            } else {
                result.onComplete()
            }

            val log = AppLogs.logger
            if (log.isEnabled) {
                log.javaLogger.log(
                    Level.CONFIG,
                    "Ads analytics list info extracted, version=0, bool analytics count=${allAnalytics.size}, "
                )
            }
        }.onFailure { throwable ->
            val log = AppLogs.logger
            // Any exception from the settings or the subject ends here and is only logged.
            if (log.isEnabled) {
                log.javaLogger.log(Level.SEVERE, "Can't extract ads analytics list info: ${throwable.message}")
            }
        }
    }
}
