/*
 * Supplies app-wide ad services through AppContextProvider. Revenue goes to the AnalyticsManager
 * object, while ad settings and the session clock are fetched from the core dependencies on each
 * call.
 */
package app.coroutines

import app.analytics2.AnalyticsManager
import app.analytics2.RevenueTracker
import clock.AppSessionClock
import app.injection.AppDependencies
import provider.AppContextProvider
import scope.ScopeHolder
import settings.AdSettings

class CoroutineContextProvider(
    val scope: ScopeHolder,
    val dependencies: AppDependencies
) : AppContextProvider {

    override fun revenueTracker(): RevenueTracker {
        return AnalyticsManager
    }

    override fun adSettings(): AdSettings {
        return dependencies.core.adSettings()
    }

    override fun appSessionClock(): AppSessionClock {
        return dependencies.core.appSessionClock()
    }
}
