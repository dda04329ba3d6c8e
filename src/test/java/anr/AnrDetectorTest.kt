package anr

import android.app.Application
import android.os.Looper
import io.reactivex.rxjava3.core.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnrDetectorTest {

    @Test
    fun reportsTheMainThreadOnceItAnswersNoHeartbeatForFiveSeconds() {
        val detector = AnrDetector()
        val observer = Observable.create(detector).test()

        // While the main thread runs its heartbeats, nothing is reported.
        val responsiveUntil = System.currentTimeMillis() + 5_600
        while (System.currentTimeMillis() < responsiveUntil) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        observer.assertNoValues()

        // The main thread (this test's) now stays busy.
        observer.awaitCount(1)
        Thread.sleep(200)
        assertEquals(1, observer.values().size)
        val report = observer.values().single().toString()
        assertTrue(report.startsWith("Application Not Responding for at least 5000 ms"))
        assertTrue(report.contains("AnrDetectorTest.reportsTheMainThread"))

        observer.dispose()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle)
        Thread.sleep(700)
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle)
    }
}
