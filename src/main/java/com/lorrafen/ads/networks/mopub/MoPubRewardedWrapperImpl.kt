/*
 * Adapts MoPub rewarded video to the wrapper interface. Config, init state and retry checks go to
 * the wrapped MoPubWrapper. Once init completes, a single proxy is installed as MoPub's global
 * rewarded listener. The proxy passes each event to the registered listeners whose adUnit matches.
 * From construction on, lifecycle events of client activities are also forwarded to MoPub.
 */
package com.lorrafen.ads.networks.mopub

import com.lorrafen.ads.isClientActivity
import com.lorrafen.ads.networks.mopub.config.MoPubConfig
import com.lorrafen.ads.networks.mopub.mediator.rewarded.MoPubRewardedListener
import com.lorrafen.lifecycle.activity.ActivityTracker
import com.lorrafen.waterfall.WaterfallData
import com.mopub.common.MoPub
import com.mopub.common.MoPubReward
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubRewardedVideoManager
import com.mopub.mobileads.MoPubRewardedVideos
import com.mopub.network.AdResponse
import io.reactivex.Completable

class MoPubRewardedWrapperImpl(
        private val moPubWrapper: MoPubWrapper,
        private val activityTracker: ActivityTracker
) : MoPubRewardedWrapper {

    /**
     * Being a set, the same listener added twice is stored once and removed by one call.
     */
    private val rewardedListeners = mutableSetOf<MoPubRewardedListener>()
    /**
     * Passes each event on only to listeners whose adUnit equals the event's ad unit. Listeners
     * for other units never see it.
     */
    private val rewardedListenerProxy = object : MoPubRewardedListener() {
        override fun onRewardedVideoPlaybackError(adUnitId: String, errorCode: MoPubErrorCode) {
            rewardedListeners.forEach {
                if (adUnitId == it.adUnit) {
                    it.onRewardedVideoPlaybackError(adUnitId, errorCode)
                }
            }
        }

        override fun onRewardedVideoLoadFailure(adUnitId: String, errorCode: MoPubErrorCode) {
            rewardedListeners.forEach {
                if (adUnitId == it.adUnit) {
                    it.onRewardedVideoLoadFailure(adUnitId, errorCode)
                }
            }
        }

        override fun onRewardedVideoLoadSuccess(adUnitId: String) {
            rewardedListeners.forEach {
                if (adUnitId == it.adUnit) {
                    it.onRewardedVideoLoadSuccess(adUnitId)
                }
            }
        }

        override fun onRewardedVideoStarted(adUnitId: String) {
            rewardedListeners.forEach {
                if (adUnitId == it.adUnit) {
                    it.onRewardedVideoStarted(adUnitId)
                }
            }
        }

        override fun onRewardedVideoClicked(adUnitId: String) {
            rewardedListeners.forEach {
                if (adUnitId == it.adUnit) {
                    it.onRewardedVideoClicked(adUnitId)
                }
            }
        }

        // Completion carries a set of ad units. Every listener whose unit is in the set receives
        // the whole set.
        override fun onRewardedVideoCompleted(adUnitIds: Set<String>, reward: MoPubReward) {
            rewardedListeners.forEach {
                if (adUnitIds.contains(it.adUnit)) {
                    it.onRewardedVideoCompleted(adUnitIds, reward)
                }
            }
        }

        override fun onRewardedVideoClosed(adUnitId: String) {
            rewardedListeners.forEach {
                if (adUnitId == it.adUnit) {
                    it.onRewardedVideoClosed(adUnitId)
                }
            }
        }
    }

    init {
        // Until initCompletable completes, no proxy is installed. Listeners can still be added,
        // but they receive no events; if init never completes, they never will.
        initCompletable
                .doOnComplete {
                    MoPubRewardedVideos.setRewardedVideoListener(rewardedListenerProxy)

                    MoPubRewardedVideoManager.updateActivity(activityTracker.foregroundActivity)
                }
                .subscribe()

        // Sends onResume right away for an activity that is already resumed at construction. This
        // is separate from the events delivered by the stream below.
        activityTracker.resumedActivity?.let {
            MoPub.onResume(it)
        }
        // Only client activities pass the filter. Codes 100–102 map to create, start and resume,
        // and 200–202 to pause, stop and destroy. Any other code is ignored.
        activityTracker.asObservable()
                .filter { it.second.isClientActivity() }
                .doOnNext {
                    // lifecycle event codes forwarded to MoPub
                    when (it.first) {
                        100 -> MoPub.onCreate(it.second)
                        101 -> MoPub.onStart(it.second)
                        102 -> MoPub.onResume(it.second)
                        200 -> MoPub.onPause(it.second)
                        201 -> MoPub.onStop(it.second)
                        202 -> MoPub.onDestroy(it.second)
                    }
                }
                .subscribe()
    }

    override fun addRewardedListener(listener: MoPubRewardedListener) {
        rewardedListeners.add(listener)
    }

    override fun removeRewardedListener(listener: MoPubRewardedListener) {
        rewardedListeners.remove(listener)
    }

    override fun showRewardedVideo(adUnit: String) {
        MoPubRewardedVideos.showRewardedVideo(adUnit)
    }

    override fun getAdResponse(adUnit: String): AdResponse? {
        return MoPubRewardedVideoManager.getAdResponse(adUnit)
    }

    override fun getWaterfallData(adUnit: String): WaterfallData? {
        return MoPubRewardedVideoManager.getWaterfallData(adUnit)
    }

    /**
     * Reads and writes go to the wrapped instance, so both share one config.
     */
    override var config: MoPubConfig
        get() = moPubWrapper.config
        set(value) {
            moPubWrapper.config = value
        }

    override val initCompletable: Completable
        get() = moPubWrapper.initCompletable

    override val isInitialized: Boolean
        get() = moPubWrapper.isInitialized

    /**
     * The wrapped instance makes the decision; nothing here is specific to rewarded video.
     */
    override fun isRetryAllowed(adUnit: String): Boolean {
        return moPubWrapper.isRetryAllowed(adUnit)
    }
}
