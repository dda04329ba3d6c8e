package app.delegates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.app.Application
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseConfigManagerTest {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val source = MutableSharedFlow<String>()

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun eachNewConfigIsPublishedOnceToObservers() = runBlocking {
        val changes = CopyOnWriteArrayList<String>()
        val manager = BaseConfigManager(source, scope, "default") { changes += it }

        source.subscriptionCount.first { it > 0 }
        source.emit("a")
        withTimeout(3_000) { manager.configFlow.first { it == "a" } }
        source.emit("a")
        source.emit("b")

        assertEquals("b", withTimeout(3_000) { manager.configFlow.first { it == "b" } })
        assertEquals("b", manager.config())
        assertEquals(listOf("a", "b"), changes)
    }

    @Test
    fun silentSourceGivesTheDefaultUntilAConfigArrives() = runBlocking {
        val manager = BaseConfigManager(source, scope, "default", null)

        assertEquals("default", withTimeout(3_000) { manager.config() })

        source.subscriptionCount.first { it > 0 }
        source.emit("remote")
        assertEquals("remote", withTimeout(3_000) { manager.configFlow.first { it == "remote" } })
        assertEquals("remote", manager.config())
    }
}
