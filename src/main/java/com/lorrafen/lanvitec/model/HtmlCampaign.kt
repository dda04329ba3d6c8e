package com.lorrafen.lanvitec.model

/**
 * A campaign shown as a web page ([campaignUrl]).
 *
 * [start] is the first session in which it may be shown, [interval] the sessions between two shows
 * and [count] the most impressions; 0 sets no limit.
 */
interface HtmlCampaign : Campaign, CacheableCampaign {
    override val id: String
    override val isRewarded: Boolean
    val start: Int
    val interval: Int
    val count: Int
    val campaignUrl: String

    override val urlToCache: String
        get() = campaignUrl
}
