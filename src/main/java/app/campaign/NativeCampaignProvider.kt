package app.campaign

import app.data.CampaignRepository
import app.splash.NativeCampaign

/**
 * Provides active native campaigns.
 */
internal class NativeCampaignProvider(
    repository: CampaignRepository<NativeCampaign>,
) : CampaignProvider<NativeCampaign>(repository)
