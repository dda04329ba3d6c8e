package com.lorrafen.lanvitec.analytics

/**
 * User engagement with promo
 * ad_lanvitec_requested - ask for promo
 * ad_lanvitec_show - start promo
 * ad_lanvitec_click - make click
 * ad_lanvitec_close - close promo
 * ad_lanvitec_missclick - same click, but close after click
 */

@Suppress("EnumEntryName")
enum class LanviTecEvent {
    /**
     * Entry names are sent as the analytics event names through name, so renaming an entry changes
     * the reported event.
     */
    ad_lanvitec_requested,
    ad_lanvitec_show,
    ad_lanvitec_click,
    ad_lanvitec_close,
    ad_lanvitec_missclick,
    ad_lanvitec_trackStatus,
    ad_lanvitec_cache_error_threshold
}
