package com.lorrafen.identification

import com.lorrafen.utils.awaitOnMain
import com.lorrafen.utils.idleMainUntil
import com.lorrafen.utils.installPlayServices
import android.app.Application
import android.content.Context
import android.provider.Settings
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.installations.FirebaseInstallations
import com.lorrafen.find.the.difference.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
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
    private val io = Executors.newSingleThreadExecutor()

    @Before
    fun setUp() {
        // Retry delays run on a clock the test moves.
        RxJavaPlugins.setComputationSchedulerHandler { retryClock }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from(io) }
        // As Modules.initialize does before Identification.init: the eager fetches have no onError.
        RxJavaPlugins.setErrorHandler { }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        io.shutdownNow()
    }

    @Test
    fun collectsAllFourIdsOnStart() {
        installPlayServices(app)
        FirebaseApp.initializeApp(app)

        val identification = Identification.init(app)
        val full = identification.asIdentificationFullCompletable().test()
        // Adjust starts late (its first session gives the adid): past the retry list, the Adjust id
        // keeps retrying at the last delay until then.
        advance(3 + 7 + 15)
        Adjust.onCreate(AdjustConfig(app, "apptoken1234", AdjustConfig.ENVIRONMENT_SANDBOX))
        Adjust.onResume()
        advance(15)

        val adId = awaitOnMain(identification.getGoogleAdId().test())
        assertEquals(Settings.Secure.getString(app.contentResolver, "advertising_id"), adId)
        val fid = FirebaseInstallations.getInstance().id
        idleMainUntil { fid.isSuccessful }
        assertEquals(fid.result, awaitOnMain(identification.getFirebaseInstanceId().test()))
        assertEquals(Adjust.getAdid(), awaitOnMain(identification.getAdjustId().test()))
        // The manifest's placeholder app id.
        assertEquals(app.getString(R.string.non_translatable_res_app_id_here), awaitOnMain(identification.getEasyAppId().test()))
        idleMainUntil { full.completions() > 0 }
        full.assertComplete()
    }

    @Test
    fun adIdRetriesWhilePlayServicesAreMissingAndFailsAfterTheLastDelay() {
        val missing = newIdentification().getAdInfoActual().test()
        advance(24)
        missing.assertNoErrors()
        advance(1)
        missing.assertError { it is IllegalStateException && it.message!!.contains("SERVICE_MISSING") }

        // Installed before the first retry: the retry gets the id.
        val later = newIdentification().getAdInfoActual().test()
        settle()
        installPlayServices(app)
        advance(3)
        later.assertValue { !it.isLimitAdTrackingEnabled && it.id.isNotEmpty() }
    }

    @Test
    fun missingEasyAppIdFailsAtOnceWithoutRetry() {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo!!.metaData.remove("com.lorrafen.EasyAppId")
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

    /** Moves the retry clock second by second, letting each fetch that a retry starts finish. */
    private fun advance(seconds: Int) {
        repeat(seconds) {
            settle()
            retryClock.advanceTimeBy(1, TimeUnit.SECONDS)
        }
        settle()
    }

    /** Waits until the fetches queued on the io scheduler have run. */
    private fun settle() {
        io.submit { }.get()
    }
}
