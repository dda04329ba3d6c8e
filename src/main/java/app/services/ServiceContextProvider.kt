/*
 * Gives service code the same app-wide providers. The AnalyticsManager object serves as the
 * revenue tracker, and ad settings and the session clock are looked up from the core dependencies
 * every time a method is called.
 */
package app.services

import adapter.AdapterFactory
import app.analytics2.AnalyticsManager
import app.analytics2.RevenueTracker
import clock.AppSessionClock
import app.injection.AppDependencies
import provider.AppContextProvider
import session.SessionTracker
import settings.AdSettings

class ServiceContextProvider(
    val sessionTracker: SessionTracker,
    val adapterFactory: AdapterFactory,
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
