package consent

import android.app.Application
import android.telephony.TelephonyManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.google.gson.Gson
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import analytics.AnalyticsListConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import partnerconsent.PartnerConsentStore
import prefs.ConsentPrefs
import privacy.EPrivacyState
import region.Region
import region.RegionProvider
import session.AppSessionClock

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EPrivacyConsentManagerTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    private fun manager(country: String): EPrivacyConsentManager {
        shadowOf(context.getSystemService(TelephonyManager::class.java)).setSimCountryIso(country)
        return EPrivacyConsentManager(
            EPrivacyConsentSettingsImpl(ConsentPrefs(context, "eprivacy"), Gson()),
            AppSessionClock(),
            RegionProvider(context),
            PartnerConsentStore(),
            AnalyticsListConfig()
        )
    }

    @Test
    fun inTheEuAnalyticsWaitForAcceptanceWhichIsStored() {
        val manager = manager("de")
        assertEquals(Region.EU, RegionProvider(context).region)
        assertEquals(EPrivacyState.UNKNOWN, manager.state)
        assertFalse(manager.isAnalyticsAllowed(AnalyticsData.FIREBASE))

        manager.acceptAll()

        val restored = manager("de")
        assertEquals(EPrivacyState.ACCEPTED, restored.state)
        AnalyticsData.values().forEach { assertTrue(restored.isAnalyticsAllowed(it)) }
        assertTrue(restored.getLastModifiedTimestamp() > 0)
    }

    @Test
    fun outsideTheEuAnalyticsAreAllowedWithoutConsent() {
        val manager = manager("br")
        assertEquals(EPrivacyState.UNKNOWN, manager.state)
        assertTrue(manager.isAnalyticsAllowed(AnalyticsData.FIREBASE))
        assertEquals(Region.US_CA, RegionProvider.regionOf("us"))
        assertEquals(Region.UNKNOWN, RegionProvider.regionOf(""))
    }
}
