package app.ads.rewarded

import adstate.AdState
import inneractivepostbid.InneractivePostBidAdapter
import inneractivesettings.InneractiveSettingsProvider

/**
 * [InneractivePostBidAdapter] for Fyber Inneractive rewarded ads; its [AdState] is taken
 * from the settings provider.
 */
class InneractiveRewardedAdapter(config: InneractiveSettingsProvider) :
    InneractivePostBidAdapter(config) {

    /**
     * Reads the current settings on each call rather than keeping a stored state.
     */
    override fun createAdState(): AdState = settingsProvider.settings().adState()
}
