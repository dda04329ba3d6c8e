package e9

import com.lorrafen.analytics.AnalyticsEventConsumer
import s6.PurposeSet

/** The privacy settings screen's analytics: where its events go and the purposes they concern. */
class PrivacySettingsAnalyticsImpl(
    val analytics: AnalyticsEventConsumer,
    val purposeSet: PurposeSet,
)
