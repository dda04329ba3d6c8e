package app.sharedprefs

import android.app.Application
import android.content.Context
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedPreferencesStoreTest {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
    private val store = SharedPreferencesStoreImpl(
        RuntimeEnvironment.getApplication().getSharedPreferences("com.lorrafen.ads.METRICS", Context.MODE_PRIVATE),
        scope
    )

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun storesReadsAndDeletesAValue() {
        val level = store.getInt(1, "level")
        assertFalse(level.exists())
        assertEquals(1, level.get())

        level.set(7)
        assertTrue(level.exists())
        assertEquals(7, store.getInt(1, "level").get())

        level.delete()
        assertEquals(1, level.get())
    }

    @Test
    fun flowGivesCurrentValueThenChangesOfItsOwnKeyOnly() {
        val level = store.getInt(1, "level")
        val seen = mutableListOf<Int?>()
        level.asFlow().onEach { seen += it }.launchIn(scope)

        store.getBoolean("other", false).set(true)
        level.set(5)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(1, 5), seen)
    }

    @Test
    fun nullableDoubleReadsNullWhenMissingOrNotFinite() {
        val cost = store.getNullableDouble("costAmount")
        assertNull(cost.get())

        cost.set(0.1 + 0.2)
        assertEquals(0.1 + 0.2, cost.get()!!, 0.0)

        cost.set(Double.NaN)
        assertFalse(cost.exists())
        assertNull(cost.get())
    }

    @Test
    fun clearRemovesEveryKeyAtOnce() {
        store.getString("network", "none").set("organic")
        store.getLong().set(42L)

        store.clear()

        assertEquals("none", store.getString("network", "none").get())
        assertNull(store.getLong().get())
    }
}
