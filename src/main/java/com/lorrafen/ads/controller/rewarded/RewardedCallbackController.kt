package com.lorrafen.ads.controller.rewarded

import com.lorrafen.ads.controller.rewarded.log.RewardedLog
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

internal class RewardedCallbackController {

    /**
     * Starts at IDLE, so a new subscriber gets the current callback value at once.
     */
    private val subject: BehaviorSubject<Int> =
        BehaviorSubject.createDefault(RewardedCallback.IDLE)
    val observable: Observable<Int> = subject

    /**
     * Both states start at 8, so the first state passed to either setter is forwarded.
     */
    private var adState = 8
    private var lanviTecState = 8

    /**
     * The subscription is not kept, so the logging lasts as long as the controller.
     */
    init {
        observable
            .doOnNext {
                RewardedLog.i("[Callback] ${RewardedCallback.toString(it)}")
            }
            .subscribe()
    }

    fun setLanviTecState(state: Int) {
        lanviTecState = state

        // the cross promo state is forwarded only while the ad state is 0 or 8
        when (adState) {
            0,
            8 -> processState(state)
        }
    }

    fun setAdState(state: Int) {
        adState = state

        // the ad state is forwarded only while the cross promo state is 0 or 8
        when (lanviTecState) {
            0,
            8 -> processState(state)
        }
    }

    // maps an ad state to the callback value that is emitted
    private fun processState(state: Int) {
        when (state) {
            0 -> {
                // Does not emit 1 again while 1 is already the current value.
                if (subject.value != 1) {
                    subject.onNext(1)
                }
            }
            8 -> {
                // When one source reports 8 but the other is still at 0, the callback stays at 1
                // instead of going to IDLE.
                if (adState == 0 || lanviTecState == 0) {
                    subject.onNext(1)
                } else {
                    subject.onNext(RewardedCallback.IDLE)
                }
            }
            3 -> {
                subject.onNext(2)
            }
            5 -> {
                subject.onNext(3)
            }
            4,
            7 -> {
                subject.onNext(5)
            }
            6 -> {
                subject.onNext(4)
            }
        }
    }

}
