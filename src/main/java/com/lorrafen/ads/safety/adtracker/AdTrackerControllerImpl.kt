/*
 * Wraps the content of an ad activity in an AdWrapFrameLayout that carries ad trackers, and
 * removes those trackers when the activity ends. Two subscriptions to the activity tracker drive
 * it: one calls wrap for event 101 on an ad activity that follows a client activity's event 102,
 * and one calls unwrap for event 202 on an ad activity. Both share currentTracker, which holds the
 * single wrapped activity's hash code and its trackers. Wrapping needs at least one provider
 * reporting a showing ad and at least one tracker from the factory.
 */
package com.lorrafen.ads.safety.adtracker

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.iterator
import com.lorrafen.ads.analytics.ShowingAdDataProvider
import com.lorrafen.ads.isAdActivity
import com.lorrafen.ads.isClientActivity
import com.lorrafen.ads.safety.config.SafetyConfig
import com.lorrafen.ads.safety.log.SafetyLog
import com.lorrafen.lifecycle.activity.ActivityTracker

@SuppressLint("CheckResult")
internal class AdTrackerControllerImpl(
    initialConfig: SafetyConfig,
    activityTracker: ActivityTracker,
    private val showingAdDataProviders: List<ShowingAdDataProvider>,
    private val adTrackerFactory: AdTrackerFactory
) : AdTrackerController {

    override var config: SafetyConfig = initialConfig

    /**
     * Null while nothing is wrapped; wrap refuses to replace it, so at most one activity is
     * tracked at a time.
     */
    private var currentTracker: Pair<Int, Set<AdTracker>>? = null

    init {
        activityTracker
            .asObservable()
            .filter { (event, activity) ->
                return@filter (activity.isAdActivity() && event == 101) ||
                    (activity.isClientActivity() && event == 102)
            }
            .distinctUntilChanged { (_, activity) -> activity.isAdActivity() }
            .filter { (_, activity) -> activity.isAdActivity() }
            .doOnNext { (_, adActivity) -> wrap(adActivity) }
            .subscribe()

        activityTracker
            .asObservable()
            .filter { (event, activity) -> event == 202 && activity.isAdActivity() }
            .doOnNext { (_, adActivity) -> unwrap(adActivity) }
            .subscribe()
    }

    /**
     * Wraps activity root child view into [AdWrapFrameLayout]
     */
    private fun wrap(adActivity: Activity) {
        val alreadyTracking = currentTracker

        if (alreadyTracking != null) {
            if (alreadyTracking.first == adActivity.hashCode()) {
                SafetyLog.v("[AdTracker] Activity already wrapped, skipped")
            } else {
                SafetyLog.w("[AdTracker] another tracker already in progress, skipped")
            }

            return
        }

        // Providers with no ad showing give null and are dropped; one non-null entry is enough to
        // proceed.
        val passedData = showingAdDataProviders.mapNotNull { it.currentlyShowingAdData }
        if (passedData.isEmpty()) {
            SafetyLog.w("[AdTracker] Can't track ad, ad not showing")

            return
        }

        val trackers: MutableSet<AdTracker> = mutableSetOf()

        runCatching {
            val rootView = adActivity.findViewById<View>(android.R.id.content) as ViewGroup
            if (rootView.childCount == 0) {
                throw IllegalStateException("Root child has no children")
            }

            val wrapView = AdWrapFrameLayout(rootView.context)
            trackers.addAll(
                adTrackerFactory.getAdTrackers(
                    activity = adActivity,
                    dataList = passedData,
                    wrapView = wrapView,
                    config = config
                )
            )

            if (trackers.isEmpty()) {
                SafetyLog.d("[AdTracker] No trackers available, skip")
                // runCatching's block is inline, so this return leaves wrap itself and does not
                // count as a failure.
                return
            }

            // Move everything from root view into our wrap view
            val iterator = rootView.iterator()
            while (iterator.hasNext()) {
                val viewInRoot = iterator.next()
                // addView rejects a child that still has a parent, so each view is detached before
                // it moves; removing through the iterator keeps the walk aligned with the
                // shrinking child list.
                iterator.remove()
                wrapView.addView(viewInRoot)
            }

            // Now add our tracking view within root
            rootView.addView(wrapView)

            // After the move, the root holds only the wrap view.
            if (rootView.childCount != 1) {
                throw IllegalStateException("Root child count is not 1")
            }

            currentTracker = adActivity.hashCode() to trackers
            SafetyLog.d("[AdTracker] activity $adActivity wrapped")

        }.onFailure {
            SafetyLog.e("[AdTracker] Can't wrap ad activity $it")
            // Trackers created before the failure are destroyed, so none outlive a wrap that never
            // took hold.
            trackers.forEach(AdTracker::destroy)
        }
    }

    private fun unwrap(adActivity: Activity) {
        val currentlyTraced = currentTracker

        if (currentlyTraced != null) {
            val (trackedActivityHash, trackers) = currentlyTraced

            // Comparison is by hash code, so another ad activity closing leaves the current
            // trackers running.
            if (trackedActivityHash == adActivity.hashCode()) {
                //Tracked activity unwrap
                trackers.forEach(AdTracker::destroy)
                currentTracker = null
                SafetyLog.d("[AdTracker] activity $adActivity unwrapped")
            } else {
                SafetyLog.v("[AdTracker] activity $adActivity wasn't wrapped, skipped")
            }

        } else {
            SafetyLog.v("[AdTracker] no tracking in progress, skipped unwrap $adActivity")
        }
    }
}
