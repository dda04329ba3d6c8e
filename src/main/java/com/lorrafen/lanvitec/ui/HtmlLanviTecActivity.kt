package com.lorrafen.lanvitec.ui

import android.os.Bundle
import android.view.View
import com.lorrafen.lanvitec.model.Campaign
import com.lorrafen.lanvitec.model.HtmlCampaign

/**
 * Shows a web page campaign ([HtmlCampaign]).
 */
class HtmlLanviTecActivity : LanviTecActivity() {

    override fun createDialog(campaign: Campaign): BaseDialog<*> = HtmlDialog()

    /**
     * Loads the campaign's page, served from the cache where it is cached.
     */
    internal class HtmlDialog : BaseRewardedWebDialog<HtmlCampaign>() {

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            webView?.loadUrl(campaign.campaignUrl)
        }
    }
}
