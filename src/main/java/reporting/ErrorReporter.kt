package reporting

import com.lorrafen.analytics.Analytics
import com.lorrafen.analytics.AnalyticsEventConsumer

/**
 * Where the config parser reports the values that it could not read: the analytics.
 */
class ErrorReporter {
    val analytics: AnalyticsEventConsumer = Analytics.getInstance()
}
