package com.adjust.sdk

import android.app.Application
import android.os.Bundle
import app.logging.LoggerBase
import com.lorrafen.analytics.ets.domain.EtsEvent
import com.lorrafen.analytics.ets.utils.AdjustEventParamsAppenderImpl
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivityStateProviderImplTest {

    private object TestLog : LoggerBase("AdjustTest", "com.adjust.sdk.test")

    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun etsEventsGetAdjustSessionCountAndTimeSpentOnceAdjustHasStarted() {
        val scheduler = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        val instance = AdjustInstance()
        val appender = AdjustEventParamsAppenderImpl(ActivityStateProviderImpl(instance, TestLog))

        // Before Adjust starts, the placeholder state gives zeros.
        val early = EtsEvent("level_start", Bundle(), 0L, false, false)
        appender.appendParams(early)
        assertEquals(0, early.params.getInt("session_count"))

        instance.onCreate(AdjustConfig(RuntimeEnvironment.getApplication(), "token", AdjustConfig.ENVIRONMENT_SANDBOX))
        instance.onResume()
        scheduler.advanceTimeBy(500, TimeUnit.MILLISECONDS)

        val event = EtsEvent("level_end", Bundle(), 0L, false, false)
        appender.appendParams(event)
        assertEquals(1, event.params.getInt("session_count"))
        assertTrue(event.params.containsKey("time_spent"))
    }
}
