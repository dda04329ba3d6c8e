package app.metrics

import android.app.Application
import android.content.Context
import app.sharedprefs.SharedPreferencesStoreImpl
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EntryParserTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
    private val metrics = app.getSharedPreferences("com.lorrafen.ads.METRICS", Context.MODE_PRIVATE)
    private val relay = app.getSharedPreferences("com.lorrafen.ads.METRICS_NS", Context.MODE_PRIVATE)
    private val parser = EntryParser(SharedPreferencesStoreImpl(metrics, scope), SharedPreferencesStoreImpl(relay, scope))

    @After
    fun tearDown() = scope.cancel()

    private fun parse(json: String) = parser.parse(JsonParser.parseString(json))

    @Test
    fun productMetricsAreCountedAndStoredWhereTheirLifetimeSays() {
        @Suppress("UNCHECKED_CAST")
        val levels = parse("""{"key":"p_levels","ttl":"infinite","type":"Int","value":0}""") as TypedEntry<Int>
        levels.set(3)
        assertEquals(3, metrics.getInt("p_levels", 0))
        assertEquals(3, levels.getState().value)

        val revenue = parse("""{"key":"p_rev","ttl":"lifetime","type":"Float","value":0.5}""") as DoubleEntry
        revenue.add(1.0)
        revenue.add(2.0)
        assertEquals(3.5, revenue.getStateFlow().value.value, 0.0)
        assertEquals(3.5, revenue.getState().value, 0.0)
        assertFalse(metrics.contains("p_rev"))

        // A session-only value lives in memory and goes back to its default on reset.
        @Suppress("UNCHECKED_CAST")
        val screen = parse("""{"key":"p_screen","ttl":"sessionNs","type":"String","value":"menu"}""") as TypedEntry<String>
        screen.set("shop")
        assertEquals("shop", screen.getState().value)
        assertFalse(metrics.contains("p_screen") || relay.contains("p_screen"))
        screen.reset()
        assertEquals("menu", screen.getState().value)
    }

    @Test
    fun rejectsAnEntryWithAnUnknownLifetimeOrTypeOrAValueOfAnotherType() {
        assertThrows(JsonParseException::class.java) { parse("""{"key":"a","ttl":"forever","type":"Int","value":1}""") }
        assertThrows(JsonParseException::class.java) { parse("""{"key":"a","ttl":"session","type":"Long","value":1}""") }
        assertThrows(JsonParseException::class.java) { parse("""{"key":"a","ttl":"session","type":"Int"}""") }
        assertThrows(NumberFormatException::class.java) { parse("""{"key":"a","ttl":"session","type":"Int","value":"many"}""") }
    }
}
