/*
 * Turns promo lifecycle callbacks into analytics events, each built with Event.Builder from the
 * enum names and sent to analytics. Most events carry the campaign id, the app package, the
 * impression count from settings as a string and a rewarded flag of 1 or 0. Two pieces of state
 * are kept. A per-session flag allows one regular request event until session event 101 clears it.
 * A click timestamp, set by logLanviTecClick and consumed by logLanviTecMissClickIfAble, reports a
 * close that comes within 2 seconds of the click.
 */
package com.lorrafen.lanvitec.analytics

import android.annotation.SuppressLint
import android.os.SystemClock

import com.lorrafen.analytics.Analytics
import com.lorrafen.analytics.event.Event
import com.lorrafen.lanvitec.cache.error.CacheException
import com.lorrafen.lanvitec.model.CacheableCampaign
import com.lorrafen.lanvitec.model.Campaign
import com.lorrafen.lanvitec.settings.LanviTecSettings
import com.lorrafen.lifecycle.session.SessionTracker

/**
 * The Disposable from the init subscription is not kept, which this suppression covers.
 */
@SuppressLint("CheckResult")
internal class LanviTecLoggerImpl(
    private val settings: LanviTecSettings,
    private val analytics: Analytics,
    sessionTracker: SessionTracker
) : LanviTecLogger {

    /**
     * Set by a click and cleared by every miss-click check that finds it set, so one click yields
     * at most one miss-click event.
     */
    private var isClickHandlingInProgress: Boolean = false
    /**
     * Taken from elapsedRealtime, which keeps counting through sleep and ignores wall-clock
     * changes; 0 means no pending click.
     */
    private var clickTimestamp: Long = 0
    /**
     * Only regular requests read or set this flag; rewarded requests ignore it.
     */
    private var isEventSentOnThisSession: Boolean = false

    init {
        // session event 101 allows a new regular request log
        sessionTracker.asObservable()
            .flatMap { it.asObservable() }
            .filter { it == 101 }
            .doOnNext {
                isEventSentOnThisSession = false
            }
            .subscribe()
    }

//region Logging
    override fun logLanviTecRequested(rewarded: Boolean) {
        // Example: two regular requests in one session send one event, while two rewarded requests
        // send two. A rewarded request does not use up the regular slot.
        if (!rewarded) {
            if (isEventSentOnThisSession) return
            isEventSentOnThisSession = true
        }

        Event.Builder(LanviTecEvent.ad_lanvitec_requested.name)
            .set(LanviTecEventParam.rewarded.name, if (rewarded) 1 else 0)
            .build()
            .send(analytics)
    }

    /**
     * count is sent as a string and rewarded as the int 1 or 0. The click, close and miss-click
     * events use the same parameter shapes.
     */
    override fun logLanviTecShow(campaign: Campaign) {
        Event.Builder(LanviTecEvent.ad_lanvitec_show.name)
            .set(LanviTecEventParam.id.name, campaign.id)
            .set(LanviTecEventParam.app.name, campaign.appPackageName)
            .set(LanviTecEventParam.count.name, settings.getImpressions(campaign.id).toString())
            .set(LanviTecEventParam.rewarded.name, if (campaign.isRewarded) 1 else 0)
            .build()
            .send(analytics)
    }

    override fun logLanviTecClick(campaign: Campaign) {
        // Overwrites any pending click, so the miss-click window is measured from the latest
        // click.
        isClickHandlingInProgress = true
        clickTimestamp = realtime()

        Event.Builder(LanviTecEvent.ad_lanvitec_click.name)
            .set(LanviTecEventParam.id.name, campaign.id)
            .set(LanviTecEventParam.app.name, campaign.appPackageName)
            .set(LanviTecEventParam.count.name, settings.getImpressions(campaign.id).toString())
            .set(LanviTecEventParam.rewarded.name, if (campaign.isRewarded) 1 else 0)
            .build()
            .send(analytics)
    }

    override fun logLanviTecClose(campaign: Campaign) {
        Event.Builder(LanviTecEvent.ad_lanvitec_close.name)
            .set(LanviTecEventParam.id.name, campaign.id)
            .set(LanviTecEventParam.app.name, campaign.appPackageName)
            .set(LanviTecEventParam.count.name, settings.getImpressions(campaign.id).toString())
            .set(LanviTecEventParam.rewarded.name, if (campaign.isRewarded) 1 else 0)
            .build()
            .send(analytics)
    }

    /**
     * Detect if was a short timeout between click on the campaign and close.
     * If timeout is less than 2 seconds, then it should be handled as miss click.
     */
    override fun logLanviTecMissClickIfAble(campaign: Campaign) {
        // With no click since the last check, nothing is sent and the state is left unchanged.
        if (!isClickHandlingInProgress) return

        // Example: a click at 10_000 ms elapsed and a check at 11_500 gives 1_500, under 2_000, so
        // the event is sent. A check at 12_000 gives exactly 2_000, and nothing is sent.
        if (realtimeDelta(clickTimestamp) < 2_000L) {
            Event.Builder(LanviTecEvent.ad_lanvitec_missclick.name)
                .set(LanviTecEventParam.id.name, campaign.id)
                .set(LanviTecEventParam.app.name, campaign.appPackageName)
                .set(LanviTecEventParam.count.name, settings.getImpressions(campaign.id).toString())
                .set(LanviTecEventParam.rewarded.name, if (campaign.isRewarded) 1 else 0)
                .build()
                .send(analytics)
        }

        // Reset whether or not the event was sent, so a later check without a new click stays
        // silent.
        resetMissClick()
    }

    /**
     * Unlike the other codes in these events, statusCode and errorCode are sent as strings.
     */
    override fun logLanviTecTrackStatus(campaign: Campaign, statusCode: Int, errorCode: Int) {
        Event.Builder(LanviTecEvent.ad_lanvitec_trackStatus.name)
            .set(LanviTecEventParam.id.name, campaign.id)
            .set(LanviTecEventParam.app.name, campaign.appPackageName)
            .set(LanviTecEventParam.count.name, settings.getImpressions(campaign.id).toString())
            .set(LanviTecEventParam.statusCode.name, statusCode.toString())
            .set(LanviTecEventParam.errorCode.name, errorCode.toString())
            .set(LanviTecEventParam.rewarded.name, if (campaign.isRewarded) 1 else 0)
            .build()
            .send(analytics)
    }

    /**
     * This event has no app or count parameter, and errorCount is passed as settings returns it,
     * not converted to a string. Errors that are not a CacheException report errorCode 0.
     */
    override fun logLanviTecCacheErrorThreshold(campaign: CacheableCampaign, error: Throwable) {
        Event.Builder(LanviTecEvent.ad_lanvitec_cache_error_threshold.name)
            .set(LanviTecEventParam.id.name, campaign.id)
            .set(LanviTecEventParam.errorCount.name, settings.getErrorCount(campaign.id))
            .set(
                LanviTecEventParam.errorCode.name,
                if (error is CacheException) error.errorCode else 0
            )
            .set(LanviTecEventParam.rewarded.name, if (campaign.isRewarded) 1 else 0)
            .build()
            .send(analytics)
    }
//endregion

//region Internal
    private fun resetMissClick() {
        isClickHandlingInProgress = false
        clickTimestamp = 0L
    }

    private fun realtimeDelta(point: Long): Long {
        return realtime() - point
    }

    private fun realtime(): Long {
        return SystemClock.elapsedRealtime()
    }
//endregion
}
