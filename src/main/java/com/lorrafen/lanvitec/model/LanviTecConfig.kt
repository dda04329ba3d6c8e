package com.lorrafen.lanvitec.model

/**
 * The cross promo part of the remote config. A threshold of 0 turns its check off.
 */
data class LanviTecConfig(
    val campaigns: List<HtmlCampaign>,
    val cacheErrorAnalyticsThreshold: Int,
    val cacheErrorSkipThreshold: Int
) {
    companion object {
        fun empty() = LanviTecConfig(emptyList(), 0, 0)
    }
}
