package com.lorrafen.analytics.config

import com.google.gson.GsonBuilder
import com.lorrafen.analytics.properties.PropertiesConfig
import com.lorrafen.analytics.serverevents.config.ServerEventsConfig
import org.junit.Assert.assertEquals
import org.junit.Test

class AnalyticsConfigDeserializerTest {

    private val gson = GsonBuilder()
        .registerTypeAdapter(AnalyticsConfig::class.java, AnalyticsConfigDeserializer())
        .create()

    private fun parse(json: String) = gson.fromJson(json, AnalyticsConfig::class.java)

    @Test
    fun serverEventsAndSegmentAreReadFromTheAnalyticsSection() {
        val config = parse("""{"analytics":{"server_side_events":{"enabled":1},"segment":"whales"}}""")
        assertEquals(ServerEventsConfig(true), config.serverEventsConfig)
        assertEquals(PropertiesConfig("whales"), config.propertiesConfig)
    }

    @Test
    fun onlyOneEnablesServerEventsAndAMissingSectionLeavesAllOff() {
        assertEquals(ServerEventsConfig(false), parse("""{"analytics":{"server_side_events":{"enabled":2}}}""").serverEventsConfig)
        val empty = parse("""{"ads":{}}""")
        assertEquals(ServerEventsConfig(false), empty.serverEventsConfig)
        assertEquals(PropertiesConfig(null), empty.propertiesConfig)
    }
}
