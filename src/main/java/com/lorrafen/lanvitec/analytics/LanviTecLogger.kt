package com.lorrafen.lanvitec.analytics

import com.lorrafen.lanvitec.model.CacheableCampaign
import com.lorrafen.lanvitec.model.Campaign

/**
 * Analytics for the cross promo lifecycle. Implementations decide which calls really send an
 * event. For example, regular requests are logged once per session, and a miss click is reported
 * only when a close comes soon enough after a click. Callers should report every request and
 * callback regardless.
 */
internal interface LanviTecLogger {

    /**
     * Called when promo is requested.
     * Should be called for every promo request, even if it fails.
     *
     * Logged on every [rewarded] request.
     * Only a single regular request per session is logged.
     *
     * @param rewarded reports if rewarded promo was requested
     */
    fun logLanviTecRequested(rewarded: Boolean)

    /**
     * Called when promo is shown - on impression.
     */
    fun logLanviTecShow(campaign: Campaign)

    /**
     * Called when promo is clicked.
     */
    fun logLanviTecClick(campaign: Campaign)

    /**
     * Called when promo is closed by a user.
     */
    fun logLanviTecClose(campaign: Campaign)

    /**
     * Called to check if click is made on promo
     * and if promo was closed shortly after.
     *
     * @param campaign campaign for which a click-miss should be checked.
     */
    fun logLanviTecMissClickIfAble(campaign: Campaign)

    /**
     * A result from promo track request.
     *
     * @param [campaign] on which promo campaign the result is gained.
     * @param [statusCode] status code from a track request.
     * @param [errorCode] error code of the track request.
     */
    fun logLanviTecTrackStatus(campaign: Campaign, statusCode: Int, errorCode: Int)

    /**
     * Called when a threshold of cache errors for cross promo screens
     * is reached.
     */
    fun logLanviTecCacheErrorThreshold(campaign: CacheableCampaign, error: Throwable)
}
