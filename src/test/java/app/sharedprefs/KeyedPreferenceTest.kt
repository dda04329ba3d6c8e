package app.sharedprefs

import android.content.Context
import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KeyedPreferenceTest {

    private val prefs = RuntimeEnvironment.getApplication()
        .getSharedPreferences("test", Context.MODE_PRIVATE)
    private val keys = MutableSharedFlow<String?>()

    @Test
    fun storesReadsAndDeletesThroughSharedPreferences() {
        val level = KeyedPreference(prefs, "level", 1, IntCodec, keys)
        assertFalse(level.exists())
        assertEquals(1, level.get())

        level.set(7)
        assertTrue(level.exists())
        assertEquals(7, level.get())

        level.delete()
        assertEquals(1, level.get())
    }

    @Test
    fun flowEmitsCurrentValueThenOnlyOnItsOwnKeyOrNull() = runBlocking {
        val level = KeyedPreference(prefs, "level", 1, IntCodec, keys)
        val values = launch {
            assertEquals(listOf(1, 5, 6), level.asFlow().take(3).toList())
        }
        yield()
        level.set(5)
        keys.emit("other")
        keys.emit("level")
        level.set(6)
        keys.emit(null)
        values.join()
    }
}
