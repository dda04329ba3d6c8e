/*
 * Turns the integer states an ad reports into a separate stream of callback states. The stream is
 * held in a BehaviorSubject that starts at OpenAdCallback.IDLE, so each new subscriber immediately
 * receives the latest value, and a subscription made at construction logs every emitted value.
 */
package com.lorrafen.ads.controller.openad

import com.lorrafen.ads.controller.openad.log.OpenAdLog
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

internal class OpenAdCallbackController {

    private val subject = BehaviorSubject.createDefault(OpenAdCallback.IDLE)

    fun getObservable(): Observable<Int> = subject

    init {
        getObservable()
            .doOnNext { OpenAdLog.i("[Callback] ${OpenAdCallback.toString(it)}") }
            .subscribe()
    }

    // Translates ad states into callback states
    fun setState(state: Int) {
        // Inputs with no branch, such as 1 or 2, leave the subject unchanged, while inputs 4 and 6
        // both map to callback value 4.
        when (state) {
            0 -> {
                // Repeated 0 inputs emit 1 only once, because the subject already holds 1 after
                // the first.
                if (subject.value != 1) {
                    subject.onNext(1)
                }
            }

            3 -> {
                subject.onNext(2)
            }

            4 -> {
                subject.onNext(4)
            }

            5 -> {
                subject.onNext(3)
            }

            6 -> {
                subject.onNext(4)
            }

            7 -> {
                subject.onNext(OpenAdCallback.IDLE)
            }
        }
    }
}
