package com.lorrafen.ads.consent

import analytics.AnalyticsListConfig
import android.app.Application
import android.telephony.TelephonyManager
import com.google.gson.Gson
import com.ironsource.mediationsdk.IronSource
import com.lorrafen.consent.Consent
import com.lorrafen.utils.ModuleHolderState
import com.lorrafen.utils.idleMainUntil
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.privacy.ConsentStatus
import com.my.target.common.MyTargetPrivacy
import consent.EPrivacyConsentManager
import consent.EPrivacyConsentSettingsImpl
import io.reactivex.Completable
import org.junit.After
import org.junit.Assert.assertEquals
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
class AdNetworkConsentProviderModuleTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val holderState = ModuleHolderState(Consent)

    @After
    fun tearDown() = holderState.restore()

    /** What a stand-in keeps of the consent it was handed. */
    private fun kept(sdk: Class<*>, field: String): Any? =
        sdk.getDeclaredField(field).apply { isAccessible = true }.get(null)

    @Test
    fun theUsersConsentReachesTheAdSdksAndMoPubIsKeptInLine() {
        // In the EU, after the user accepted the consent screen.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("de")
        EPrivacyConsentManager(
            EPrivacyConsentSettingsImpl(ConsentPrefs(app, "eprivacy"), Gson()),
            AppSessionClock(), RegionProvider(app), PartnerConsentStore(), AnalyticsListConfig()
        ).acceptAll()
        val provider = AdNetworkConsentProviderImpl(app, Consent.init(app))
        assertEquals(true, kept(IronSource::class.java, "consent"))
        assertEquals("false", (kept(IronSource::class.java, "metaData") as Map<*, *>)["do_not_sell"])

        MoPub.initializeSdk(app, SdkConfiguration.Builder("unit").build(), null)
        provider.provideConsent(Completable.complete())
        val mopub = MoPub.getPersonalInformationManager()
        idleMainUntil { mopub.personalInfoConsentStatus == ConsentStatus.EXPLICIT_YES }
        assertEquals(ConsentStatus.EXPLICIT_YES, mopub.personalInfoConsentStatus)
        assertEquals(true, mopub.gdprApplies())
        idleMainUntil { kept(MyTargetPrivacy::class.java, "userConsent") != null }
        assertEquals(true, kept(MyTargetPrivacy::class.java, "userConsent"))

        // MoPub's own status drifting is pushed back to the user's choice.
        mopub.revokeConsent()
        idleMainUntil { mopub.personalInfoConsentStatus == ConsentStatus.EXPLICIT_YES }
        assertEquals(ConsentStatus.EXPLICIT_YES, mopub.personalInfoConsentStatus)
    }
}
