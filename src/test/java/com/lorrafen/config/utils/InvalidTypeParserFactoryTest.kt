package com.lorrafen.config.utils

import android.app.Application
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.lorrafen.analytics.Analytics
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event
import com.lorrafen.lifecycle.Lifecycle
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InvalidTypeParserFactoryTest {

    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun aValueThatFailsToParseIsReportedAndReadAsNullAndTheRestIsRead() {
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        Lifecycle.init(RuntimeEnvironment.getApplication())
        val reports = mutableListOf<String?>()
        Analytics.registerConsumer(object : AnalyticsEventConsumer {
            override val name = "test"
            override fun onEvent(event: Event) {
                if (event.name == "ad_config_failed") reports.add(event.data.getString("issue"))
            }
        })
        reports.clear()
        val gson = GsonBuilder().registerTypeAdapterFactory(InvalidTypeParserFactory()).create()

        val levels: Map<String, Int?> = gson.fromJson("{\"a\":1,\"b\":\"x\",\"c\":3}", object : TypeToken<Map<String, Int?>>() {}.type)

        assertEquals(mapOf("a" to 1, "b" to null, "c" to 3), levels)
        assertEquals(1, reports.size)
        assertEquals(true, reports.single()!!.contains("\"x\""))

        // An object in a number's place is skipped whole, all its entries with it.
        val nested: Map<String, Int?> = gson.fromJson("{\"a\":1,\"b\":{\"x\":1,\"y\":2},\"c\":3}", object : TypeToken<Map<String, Int?>>() {}.type)
        assertEquals(mapOf("a" to 1, "b" to null, "c" to 3), nested)
    }
}
