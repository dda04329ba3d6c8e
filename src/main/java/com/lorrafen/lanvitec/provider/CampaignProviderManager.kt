package com.lorrafen.lanvitec.provider

import com.lorrafen.lanvitec.model.Campaign
import com.lorrafen.lanvitec.model.HtmlCampaign

internal interface CampaignProviderManager {

    /**
     * A cached campaign of the given kind that may be shown now, or null.
     */
    fun getCampaignToShow(isRewarded: Boolean): HtmlCampaign?

    fun isRewardedReadyToShow(): Boolean

    fun markCampaignShown(campaign: HtmlCampaign)

    fun markCampaignImpression(campaign: Campaign)
}
