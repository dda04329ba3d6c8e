package app.init

import com.google.firebase.FirebaseApp
import com.lorrafen.utils.idleMainUntil
import consent.manager.ConsentManager
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The start's Firebase line, on a German device: Firebase starts once consent allows it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "de-rDE")
class FirebaseOnConsentModuleTest {

    @Test
    fun firebaseStartsOnceTheConsentAllowsItAndNotBefore() {
        // The older modules start Firebase whatever the consent; forget theirs to see the start's.
        FirebaseApp::class.java.getDeclaredField("defaultApp").apply { isAccessible = true }.set(null, null)
        Thread.sleep(300)
        assertThrows(IllegalStateException::class.java) { FirebaseApp.getInstance() }

        ConsentManager.requireInstance().getPrivacyConsent().acceptAll()
        idleMainUntil { runCatching { FirebaseApp.getInstance() }.isSuccess }
        FirebaseApp.getInstance()
    }
}
