package com.lorrafen.lanvitec.settings

/**
 * Counters of each campaign, by campaign id.
 */
internal interface LanviTecSettings {

    fun getImpressions(campaignId: String): Int

    fun incrementImpressions(campaignId: String)

    /**
     * The session in which the campaign was last shown, or null if it never was.
     */
    fun getLastShownSession(campaignId: String): Int?

    fun setLastShownSession(campaignId: String, sessionId: Int)

    fun getErrorCount(campaignId: String): Int

    fun incrementErrorCount(campaignId: String)

    fun resetErrorCount(campaignId: String)
}
