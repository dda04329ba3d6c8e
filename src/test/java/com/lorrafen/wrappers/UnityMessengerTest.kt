package com.lorrafen.wrappers

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.lorrafen.unity.JavaMessageHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnityMessengerTest {

    private val received = mutableListOf<Pair<String, String>>()
    private val game = JavaMessageHandler { method, param -> received += method to param }

    @After
    fun tearDown() {
        UnityMessenger.mainHandler = null
        UnityMessenger.messageHandler = null
    }

    @Test
    fun messageReachesTheGameOnTheMainThread() {
        UnityMessenger.mainHandler = Handler(Looper.getMainLooper())
        UnityMessenger.messageHandler = game

        UnityMessenger.sendMessage("ETicketsCountUpdated", "3")
        assertEquals(emptyList<Pair<String, String>>(), received)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("ETicketsCountUpdated" to "3"), received)
    }

    @Test
    fun handlerIsReadWhenTheMessageRunsAndMissingOnesDropIt() {
        UnityMessenger.sendMessage("dropped", "no main handler")
        UnityMessenger.mainHandler = Handler(Looper.getMainLooper())
        UnityMessenger.sendMessage("dropped", "no game handler")
        shadowOf(Looper.getMainLooper()).idle()

        UnityMessenger.sendMessage("late", "1")
        UnityMessenger.messageHandler = game
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("late" to "1"), received)
    }
}
