/*
 * Sends impression and click tracking requests for campaigns and adds the advertising id from the
 * injected Single as a gps_adid query parameter. Each result is reported to the logger as the
 * status code, or -1 on error. Impressions are fire-and-forget, while clicks return the redirect
 * target to the caller.
 */
package com.lorrafen.lanvitec.analytics

import com.lorrafen.lanvitec.log.LanviTecLog
import com.lorrafen.lanvitec.model.Campaign
import com.lorrafen.lanvitec.web.LanviTecRequestManager
import io.reactivex.Single
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Tracks campaign impressions and clicks via network requests.
 */
internal class LanviTecTracker(
        private val logger: LanviTecLogger,
        googleAdIdObservable: Single<String>,
        private val requestManager: LanviTecRequestManager)  {

    /**
     * Stays null until the Single succeeds, and requests built before then carry gps_adid without
     * a value.
     */
    private var gpsAdId: String? = null

    init {
        googleAdIdObservable
                .doOnSuccess {
                    gpsAdId = it
                    LanviTecLog.v("ImpressionTracker GPSAdId = $it")
                }
                .subscribe({ }, { LanviTecLog.e("ImpressionTracker GPSAdId error " + it.getLocalizedMessage()) })
    }

    fun trackImpression(campaign: Campaign) {
        val url = addQueryParams(campaign.impressionUrl)
        if (url == null) {
            LanviTecLog.e("Can't track impression: url is null, impressionUrl=$this")
            return
        }

        requestManager.sendRequest(url)
                .doOnSuccess { response ->
                    if (response.body != null) {
                        // Closing releases the connection, since only the status code is used.
                        response.close()
                    }
                    logger.logLanviTecTrackStatus(campaign, response.code, 0)
                }
                .doOnError {
                    LanviTecLog.e("Error on trackImpression" + it.getLocalizedMessage())
                    logger.logLanviTecTrackStatus(campaign, -1, -1)
                }
                .subscribe({ }, { })
    }

    fun trackClick(campaign: Campaign): Single<String> {
        val url = addQueryParams(campaign.clickUrl)
        // An unparseable url gives an error Single instead of a request, so the caller sees the
        // failure when subscribing.
        return if (url != null) {
            // Nothing is sent until the caller subscribes; on success the Single emits the
            // Location header, or an empty string when there is none.
            requestManager.sendRequest(url)
                    .doOnSuccess { response ->
                        if (response.body != null) {
                            response.close()
                        }
                        logger.logLanviTecTrackStatus(campaign, response.code, 0)
                    }
                    .map { response -> response.header("Location") ?: "" }
                    .doOnError {
                        LanviTecLog.e("Error on trackImpression" + it.getLocalizedMessage())
                        logger.logLanviTecTrackStatus(campaign, -1, -1)
                    }
        } else {
            Single.error(Exception("Can't track click: url is null, clickUrl=$this"))
        }
    }

    private fun addQueryParams(url: String): String? {
        // toHttpUrlOrNull returns null for a url without an http or https scheme, and the chain
        // then returns null.
        val parsedUrl = url.toHttpUrlOrNull()
        return parsedUrl?.newBuilder()
                ?.addQueryParameter("gps_adid", gpsAdId)
                ?.build()
                ?.toString()
    }
}
