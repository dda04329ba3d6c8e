package com.lorrafen.consent

import analytics.AnalyticsListConfig
import android.app.Application
import android.telephony.TelephonyManager
import com.google.gson.Gson
import com.lorrafen.utils.ModuleHolderState
import consent.EPrivacyConsentManager
import consent.EPrivacyConsentSettingsImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import partnerconsent.PartnerConsentStore
import prefs.ConsentPrefs
import region.RegionProvider
import session.AppSessionClock

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentModuleTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val holderState = ModuleHolderState(Consent)

    @After
    fun tearDown() = holderState.restore()

    private fun simCountry(country: String) =
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso(country)

    @Test
    fun inTheEuConsentIsGivenOnceTheUserAccepted() {
        simCountry("de")
        val consent = Consent.init(app)
        assertFalse(consent.consentObservable.blockingFirst())
        assertEquals(ConsentAds(true, false, false), consent.asConsentAdsObservable().blockingFirst())

        // The consent flow accepts the e-privacy consent through a manager of its own; it is
        // stored, and the running module follows it at once.
        EPrivacyConsentManager(
            EPrivacyConsentSettingsImpl(ConsentPrefs(app, "eprivacy"), Gson()),
            AppSessionClock(), RegionProvider(app), PartnerConsentStore(), AnalyticsListConfig()
        ).acceptAll()

        assertTrue(consent.consentObservable.blockingFirst())
        assertEquals(ConsentAds(true, false, true), consent.asConsentAdsObservable().blockingFirst())
        holderState.restore()
        assertTrue(Consent.init(app).consentObservable.blockingFirst())
    }

    @Test
    fun outsideTheEuConsentIsNotNeededAndInTheUsCcpaApplies() {
        simCountry("us")
        Consent.init(app)
        assertTrue(Consent.asConsentObservable().blockingFirst())
        assertEquals(
            ConsentAdsIAB(false, false, true, "", "1NNN"),
            Consent.getInstance().asConsentAdsIABObservable().blockingFirst()
        )
    }
}
