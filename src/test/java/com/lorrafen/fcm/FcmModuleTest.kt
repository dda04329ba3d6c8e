package com.lorrafen.fcm

import com.google.firebase.messaging.FirebaseMessaging
import com.lorrafen.utils.idleMainUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The start's FCM module, in the application as the program has it. */
@RunWith(RobolectricTestRunner::class)
class FcmModuleTest {

    @Test
    fun theStartFetchesThePushTokenAndKeepsIt() {
        val token = FcmModule.requireInstance().tokenManager.settings.token
        idleMainUntil { token.get().isNotEmpty() }

        val issued = FirebaseMessaging.getInstance().token
        idleMainUntil { issued.isSuccessful }
        assertEquals(issued.result, token.get())
        // Kept in storage: settings read afresh give it too.
        assertEquals(issued.result, FcmSettings(RuntimeEnvironment.getApplication()).token.get())
    }
}
