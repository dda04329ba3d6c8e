/*
 * Counts down a reward in seconds, running only while a fragment of the given class is resumed and
 * the web view reports state 2, and pausing otherwise. Lifecycle and web view state are combined
 * into a remaining-seconds value, and a positive value starts a one-second interval. Each tick
 * updates the shared remainingTime and is published through timerObservable, so a resume continues
 * from where the pause stopped. Call onDestroy to stop listening.
 */
package com.lorrafen.lanvitec.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lorrafen.lanvitec.log.LanviTecLog
import com.lorrafen.lifecycle.Lifecycle
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlin.Pair

internal class RewardTimer(
    activity: FragmentActivity,
    webViewStateObservable: Observable<Int>,
    clazz: Class<*>,
    timeout: Long = 15
) {

    private var timerDisposable: Disposable? = null
    private val timerSubject = PublishSubject.create<Long>()
    private var remainingTime: Long = timeout

    val timerObservable: Observable<Long>
        get() = timerSubject

    // Runs the timer only while the fragment is resumed (event 102, the fragment tracker's code) and the web view is in state 2
    private val createDisposable = Observable.combineLatest(Lifecycle.asFragmentObservable(activity)
        .filter { clazz.isInstance(it.second) }, webViewStateObservable, BiFunction<Pair<Int, Fragment>, Int, Long> { (stateID, _), webViewState ->
        if (stateID == 102 && webViewState == 2) {
            // After a pause this is the saved count, so a timer paused at 7 resumes at 7; once it
            // reaches 0, no further timer starts.
            return@BiFunction remainingTime
        }
        return@BiFunction 0L
    }).doOnNext {
        if (it > 0) {
            startRewardTimer(it)
        } else timerDisposable?.let {
            if (!it.isDisposed) {
                LanviTecLog.v("Pause reward timer")
                it.dispose()
            }
        }
    }.subscribe()

    private fun startRewardTimer(duration: Long) {
        LanviTecLog.v("Starting reward timer for $duration seconds")
        // With duration 15, ticks 0, 1, 2… map to 15, 14, …, 0; the 0 is published before
        // takeWhile ends the stream and the subject completes.
        timerDisposable = io.reactivex.Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .map { duration - it }
            .doOnNext {
                remainingTime = it
                timerSubject.onNext(remainingTime)
                LanviTecLog.v("Remaining time $remainingTime")
            }
            .takeWhile { it > 0 }
            .doOnComplete {
                timerSubject.onComplete()
            }
            .subscribe()
    }

    fun onDestroy() {
        createDisposable.dispose()
    }
}
