/*
 * Pairs a ProviderContext with the common ad services as ProviderDependencies. It forwards app
 * tracker and session clock requests to services.provider and reports revenue through the shared
 * AnalyticsManager object.
 */
package ads.wrapper

import ads.common.CommonAdComponents
import ads.context.ProviderContext
import ads.provider.ProviderDependencies
import app.analytics2.AnalyticsManager
import app.analytics2.RevenueTracker
import app.session.AppSessionClock
import app.tracking.AppTracker

internal class AdComponents(
    val context: ProviderContext,
    val services: CommonAdComponents
) : ProviderDependencies {

    override val dispatcher: RevenueTracker
        get() = AnalyticsManager

    override fun appTracker(): AppTracker {
        return services.provider.appTracker()
    }

    override fun sessionClock(): AppSessionClock {
        return services.provider.sessionClock()
    }
}
