/*
 * Holds the parcelable data for one campaign shown in a WebView: scheduling values, the app
 * package, click, impression and page URLs, whether it is rewarded, and how many seconds the close
 * timer runs. All of it is exposed through the HtmlCampaign interface.
 */
package com.lorrafen.lanvitec.model

import kotlinx.parcelize.Parcelize

/**
 * Campaign for WebView presentation.
 */
@Parcelize
data class WebCampaign(
    override val start: Int,
    override val id: String,
    override val interval: Int,
    override val count: Int,
    override val appPackageName: String,
    override val clickUrl: String,
    override val impressionUrl: String,
    override val isRewarded: Boolean,
    override val campaignUrl: String,
    override val closeTimerSeconds: Long,
) : HtmlCampaign {

    /**
     * Lists every constructor field in declaration order; keep it in step when fields are added.
     */
    override fun toString(): String {
        return "WebCampaign(" +
                "start=$start, " +
                "id=$id, " +
                "interval=$interval, " +
                "count=$count, " +
                "appPackageName=$appPackageName, " +
                "clickUrl=$clickUrl, " +
                "impressionUrl=$impressionUrl, " +
                "isRewarded=$isRewarded, " +
                "campaignUrl=$campaignUrl, " +
                "closeTimerSeconds=$closeTimerSeconds" +
                ")"
    }

}
