package b9

import com.lorrafen.analytics.AnalyticsEventConsumer
import consent.logger.ConsentLogger
import consent.manager.ConsentManager
import n8.ConsentLoggerImpl

/** The consent request screen's event log: the consent screens' events, sent the same way. */
class ConsentRequestAnalyticsImpl(
    consentManager: ConsentManager,
    analytics: AnalyticsEventConsumer,
) : ConsentLogger by ConsentLoggerImpl(consentManager, analytics)
