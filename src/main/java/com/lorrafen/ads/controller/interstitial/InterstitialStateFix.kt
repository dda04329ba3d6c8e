/*
 * Drives the inherited enable and disable logic from interstitial state codes: 2 enables, 3 calls
 * disableNotShown, and 4, 6 or 7 disable.
 */
package com.lorrafen.ads.controller.interstitial

import com.lorrafen.ads.controller.interstitial.log.InterstitialLog
import com.lorrafen.ads.controller.utils.AdStateFixImpl
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.lifecycle.activity.ActivityTracker

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

abstract class InterstitialStateFix(
    activityTracker: ActivityTracker = Lifecycle.asActivityTracker(),
    stateObservable: Observable<Int>
) : AdStateFixImpl(activityTracker, stateObservable = stateObservable, log = InterstitialLog) {

    /**
     * Kept so that disable can end the state subscription.
     */
    private var autoDisposable: Disposable? = null

    init {
        autoDisposable = stateObservable
            .doOnNext { state ->
                when (state) {
                    2 -> {
                        enable()
                    }
                    3 -> {
                        disableNotShown()
                    }
                    4,
                    6,
                    7 -> {
                        disable()
                    }
                }
            }
            .subscribe()
    }

    /**
     * Dropping the state subscription first means that after any disable, later states no longer
     * enable the fix again. The parent's disable then runs.
     */
    override fun disable() {
        autoDisposable?.dispose()
        autoDisposable = null
        super.disable()
    }

}
