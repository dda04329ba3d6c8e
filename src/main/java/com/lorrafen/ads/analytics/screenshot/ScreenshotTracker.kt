/*
 * Reports screenshots only between the tracker's 101 and 100 codes. It follows the application
 * tracker's code stream and opens or disposes a subscription to ScreenshotObservable as those
 * codes arrive. Each detected image URI is logged and then reported through the logger, with
 * consecutive duplicates dropped.
 */
package com.lorrafen.ads.analytics.screenshot

import android.content.ContentResolver
import com.lorrafen.ads.analytics.log.AdsAnalyticsLog
import com.lorrafen.lifecycle.app.ApplicationTracker
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

internal class ScreenshotTracker(
    applicationTracker: ApplicationTracker,
    contentResolver: ContentResolver,
    private val logger: ScreenshotLogger
) {

    private var screenshotDisposable: Disposable? = null
    private val screenshotObservable = ScreenshotObservable(contentResolver)

    init {
        applicationTracker.asObservable(true)
            .doOnNext {
                // Any other code is ignored.
                when (it) {
                    100 -> unregister()
                    101 -> register()
                }
            }
            .doOnError {
                // An error ends the code stream, so after this cleanup, screenshots are never
                // registered again.
                unregister()
                AdsAnalyticsLog.w("Error on Screenshot observer", it)
            }
            .subscribe()
    }

    private fun register() {
        // distinctUntilChanged drops a URI equal to the one just before it, so several
        // notifications for one image are counted once.
        screenshotDisposable = Observable.create(screenshotObservable)
            .distinctUntilChanged()
            .doOnNext {
                AdsAnalyticsLog.i("New screenshot detected: $it")
                logger.logScreenshotTaken()
            }
            .subscribe()

        AdsAnalyticsLog.v("Screenshots observer registered")
    }

    private fun unregister() {
        // Null-checked, so calling unregister before the first register only writes the log line.
        screenshotDisposable?.dispose()

        AdsAnalyticsLog.v("Screenshots observer unregistered")
    }
}
