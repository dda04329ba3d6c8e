/*
 * Drives the shared ad state fix from the rewarded state stream, turning it on and off as states
 * arrive.
 */
package com.lorrafen.ads.controller.rewarded

import com.lorrafen.ads.controller.rewarded.log.RewardedLog
import com.lorrafen.ads.controller.utils.AdStateFixImpl
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.lifecycle.activity.ActivityTracker
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * activityTracker defaults to the app-wide lifecycle tracker.
 */
internal abstract class RewardedStateFix(
    activityTracker: ActivityTracker = Lifecycle.asActivityTracker(),
    stateObservable: Observable<Int>
) : AdStateFixImpl(activityTracker, stateObservable = stateObservable, log = RewardedLog) {

    // state 2 enables the fix, 3 disables it while not shown, 4, 7 and 8 disable it
    private var autoDisposable: Disposable? = stateObservable
        .doOnNext { state ->
            when (state) {
                2 -> enable()
                3 -> disableNotShown()
                4,
                7,
                8 -> disable()
            }
        }
        .subscribe()

    override fun disable() {
        // Dropping the subscription on the first disable means later states, including 2, no
        // longer re-enable the fix for this instance.
        autoDisposable?.dispose()
        autoDisposable = null
        super.disable()
    }

}
