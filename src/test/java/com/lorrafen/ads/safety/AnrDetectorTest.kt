package com.lorrafen.ads.safety

import android.app.Application
import android.os.Looper
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnrDetectorTest {

    private val scheduler = TestScheduler()

    @Before
    fun setUp() {
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    /** One second passes; the main thread runs its queue (heartbeat and frame) unless blocked. */
    private fun second(mainThreadFree: Boolean) {
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS)
        if (mainThreadFree) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun blockedMainThreadIsReportedOnceAfterTheThreshold() {
        val reports = Observable.create(AnrDetector(anrThresholdSeconds = 5L)).test()

        repeat(10) { second(mainThreadFree = true) }
        assertEquals(0, reports.valueCount())

        repeat(4) { second(mainThreadFree = false) }
        assertEquals(0, reports.valueCount())

        repeat(10) { second(mainThreadFree = false) }
        assertEquals(1, reports.valueCount())

        // After the main thread is free again, a new block is a new report.
        repeat(3) { second(mainThreadFree = true) }
        repeat(6) { second(mainThreadFree = false) }
        assertEquals(2, reports.valueCount())
    }
}
