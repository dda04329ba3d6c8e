/*
 * Turns interstitial state codes into callback values and publishes them through a
 * BehaviorSubject. The subject starts at IDLE and replays the latest value to each new subscriber,
 * and every value is also logged.
 */
package com.lorrafen.ads.controller.interstitial

import com.lorrafen.ads.controller.interstitial.log.InterstitialLog

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

internal class InterstitialCallbackController {

    private val subject: BehaviorSubject<Int> = BehaviorSubject.createDefault(InterstitialCallback.IDLE)
    val observable: Observable<Int>
        get() = subject

    init {
        observable
            .doOnNext {
                InterstitialLog.i("[Callback] ${InterstitialCallback.toString(it)}")
            }
            .subscribe()
    }

    // Maps interstitial states to callback values
    fun setState(state: Int) {
        when (state) {
            0 -> {
                val current = subject.value
                // Only a repeat while the value is already 1 is dropped. Other states are emitted
                // again even if unchanged, and states not listed are ignored.
                if (current == 1) {
                    // Ignore multiple requests
                    return
                }

                subject.onNext(1)
            }
            3 -> subject.onNext(2)
            4,
            6 -> subject.onNext(4)
            5 -> subject.onNext(3)
            7 -> subject.onNext(InterstitialCallback.IDLE)
        }
    }

}
