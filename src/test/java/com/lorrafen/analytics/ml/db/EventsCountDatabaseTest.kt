package com.lorrafen.analytics.ml.db

import android.app.Application
import androidx.room.Room
import androidx.room.util.performBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventsCountDatabaseTest {

    @Test
    fun roomOpensTheCountsDatabaseAndItsTableTakesTheGivenCountSql() {
        val app = RuntimeEnvironment.getApplication()
        val db = Room.databaseBuilder(app, EventsCountDatabase::class.java, "easy_analytics_events_count.db")
            .allowMainThreadQueries()
            .build()
        db.eventsCountDao()
        val count = performBlocking(db, false, true) { connection ->
            connection.prepare("INSERT INTO events_count (name, event_count) VALUES (?, ?)").use {
                it.bindText(1, "level_start")
                it.bindLong(2, 1)
                it.step()
            }
            connection.prepare("UPDATE events_count SET event_count = event_count + 1 WHERE name = ?").use {
                it.bindText(1, "level_start")
                it.step()
            }
            connection.prepare("SELECT event_count FROM events_count WHERE name = ?").use {
                it.bindText(1, "level_start")
                it.step()
                it.getLong(0)
            }
        }
        assertEquals(2L, count)
        db.close()

        // Opened again, the stored schema passes Room's identity and validation checks.
        val reopened = Room.databaseBuilder(app, EventsCountDatabase::class.java, "easy_analytics_events_count.db")
            .allowMainThreadQueries()
            .build()
        val kept = performBlocking(reopened, true, false) { connection ->
            connection.prepare("SELECT COUNT(*) FROM events_count").use { it.step(); it.getLong(0) }
        }
        assertEquals(1L, kept)
        reopened.close()
    }
}
