/*
 * Adapts a ComponentsHolder and an AdService into CoreDependencies: the module scope and session
 * clock are read from the holder's sdkComponents on every access, and revenue always goes to
 * AnalyticsManager.
 */
package ads.dependencies

import ads.components.ComponentsHolder
import ads.core.CoreDependencies
import ads.service.AdService
import app.analytics2.AnalyticsManager
import app.analytics2.RevenueTracker
import app.scope.ModuleScope
import app.time.AppSessionClock

internal class AdDependencies(
    val service: AdService,
    val scope: ComponentsHolder
) : CoreDependencies {

    override val moduleScope: ModuleScope
        get() = scope.sdkComponents.moduleScope

    override val calendar: AppSessionClock
        get() = scope.sdkComponents.sessionClock

    override val revenueInfoListener: RevenueTracker
        get() = AnalyticsManager

}
