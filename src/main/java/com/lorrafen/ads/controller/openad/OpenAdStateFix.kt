/*
 * Drives an ad-state fix from the open-ad controller's state stream. The subscription starts
 * during construction and lasts until disable() runs.
 */
package com.lorrafen.ads.controller.openad

import com.lorrafen.ads.controller.openad.log.OpenAdLog
import com.lorrafen.ads.controller.utils.AdStateFixImpl
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.lifecycle.activity.ActivityTracker

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

internal abstract class OpenAdStateFix(
    activityTracker: ActivityTracker = Lifecycle.asActivityTracker(),
    stateObservable: Observable<Int>
) : AdStateFixImpl(activityTracker = activityTracker, stateObservable = stateObservable, log = OpenAdLog) {

    // Enables or disables the fix following the controller state
    private var autoDisposable: Disposable? = stateObservable.doOnNext { state ->
        when (state) {
            2 ->
                enable()

            3 ->
                disableNotShown()

            // State values not listed in this when are ignored.
            4,
            6,
            7 ->
                disable()
        }
    }.subscribe()

    /**
     * Disposes the state subscription before the parent's disable, so a later state 2 cannot
     * enable the fix again. Setting it to null makes repeat calls skip the dispose.
     */
    override fun disable() {
        autoDisposable?.dispose()
        autoDisposable = null
        super.disable()
    }
}
