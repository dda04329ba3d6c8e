package com.lorrafen.ads.controller.utils

import android.app.Activity

import com.lorrafen.ads.isAdActivity
import com.lorrafen.ads.isClientActivity
import com.lorrafen.lifecycle.activity.ActivityTracker
import com.lorrafen.log.BaseLog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * Track client app activity LifeCycle to find if ads failed to show.
 * @param activityTracker tracker for Activity lifeCycle events
 * @param notShownDelaySec delay in seconds after client activity is resumed before reporting a failed-to-show state.
 * @param callbackDelaySec delay in seconds after activity switch before correcting the state to match the activity type.
 * @param stateObservable ad state stream
 * @param log logger
 */
abstract class AdStateFixImpl(
    private val activityTracker: ActivityTracker,
    private val notShownDelaySec: Long = 3,
    private val callbackDelaySec: Long = 2,
    protected val stateObservable: Observable<Int>,
    protected val log: BaseLog
) : AdStateFix {

    private var lifecycleDisposable: Disposable? = null
    private var notShownDisposable: Disposable? = null

    /**
     * Receives 1 from the not-shown check, and 2 (ad) or 3 (client) from the lifecycle listener.
     */
    protected abstract fun fixState(event: Int)

    /**
     * Start listening for activity lifecycle events.
     * After the resumed activity switches between client and ad activities
     * we're waiting for [callbackDelaySec] to correct state values.
     */
    override fun enable() {
        log.v("Enable state fix")

        enableNotShownListener()
        enableLifecycleListener()
    }

    private fun enableNotShownListener() {
        // Emits the activity already resumed, if any, then completes. This way a client activity
        // resumed before any new event still counts.
        val activityObservable: Observable<Activity> = Observable.create { emitter ->
            activityTracker.resumedActivity?.let { emitter.onNext(it) }
            emitter.onComplete()
        }

        // delaySubscription subscribes to the whole merged chain only after notShownDelaySec. So
        // the resumed-activity snapshot is taken at that moment, and take(1) lets fixState(1) fire
        // at most once per enable.
        notShownDisposable = activityTracker.asObservable()
            //Setting resumed activity (catching on each onResume)
            .filter { it.first == 102 }
            .map { it.second }
            .mergeWith(activityObservable)

            //Making sure that we control both CLIENT Activity and shift,
            // and only notify that we have a Failed to Show situation only if we didn't show ads
            .filter { it.isClientActivity() }
            .filter { activityTracker.resumedActivity == it }

            //Making sure that we wait a giving parameter to make sure we didn't show ads
            .delaySubscription(notShownDelaySec, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())

            .take(1)

            .doOnNext { fixState(1) }

            .subscribe()
    }

    /**
     * distinctUntilChanged keeps repeated resumes of one kind from restarting the timer. switchMap
     * drops a pending value when the kind changes. With callbackDelaySec 2, an ad at t=0 and a
     * client at t=1 give only 3, at t=3, on the main thread.
     */
    private fun enableLifecycleListener() {
        lifecycleDisposable = activityTracker.asObservable()
            //Setting resumed activity (catching on each onResume)
            .filter { it.first == 102 }
            .map { it.second }

            //Making sure the activity is still the resumed one,
            // then mapping it to ad (2) or client (3) activity event
            .filter { activityTracker.resumedActivity == it }
            .map { if (it.isAdActivity()) 2 else 3 }

            .distinctUntilChanged()

            //Resetting timer
            .switchMap { e -> Observable.just(e).delay(callbackDelaySec, TimeUnit.SECONDS) }
            .observeOn(AndroidSchedulers.mainThread())

            .doOnNext { s -> fixState(s) }

            .subscribe()
    }

    /**
     * The field is nulled after disposing, so later calls do nothing.
     */
    protected fun disableNotShown() {
        notShownDisposable?.dispose()
        notShownDisposable = null
    }

    override fun disable() {
        log.v("Disable state fix")

        disableNotShown()

        lifecycleDisposable?.dispose()
        lifecycleDisposable = null
    }
}
