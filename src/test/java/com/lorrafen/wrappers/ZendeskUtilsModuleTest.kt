package com.lorrafen.wrappers

import android.os.Handler
import android.os.Looper
import com.lorrafen.template.TemplateActivity
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.utils.idleMainUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zendesk.support.RequestProvider
import zendesk.support.request.RequestActivity

/**
 * The game's support calls after the start (which made AdIdentityManager, whose Firebase id is
 * the Zendesk user's): the game hands its message handler in, as its Java side does.
 */
@RunWith(RobolectricTestRunner::class)
class ZendeskUtilsModuleTest {

    private val received = mutableListOf<Pair<String, String>>()

    @After
    fun tearDown() {
        UnityMessenger.mainHandler = null
        UnityMessenger.messageHandler = null
    }

    @Test
    fun theGameSendsATicketHearsTheUpdateCountAndOpensANewRequestOnlyInFront() {
        UnityMessenger.mainHandler = Handler(Looper.getMainLooper())
        UnityMessenger.messageHandler = JavaMessageHandler { method, param -> received += method to param }
        // The game's activity as launched: its player makes it the current activity.
        val game = Robolectric.buildActivity(TemplateActivity::class.java).setup()
        ZendeskUtils.Initialize()

        ZendeskUtils.SendTicketWithoutUI("""{"360000000001":"level 7"}""", "stuck")
        idleMainUntil { received.any { it.first == "ETicketCreated" } }
        val ticket = RequestProvider.created().single()
        assertEquals(ticket.id, received.single().second)
        assertEquals("stuck", ticket.description)
        // Field ids that are no numbers take the code's error path: no ticket.
        assertThrows(NumberFormatException::class.java) { ZendeskUtils.SendTicketWithoutUI("""{"level":"7"}""", "x") }
        assertEquals(1, RequestProvider.created().size)

        ZendeskUtils.CheckTickets()
        idleMainUntil { received.any { it.first == "ETicketsCountUpdated" } }
        assertEquals("ETicketsCountUpdated" to "0", received.last())

        // Not in front: nothing opens; in front: the new-request screen.
        game.pause()
        ZendeskUtils.StartNewRequest("{}")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(game.get()).nextStartedActivity)
        game.resume()
        ZendeskUtils.StartNewRequest("{}")
        idleMainUntil { shadowOf(game.get()).peekNextStartedActivity() != null }
        assertEquals(RequestActivity::class.java.name, shadowOf(game.get()).nextStartedActivity.component!!.className)
    }
}
