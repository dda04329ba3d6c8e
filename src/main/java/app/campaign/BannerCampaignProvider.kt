package app.campaign

import app.data.CampaignRepository
import app.splash.BannerCampaign

/**
 * Provides active banner campaigns.
 */
internal class BannerCampaignProvider(
    repository: CampaignRepository<BannerCampaign>,
) : CampaignProvider<BannerCampaign>(repository)
