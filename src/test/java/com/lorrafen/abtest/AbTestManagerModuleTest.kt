package com.lorrafen.abtest

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import com.google.firebase.FirebaseApp
import com.lorrafen.abtest.settings.AbTestSettings
import com.lorrafen.analytics.Analytics
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.CustomEvent
import com.lorrafen.analytics.event.Event
import com.lorrafen.config.settings.ConfigSettings
import com.lorrafen.identification.Identification
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.utils.ModuleHolderState
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList
import com.lorrafen.config.Config as RemoteConfig
import org.robolectric.annotation.Config
import com.lorrafen.web.utils.hostUrlOverride

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AbTestManagerModuleTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val computation = TestScheduler()
    private val server = MockWebServer()

    /** The config that the server gives; an ab_apply request answers with [abApplyReplies] first. */
    private var serverConfig = "{}"
    private val abApplyReplies = ArrayDeque<MockResponse>()
    private val abApplyForms = CopyOnWriteArrayList<String>()
    /** The group events and the tests' own events that reach the analytics. */
    private val events = CopyOnWriteArrayList<Event>()

    /** The module holders as they were: each makes a new module for this test's app, and is put back afterwards. */
    private val modules = listOf(Lifecycle, Identification, RemoteConfig, AbTestManager)
    private val holderState = ModuleHolderState(*modules.toTypedArray())

    @Before
    fun setUp() {
        RxJavaPlugins.setErrorHandler { }
        RxJavaPlugins.setComputationSchedulerHandler { computation }
        modules.zip(listOf(Lifecycle::class.java, Identification::class.java, RemoteConfig::class.java, AbTestManager::class.java))
            .forEach { (module, type) ->
                val constructor = type.getDeclaredConstructor(Context::class.java).apply { isAccessible = true }
                holderState.fields.forEach { field ->
                    field.set(module, if (field.name == "creator") { context: Context -> constructor.newInstance(context) } else null)
                }
            }
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val form = request.body.readUtf8()
                if (formField(form, "action") != "ab_apply") return MockResponse().setBody(serverConfig)
                abApplyForms.add(form)
                return abApplyReplies.removeFirstOrNull() ?: MockResponse().setBody(serverConfig)
            }
        }
        hostUrlOverride = server.url("/api").toString()
        // The analytics reads the session from the lifecycle.
        Lifecycle.init(app)
        Analytics.registerConsumer(object : AnalyticsEventConsumer {
            override val name = "test"
            override fun onEvent(event: Event) {
                if (event.name == "ab_group" || event.name.startsWith("seen_")) events.add(event)
            }
        })
        computation.triggerActions()
        events.clear()
    }

    @After
    fun tearDown() {
        hostUrlOverride = null
        server.shutdown()
        holderState.restore()
        RxJavaPlugins.reset()
    }

    @Test
    fun groupsFromTheConfigAreKeptAndReportedAndTheirEventsGoOutAtSessionStart() {
        serverConfig = config("button" to "red")
        ConfigSettings(app).saveConfig(serverConfig)

        val manager = start()
        val buttonGroup = manager.getAbTestGroup("button").test()
        settle { buttonGroup.valueCount() > 0 }

        buttonGroup.assertValue("red")
        assertEquals(mapOf("button" to "red"), AbTestSettings(app).currentAbGroups)
        assertEquals(listOf("ab_group button red"), events.map { "${it.name} ${it.data.getString("test")} ${it.data.getString("group")}" })

        Robolectric.buildActivity(Activity::class.java).setup()
        settle { events.size > 1 }

        val sent = events.drop(1).single() as CustomEvent
        assertEquals("seen_button_red" to setOf("firebase"), sent.name to sent.services)
        assertEquals("5", sent.data.getString("level"))
    }

    @Test
    fun aLocallyAppliedGroupThatDiffersFromTheConfigIsSentUntilTheServerTakesIt() {
        val manager = start()
        manager.applyAbGroup("button", "blue")
        manager.applyAbGroup("button", "green")
        abApplyReplies.add(MockResponse().setResponseCode(503))
        serverConfig = config("button" to "red")
        RemoteConfig.getInstance().saveConfig(serverConfig)
        settle { abApplyForms.isNotEmpty() }

        // The first applied group stays.
        assertEquals("{\"button\":\"blue\"}", formField(abApplyForms.single(), "ab_groups"))
        assertEquals(mapOf("button" to "blue"), AbTestSettings(app).currentAbGroups)
        assertEquals(mapOf("button" to "blue"), AbTestSettings(app).divergentAbGroups)

        // The failed request goes again at the session start; the config that the server answers is taken.
        serverConfig = config("button" to "blue")
        Robolectric.buildActivity(Activity::class.java).setup()
        settle { abApplyForms.size >= 2 && events.any { it.name == "seen_button_blue" } }

        assertEquals(emptyMap<String, String>(), AbTestSettings(app).divergentAbGroups)
        assertEquals(mapOf("button" to "blue"), AbTestSettings(app).currentAbGroups)
        // The events of the server's own group were never sent.
        assertEquals(listOf("ab_group", "seen_button_blue"), events.map { it.name })
    }

    @Test
    fun testsLeftOutOfANewConfigDropOutAndOnlyChangedGroupsAreReported() {
        ConfigSettings(app).saveConfig(config("button" to "red", "level" to "a"))
        start()
        settle { events.size == 2 }

        RemoteConfig.getInstance().saveConfig(config("level" to "b"))
        settle { events.size > 2 }

        val settings = AbTestSettings(app)
        assertEquals(mapOf("level" to "b"), settings.currentAbGroups)
        assertEquals(mapOf("button" to "red", "level" to "b"), settings.allAbGroup)
        assertEquals(listOf("button red", "level a", "level b"), events.map { "${it.data.getString("test")} ${it.data.getString("group")}" })
    }

    /** Starts the modules in the order of the program's start. */
    private fun start(): AbTestManager {
        FirebaseApp.initializeApp(app)
        Lifecycle.init(app)
        Identification.init(app)
        RemoteConfig.init(app)
        return AbTestManager.init(app)
    }

    /** A config whose tests each have one firebase event, seen_<test>_<group>. */
    private fun config(vararg groups: Pair<String, String>) = groups.joinToString(",", "{\"ab_groups\":[", "]}") { (test, group) ->
        "{\"name\":\"$test\",\"group\":\"$group\",\"custom_events\":[{\"n\":\"seen_${test}_$group\",\"s\":\"firebase\",\"p\":{\"level\":5}}]}"
    }

    private fun formField(form: String, name: String): String? =
        Regex("name=\"$name\"\r\nContent-Length: \\d+\r\n\r\n(.*?)\r\n").find(form)?.groupValues?.get(1)

    /** Runs the main looper and the computation scheduler until [done] or five seconds pass. */
    private fun settle(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            computation.triggerActions()
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < deadline)
    }
}
