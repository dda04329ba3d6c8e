package app.init

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ApplicationInfo
import app.analytics.config.AnalyticsEventsConfigImpl
import app.config.CacheSizeEventConfig
import app.startup.StartupInitializer
import com.lorrafen.battery.BatteryManager
import com.lorrafen.lanvitec.LanviTec
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.rate.RateManager
import com.lorrafen.utils.SingletonHolder
import com.lorrafen.utils.idleMainUntil
import errorlog.ErrorLog
import events.IntentDispatcher
import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import eventsmodule.EventsModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import startup.StartupCallback
import java.io.IOException
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord

/** The application as the program has it: BaseApplication with the start's own onInitialized. */
class StartTestApplication : BaseApplication() {
    var initializedCalls = 0
    override fun onInitialized() {
        initializedCalls++
    }
}

/** The instance that a SingletonHolder holds, or null before it is created. */
fun <T> SingletonHolder<T, *>.created(): T? {
    val field = SingletonHolder::class.java.getDeclaredField("cachedInstance").apply { isAccessible = true }
    @Suppress("UNCHECKED_CAST")
    return field.get(this) as T?
}

@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApplication::class)
class StartModuleTest {

    private val app = RuntimeEnvironment.getApplication() as StartTestApplication

    private fun setStarted(value: Boolean) =
        SdkInitializer::class.java.getDeclaredField("initialized").apply { isAccessible = true }.set(SdkInitializer, value)

    /** 0 unknown, 1 main process, -1 another process (BaseApplication's cached answer). */
    private fun setProcess(state: Int) =
        (BaseApplication::class.java.getDeclaredField("processState").apply { isAccessible = true }
            .get(null) as AtomicInteger).set(state)

    private fun startupCallbacks() = IntentDispatcher.listeners.count { it is StartupCallback }

    @Before
    fun forgetTheStart() {
        setStarted(false)
        setProcess(0)
        IntentDispatcher.listeners.clear()
        app.initializedCalls = 0
    }

    @Test
    fun theMainProcessStartsTheModulesOnceAndASecondCallDoesNothing() {
        app.onCreate()
        assertEquals(1, app.initializedCalls)
        assertEquals(1, startupCallbacks())
        val events = EventsModule.created()
        assertNotNull(events)
        // The older generation's modules, which the ads and the consent screens read.
        val older = listOf(Lifecycle.getInstance(), RateManager.getInstance(), LanviTec.getInstance(), BatteryManager.getInstance())

        SdkInitializer.initialize(app)
        assertEquals(1, startupCallbacks())
        assertSame(events, EventsModule.created())
        assertEquals(older, listOf(Lifecycle.getInstance(), RateManager.getInstance(), LanviTec.getInstance(), BatteryManager.getInstance()))

        // The launch intent reaches the listeners that the start registered.
        val received = mutableListOf<Intent?>()
        IntentDispatcher.listeners.add { received += it }
        val launch = Intent(Intent.ACTION_MAIN)
        IntentDispatcher.onIntentReceived(launch)
        assertEquals(listOf(launch), received)
    }

    @Test
    fun theStartupInitializerRunsItsConfigTaskAndTheTrackerFollowsEachNewEventsConfig() {
        app.onCreate()
        val initializer = StartupInitializer.requireInstance()
        // The config task runs on RxJava's io thread and sets the tracker last.
        val tracker = { runCatching { initializer.cacheSizeTracker }.getOrNull() }
        idleMainUntil { tracker() != null }
        assertSame(initializer.configManager.configState.value!!.getEventsConfig(), tracker()!!.eventsConfig)

        val next = object : CacheSizeEventConfig {}
        initializer.configManager.configState.onNext(AnalyticsEventsConfigImpl(next))
        // The task subscribes to the updates after it sets the tracker, on its own thread.
        idleMainUntil { tracker()!!.eventsConfig === next }
        assertSame(next, tracker()!!.eventsConfig)
    }

    @Test
    fun aSecondaryProcessStartsNothing() {
        setProcess(-1)
        app.onCreate()
        SdkInitializer.initialize(app)
        assertEquals(0, app.initializedCalls)
        assertTrue(IntentDispatcher.listeners.isEmpty())
    }

    @Test
    fun aStepThatThrowsLeavesTheStartToRunAgain() {
        // A context whose application context is no Application: the session info can't follow
        // the activities and throws.
        val broken = object : ContextWrapper(app) {
            override fun getApplicationContext(): Context = this
        }
        try {
            SdkInitializer.initialize(broken)
            fail("the start should throw")
        } catch (expected: ClassCastException) {
        }
        assertEquals(1, startupCallbacks())

        SdkInitializer.initialize(app)
        assertEquals(2, startupCallbacks())
        SdkInitializer.initialize(app)
        assertEquals(2, startupCallbacks())
    }

    @Test
    fun errorsThatReachRxJavaAfterTheStartAreLoggedAndRethrownOnlyInADebugBuild() {
        RxJavaPlugins.reset()
        // Other errors of the start (a consent sync offline) may come in too, from other threads.
        val logged = Collections.synchronizedList(mutableListOf<Throwable?>())
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { logged += record.thrown }
            override fun flush() = Unit
            override fun close() = Unit
        }
        val level = ErrorLog.logger.level
        ErrorLog.logger.level = Level.ALL
        ErrorLog.logger.addHandler(handler)
        try {
            app.onCreate()
            // An error with no place to go (a failed request) reaches the consumer as RxJava's
            // UndeliverableException: logged, and not rethrown even in a debug build.
            app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
            val offline = IOException("offline")
            RxJavaPlugins.onError(offline)
            assertTrue(logged.any { it is UndeliverableException && it.cause === offline })

            // Any other error is rethrown in a debug build, and only logged in a release build.
            val bug = IllegalStateException("bug")
            try {
                RxJavaPlugins.getErrorHandler()!!.accept(bug)
                fail("a debug build rethrows")
            } catch (expected: IllegalStateException) {
                assertSame(bug, expected)
            }
            app.applicationInfo.flags = app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
            RxJavaPlugins.getErrorHandler()!!.accept(bug)
            assertEquals(2, logged.count { it === bug })
        } finally {
            app.applicationInfo.flags = app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
            ErrorLog.logger.removeHandler(handler)
            ErrorLog.logger.level = level
            RxJavaPlugins.reset()
        }
    }
}
