/*
 * Detects an ad that renders as one flat color after it has been on screen for a set time. A
 * lifecycle subscription, filtered to the tracked activity, starts the show timer on resume and
 * stops it on pause until the timer completes. On completion the ad layout is screenshotted on the
 * computation scheduler, and the screenshot is saved, checked and recycled. A broken result is
 * logged. Whatever the outcome, the tracker then destroys itself, so each instance runs at most
 * one check.
 */
package com.lorrafen.ads.safety.adtracker.brokenrender

import android.app.Activity
import com.lorrafen.ads.controller.banner.utils.OneTimeTimer
import com.lorrafen.ads.controller.banner.utils.Timer
import com.lorrafen.ads.safety.adtracker.AdTracker
import com.lorrafen.ads.safety.adtracker.AdWrapFrameLayout
import com.lorrafen.ads.safety.log.SafetyLog
import com.lorrafen.lifecycle.activity.ActivityTracker
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

/**
 * Tracks broken ad render.
 */
internal class BrokenRenderAdTracker(
    activity: Activity,
    adWrapFrameLayout: AdWrapFrameLayout,
    activityTracker: ActivityTracker,
    timeShowMillis: Long,
    private val screenshotCreator: BrokenRenderScreenshotCreator,
    private val brokenRenderChecker: BrokenRenderChecker,
    private val logger: BrokenRenderLogger,
    private val bitmapSaver: BrokenRenderBitmapSaver
) : AdTracker {

    /**
     * Held weakly so the tracker does not keep the activity alive; the event filter below compares
     * against it.
     */
    private val activityRef = WeakReference(activity)
    /**
     * Nullable so destroy can drop the layout; when it is null, the timer callback skips the
     * check.
     */
    private var adWrapFrameLayout: AdWrapFrameLayout? = adWrapFrameLayout

    private val showTimer: Timer = OneTimeTimer(timeShowMillis, SafetyLog) {
        onShowTimerComplete()
    }

    private var activityDisposable: Disposable? = activityTracker.asObservable()
        .filter { (_, activity) -> activity == activityRef.get() }
        .doOnNext { (lifecycleEvent, _) ->
            if (!showTimer.isCompleted) {
                // 102 - activity resumed, 200 - activity paused
                when (lifecycleEvent) {
                    102 -> {
                        startOrResumeShowTimer()
                    }
                    200 -> pauseShowTimer()
                }
            }
        }
        .subscribe()

    private fun startOrResumeShowTimer() {
        SafetyLog.d("[BrokenRender] show timer resumed")
        showTimer.start()
    }

    private fun onShowTimerComplete() {
        // Returns without checking if the activity was collected or destroy already ran.
        val activity = activityRef.get() ?: return
        val adWrapFrameLayout = adWrapFrameLayout ?: return

        screenshotCreator.createScreenshot(activity, adWrapFrameLayout)
            .doOnSuccess {
                bitmapSaver.save(it, "broken_render_screenshot_original.png")
            }
            .map { bitmap ->
                val isRenderBroken = brokenRenderChecker.check(bitmap)
                // Frees the original screenshot, since the checker recycles only its scaled copy.
                bitmap.recycle()
                SafetyLog.v("[BrokenRender] broken render checked, result=${isRenderBroken}")
                return@map isRenderBroken
            }
            .filter { isRenderBroken -> isRenderBroken }
            .doOnSuccess {
                SafetyLog.i("[BrokenRender] broken render detected")
                logger.logBrokenRender()
            }
            .subscribeOn(Schedulers.computation())
            .doFinally {
                // Runs after a broken result, a filtered-out non-broken result or an error, so the
                // lifecycle subscription always ends after the single check.
                destroy()
            }
            .subscribe({ }, { error ->
                SafetyLog.d("[BrokenRender] broken render check failed: $error")
            })
    }

    private fun pauseShowTimer() {
        SafetyLog.d("[BrokenRender] show timer paused")
        showTimer.stop()
    }

    override fun destroy() {
        SafetyLog.d("[BrokenRender] destroy")
        activityDisposable?.dispose()
        // Nulled so a repeated destroy call skips disposing again.
        activityDisposable = null
        activityRef.clear()
        adWrapFrameLayout = null
    }

}
