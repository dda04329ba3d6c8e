/*
 * Implements SettingsComponents by forwarding settings and remote config lookups to
 * componentsHolder.components on every call, and returns the AnalyticsManager object as the
 * revenue dispatcher.
 */
package app.ads.settings

import app.analytics2.AnalyticsManager
import app.analytics2.RevenueTracker
import appsettings.Settings
import clock.AppSessionClock
import components.ComponentsHolder
import aa.PangleRewardedState
import settingsdeps.SettingsComponents

class SettingsComponentsProvider(
    private val appContext: PangleRewardedState,
    private val componentsHolder: ComponentsHolder
) : SettingsComponents {
    override fun getSettings(): Settings {
        return componentsHolder.components.getSettings()
    }

    override fun getRemoteConfig(): AppSessionClock {
        return componentsHolder.components.getRemoteConfig()
    }

    /**
     * This is the same object the SDK-side provider returns.
     */
    override fun getDispatcher(): RevenueTracker {
        return AnalyticsManager
    }
}
