package com.lorrafen.analytics.provider

import android.app.Application
import com.lorrafen.analytics.event.Event
import com.lorrafen.web.ConnectionManager
import com.lorrafen.web.analytics.provider.ConnectionInfoProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommonInfoProviderTest {

    @Test
    fun eventsGetTheInfoOfEachProvider() {
        val connectionManager = ConnectionManager.getInstance(RuntimeEnvironment.getApplication())
        val common = CommonInfoProvider(setOf(
            ConnectionInfoProvider(connectionManager),
            object : AnalyticsInfoProvider {
                override fun attachToEvent(eventBuilder: Event.Builder) {
                    eventBuilder["orientation"] = 1
                }
            }
        ))

        val event = Event.Builder("ad_config_loaded").also { common.attachToEvent(it) }.build()

        assertEquals(connectionManager.connectionType, event.data.getString("connection"))
        assertEquals(1, event.data.getInt("orientation"))
    }
}
