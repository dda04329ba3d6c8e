package com.lorrafen.edm

import android.app.Application
import android.os.Looper
import anr.AnrDetector
import io.reactivex.rxjava3.core.Observable
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CrashlyticsUtilsTest {

    @Test
    fun anrHoldsTheMainThreadLongEnoughForTheDetectorToReportIt() {
        val detector = AnrDetector()
        val observer = Observable.create(detector).test()

        // A first heartbeat answers while the main thread is free.
        val freeUntil = System.currentTimeMillis() + 700
        while (System.currentTimeMillis() < freeUntil) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        observer.assertNoValues()

        CrashlyticsUtils.Anr(6)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        // The main thread (this test's) was held for six seconds.
        observer.assertValueCount(1)
        val report = observer.values().single().toString()
        assertTrue(report.startsWith("Application Not Responding for at least 5000 ms"))
        assertTrue(report.contains("CrashlyticsUtils"))
        observer.dispose()
    }
}
