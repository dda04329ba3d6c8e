/*
 * Coordinates cross promo screens. show takes a campaign from the provider manager and checks the
 * session, the network, the activity and the foreground screen. If all pass, it launches
 * LanviTecActivity and marks the campaign shown. The screen callbacks (onImpression, onClick,
 * onClose, onReward) log analytics, call the tracker and push integer states into two subjects,
 * one for rewarded campaigns and one for regular ones. currentCampaign is shared state: show
 * writes the latest pick, and an application event later reads it for the miss-click check. Cache
 * state queries go straight to the cache manager.
 */
package com.lorrafen.lanvitec

import android.app.Activity

import com.lorrafen.lanvitec.analytics.LanviTecLogger
import com.lorrafen.lanvitec.analytics.LanviTecTracker
import com.lorrafen.lanvitec.cache.CacheManagerPresentationApi
import com.lorrafen.lanvitec.cache.LanviTecCacheManager
import com.lorrafen.lanvitec.cache.state.model.CampaignCacheState
import com.lorrafen.lanvitec.log.LanviTecLog
import com.lorrafen.lanvitec.model.CacheableCampaign
import com.lorrafen.lanvitec.model.Campaign
import com.lorrafen.lanvitec.provider.CampaignProviderManager
import com.lorrafen.lanvitec.ui.LanviTecActivity
import com.lorrafen.extensions.isActivityDead
import com.lorrafen.extensions.openLink
import com.lorrafen.lifecycle.activity.ActivityTracker
import com.lorrafen.lifecycle.app.ApplicationTracker
import com.lorrafen.lifecycle.session.SessionTracker
import com.lorrafen.web.ConnectionManager

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

internal class LanviTecManagerImpl(
    private val tracker: LanviTecTracker,
    private val logger: LanviTecLogger,
    applicationTracker: ApplicationTracker,
    private val sessionTracker: SessionTracker,
    private val activityTracker: ActivityTracker,
    private val connectionManager: ConnectionManager,
    private val campaignProviderManager: CampaignProviderManager,
    private val cacheManager: LanviTecCacheManager
) : LanviTecManager,
    CacheManagerPresentationApi {

    /**
     * Written on every show call, even when the value is null or canShow refuses. The miss-click
     * check therefore uses the last requested campaign, not the last launched one.
     */
    private var currentCampaign: Campaign? = null
    /**
     * PublishSubject replays nothing, so a subscriber only gets states emitted after it
     * subscribed. Regular and rewarded states use separate subjects, so listeners of one never see
     * the other's states.
     */
    private val stateSubject: PublishSubject<Int> = PublishSubject.create()
    private val rewardedStateSubject: PublishSubject<Int> = PublishSubject.create()

    init {
        // application event 101 triggers the miss click check
        applicationTracker.asObservable()
            .filter { it == 101 }
            .doOnNext {
                // Does nothing when no campaign has been requested. The logger decides whether a
                // click is pending and recent enough.
                currentCampaign?.let(logger::logLanviTecMissClickIfAble)
            }
            .subscribe()

        // session event 104 closes a cross promo screen left from before
        sessionTracker.asObservable()
            .flatMap { it.asObservable() }
            .filter { it == 104 }
            .doOnNext {
                hideOldLanviTecIfShowing()
            }
            .subscribe()
    }

    /**
     * Returns true only when a campaign was found and every canShow check passed. The request is
     * logged first, so refused requests are reported too, subject to the logger's once-per-session
     * rule for regular requests.
     */
    override fun show(activity: Activity, isRewarded: Boolean): Boolean {
        logger.logLanviTecRequested(isRewarded)

        val campaign = campaignProviderManager.getCampaignToShow(isRewarded)
        currentCampaign = campaign
        // The campaign is checked before canShow, so canShow's log lines appear only when a
        // campaign exists.
        if (campaign == null || !activity.canShow()) {
            return false
        }

        LanviTecLog.v("Preparing cross promo show")

        LanviTecActivity.launch(activity, campaign)
        // Marked shown right after the launch call, before any impression; onImpression records
        // the impression separately.
        campaignProviderManager.markCampaignShown(campaign)
        return true
    }

//region LanviTecManager
    override fun isRewardedReadyToShow(): Boolean {
        return campaignProviderManager.isRewardedReadyToShow()
    }

    /**
     * The state is emitted after the provider, logger and tracker calls, so those calls are
     * already made when subscribers react to 101.
     */
    override fun onImpression(campaign: Campaign) {
        LanviTecLog.d("onImpression")
        campaignProviderManager.markCampaignImpression(campaign)
        logger.logLanviTecShow(campaign)
        tracker.trackImpression(campaign)

        // 101: impression state
        if (campaign.isRewarded) {
            rewardedStateSubject.onNext(101)
        } else {
            stateSubject.onNext(101)
        }
    }

    /**
     * The returned Completable does no tracking work until subscribed. On success, the value
     * emitted by the tracker is opened as a link. Errors are logged and still passed downstream.
     */
    override fun onClick(campaign: Campaign): Completable {
        LanviTecLog.d("onClick")
        // Logged at call time rather than on subscription, which also starts the logger's
        // miss-click timer.
        logger.logLanviTecClick(campaign)

        return tracker.trackClick(campaign)
            .doOnSuccess(::openLink)
            .doOnError {
                LanviTecLog.e("Error on click tracking", it)
            }
            .ignoreElement()
    }

    override fun onClose(campaign: Campaign) {
        LanviTecLog.d("onClose")
        logger.logLanviTecClose(campaign)
        // 102: close state
        if (campaign.isRewarded) {
            rewardedStateSubject.onNext(102)
        } else {
            stateSubject.onNext(102)
        }
    }

    /**
     * Only rewarded campaigns emit 103. For a regular campaign an error is logged and no state is
     * sent.
     */
    override fun onReward(campaign: Campaign) {
        LanviTecLog.d("onReward")
        if (!campaign.isRewarded) {
            LanviTecLog.e("Can't reward not rewarded campaign")
            return
        }
        // 103: reward state
        rewardedStateSubject.onNext(103)
    }

    override fun asStateObservable(): Observable<Int> = stateSubject

    override fun asRewardedStateObservable(): Observable<Int> = rewardedStateSubject
//endregion

//region Internal
    /**
     * Opens the link from the latest resumed activity, if there is one.
     */
    private fun openLink(url: String) {
        LanviTecLog.v("Tracking link $url")

        // When no activity is resumed, the link is not opened.
        activityTracker.resumedActivity?.let { activity ->
            activity.openLink(url)
        }
    }

    private fun Activity.canShow(): Boolean {
        // Checks run in this order and the first failing one wins. For example, with no session
        // and no network, only the session message is logged.
        return when {
            !sessionTracker.isSessionActive -> {
                LanviTecLog.i("Session is not active. Ignore show")
                false
            }
            !connectionManager.isNetworkAvailable -> {
                LanviTecLog.i("Network not available. Ignore show")
                false
            }
            isActivityDead() -> {
                LanviTecLog.i("Activity is dead. Ignore show")
                false
            }
            // This keeps a second LanviTecActivity from stacking on one already in the
            // foreground.
            isLanviTecShowing() -> {
                LanviTecLog.i("Already showing. Ignore show")
                false
            }
            else -> true
        }
    }

    /**
     * Nothing happens unless the foreground activity is a LanviTecActivity.
     */
    private fun hideOldLanviTecIfShowing() {
        (activityTracker.foregroundActivity as? LanviTecActivity)
            ?.finish()
    }

    private fun isLanviTecShowing(): Boolean = activityTracker.foregroundActivity is LanviTecActivity
//endregion

//region CacheManagerPresentationApi
    override fun getCampaignCacheStateIfValid(campaign: CacheableCampaign): CampaignCacheState? =
        cacheManager.getCampaignCacheStateIfValid(campaign)
//endregion
}
