/*
 * Serves SDK-wide dependencies from the core: ad settings and the session clock are fetched from
 * sdk.core on each call, and the event dispatcher is always the AnalyticsManager object.
 */
package app.mediation

import app.analytics2.AnalyticsManager
import app.analytics.EventDispatcher
import app.context.ContextHolder
import app.core.SdkCore
import app.provider.SdkInstanceProviderBase
import app.settings.AdSettings
import app.time.AppSessionClock

internal class SdkInstanceProvider(
    private val context: ContextHolder,
    private val sdk: SdkCore
) : SdkInstanceProviderBase {

    override fun getAdSettings(): AdSettings = sdk.core.getAdSettings()

    override fun getSessionClock(): AppSessionClock = sdk.core.getSessionClock()

    override fun getDispatcher(): EventDispatcher = AnalyticsManager
}
