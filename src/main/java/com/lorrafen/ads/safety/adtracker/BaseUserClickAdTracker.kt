/*
 * Runs a two-phase check on an ad view. A show timer is started on activity resume and stopped on
 * pause. When it completes, click tracking waits for the first click that AreaClickTracker accepts
 * and, after closeDelayMillis, calls onClickIgnoreDetected on the main thread. Pausing the
 * activity within that window cancels the pending check, and the next resume starts a new one.
 * destroy releases every subscription and reference.
 */
package com.lorrafen.ads.safety.adtracker

import android.app.Activity
import com.lorrafen.ads.controller.banner.utils.OneTimeTimer
import com.lorrafen.ads.controller.banner.utils.Timer
import com.lorrafen.ads.safety.log.SafetyLog
import com.lorrafen.lifecycle.activity.ActivityTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

internal abstract class BaseUserClickAdTracker(
    private val tag: String,
    activity: Activity,
    adWrapFrameLayout: AdWrapFrameLayout,
    activityTracker: ActivityTracker,
    timeShowMillis: Long,
    private val areaClickTracker: AreaClickTracker,
    private val closeDelayMillis: Long = 2000L
) : AdTracker {

    private val disposables = CompositeDisposable()
    private val activityRef = WeakReference(activity)

    protected var adWrapFrameLayout: AdWrapFrameLayout? = adWrapFrameLayout
        private set

    /**
     * Completion starts click tracking directly; isCompleted then routes later resume and pause
     * events to the click phase instead of the timer.
     */
    private val showTimer: Timer = OneTimeTimer(timeShowMillis, SafetyLog) {
        startClickTimer()
    }

    private var clickDisposable: Disposable? = null

    init {
        // Keeps AreaClickTracker's rectangles in step with the layout size for as long as the
        // tracker lives.
        disposables.add(
            adWrapFrameLayout
                .getSizeObservable()
                .doOnNext(areaClickTracker::onSizeChanged)
                .subscribe()
        )

        disposables.add(
            activityTracker
                .asObservable()
                .filter { it.second == activityRef.get() }
                .doOnNext { (event, _) ->
                    when (event) {
                        // activity resumed
                        102 -> when {
                            !showTimer.isCompleted -> startOrResumeShowTimer()
                            else -> startClickTimer()
                        }

                        // activity paused
                        200 -> when {
                            !showTimer.isCompleted -> pauseShowTimer()
                            else -> cancelClickTimer()
                        }

                        else -> Unit
                    }
                }
                .subscribe()
        )
    }

    protected val activity: Activity? get() = activityRef.get()

    private fun startOrResumeShowTimer() {
        SafetyLog.d("$tag show timer resumed")
        showTimer.start()
    }

    private fun pauseShowTimer() {
        SafetyLog.d("$tag show timer paused")
        showTimer.stop()
    }

    private fun startClickTimer() {
        SafetyLog.d("$tag show complete, start tracking clicks")
        val frameLayout = adWrapFrameLayout

        if (frameLayout == null) {
            SafetyLog.w("$tag can't start click tracking: adWrapFrameLayout is null")
            return
        }

        // firstOrError keeps only the first accepted click; if the activity pauses before the
        // delay ends, cancelClickTimer disposes this chain and onClickIgnoreDetected never runs.
        clickDisposable = frameLayout
            .clickObservable
            .filter(areaClickTracker::filterClickEvent)
            .firstOrError()
            .doOnSuccess {
                SafetyLog.d("$tag click detected, start tracking screen change")
            }
            .delay(closeDelayMillis, TimeUnit.MILLISECONDS)
            .ignoreElement()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                SafetyLog.i("$tag click ignore detected")
                onClickIgnoreDetected()
            }
            .subscribe()
    }

    /**
     * Called on the main thread, at most once per click-tracking run.
     */
    protected abstract fun onClickIgnoreDetected()

    private fun cancelClickTimer() {
        SafetyLog.d("$tag cancel tracking clicks")
        clickDisposable?.dispose()
        clickDisposable = null
    }

    override fun destroy() {
        SafetyLog.d("$tag destroy")
        // The pending click check is disposed first so its callback cannot fire after destroy;
        // with adWrapFrameLayout cleared, any later startClickTimer only logs and returns.
        cancelClickTimer()
        disposables.dispose()
        activityRef.clear()
        adWrapFrameLayout = null
    }
}
