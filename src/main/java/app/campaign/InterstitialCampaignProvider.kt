package app.campaign

import app.data.CampaignRepository
import app.splash.InterstitialCampaign

/**
 * Provides active interstitial campaigns.
 */
internal class InterstitialCampaignProvider(
    repository: CampaignRepository<InterstitialCampaign>,
) : CampaignProvider<InterstitialCampaign>(repository)
