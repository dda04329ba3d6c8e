package revenue

import android.os.Bundle
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.analytics.event.EventInfo

/**
 * A revenue as an analytics event ("revenue"), with the event info that says where it goes.
 */
class RevenueEvent(val revenue: RevenueData, val info: EventInfo) :
    AnalyticsEvent("revenue", Bundle())
