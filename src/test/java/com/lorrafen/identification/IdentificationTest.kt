package com.lorrafen.identification

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.installations.FirebaseInstallations
import io.reactivex.observers.TestObserver
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IdentificationTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val retryClock = TestScheduler()

    @Before
    fun setUp() {
        // Retry delays run on a clock the test moves.
        RxJavaPlugins.setComputationSchedulerHandler { retryClock }
        // As Modules.initialize does before Identification.init: the eager fetches have no onError.
        RxJavaPlugins.setErrorHandler { }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
    }

    @Test
    fun collectsAllFourIdsOnStart() {
        installPlayServices()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo!!.metaData = Bundle().apply { putString("com.lorrafen.EasyAppId", "easy-42") }
        FirebaseApp.initializeApp(app)

        val identification = Identification.init(app)
        val full = identification.asIdentificationFullCompletable().test()
        // Adjust starts later (its first session gives the adid); the Adjust id retry picks it up.
        Adjust.onCreate(AdjustConfig(app, "apptoken1234", AdjustConfig.ENVIRONMENT_SANDBOX))
        Adjust.onResume()
        advanceOffMain(3)

        val adId = awaitOnMain(identification.getGoogleAdId().test())
        assertEquals(Settings.Secure.getString(app.contentResolver, "advertising_id"), adId)
        val fid = FirebaseInstallations.getInstance().id
        idleMainUntil { fid.isSuccessful }
        assertEquals(fid.result, awaitOnMain(identification.getFirebaseInstanceId().test()))
        assertEquals(Adjust.getAdid(), awaitOnMain(identification.getAdjustId().test()))
        assertEquals("easy-42", awaitOnMain(identification.getEasyAppId().test()))
        full.awaitTerminalEvent(5, TimeUnit.SECONDS)
        full.assertComplete()
    }

    @Test
    fun adIdRetriesWhilePlayServicesAreMissingAndFailsAfterTheLastDelay() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val missing = newIdentification().getAdInfoActual().test()
        advanceOffMain(24)
        missing.assertNoErrors()
        advanceOffMain(1)
        missing.assertError { it is IllegalStateException && it.message!!.contains("SERVICE_MISSING") }

        // Installed before the first retry: the retry gets the id.
        val later = newIdentification().getAdInfoActual().test()
        installPlayServices()
        advanceOffMain(3)
        later.assertValue { !it.isLimitAdTrackingEnabled && it.id.isNotEmpty() }
    }

    @Test
    fun missingEasyAppIdFailsAtOnceWithoutRetry() {
        val easyAppId = newIdentification().getEasyAppId().test()
        idleMainUntil { easyAppId.errorCount() > 0 }
        easyAppId.assertError { it.message!!.startsWith("EasyAppID not found") }
    }

    @Test
    fun identificationCompletesOnTheFirstIdWhileMainWaitsForBoth() {
        FirebaseApp.initializeApp(app)
        val identification = newIdentification()
        val any = identification.asIdentificationCompletable().test()
        val main = identification.asIdentificationMainCompletable().test()

        idleMainUntil { any.completions() > 0 }
        any.assertComplete()
        main.assertNotComplete()
        main.assertNoErrors()
    }

    private fun newIdentification(): Identification =
        Identification::class.java.getDeclaredConstructor(Context::class.java)
            .apply { isAccessible = true }
            .newInstance(app)

    private fun installPlayServices() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.google.android.gms"
            applicationInfo = ApplicationInfo().apply {
                packageName = "com.google.android.gms"
                enabled = true
            }
        })
    }

    /** Moves the retry clock from a worker thread, as the ad id must not be fetched on the main thread. */
    private fun advanceOffMain(seconds: Long) {
        thread { retryClock.advanceTimeBy(seconds, TimeUnit.SECONDS) }.join()
    }

    private fun <T> awaitOnMain(observer: TestObserver<T>): T? {
        idleMainUntil { observer.valueCount() > 0 || observer.errorCount() > 0 }
        observer.assertNoErrors()
        return observer.values().firstOrNull()
    }

    /** Runs the main looper (where results are delivered) until [done] or five seconds pass. */
    private fun idleMainUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < deadline)
    }
}
