package com.lorrafen.template

import android.app.Application
import android.os.Looper
import com.lorrafen.abtest.AbTestManager
import com.lorrafen.ads.AdsManager
import com.lorrafen.ads.AdsManagerApi
import com.lorrafen.ads.R
import com.lorrafen.config.Config
import com.lorrafen.consent.Consent
import com.lorrafen.utils.ModuleHolder
import com.lorrafen.utils.ModuleHolderState
import com.lorrafen.utils.idleMainUntil
import consent.EPrivacyConsentManager
import io.reactivex.observers.TestObserver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config as RobolectricConfig
import org.robolectric.Shadows.shadowOf

/**
 * The ads start as the manifest's application runs it: TemplateApplication creates AdsManager. The
 * consent module lives as long as the process, so the start's own test runs first, before any
 * consent is given.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RobolectricConfig(qualifiers = "de-rDE")
class AdsStartModuleTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val abTestState = ModuleHolderState(AbTestManager)

    @After
    fun tearDown() = abTestState.restore()

    /** A second AdsManager made as the holder makes the first (the start made that one already). */
    private fun newAdsManager(): AdsManagerApi =
        AdsManager::class.java.getDeclaredConstructor(Application::class.java)
            .apply { isAccessible = true }.newInstance(app)

    /** The user accepts the consent screen (the consent module's own e-privacy manager). */
    private fun acceptConsent() =
        (Consent::class.java.getDeclaredField("privacyConsent").apply { isAccessible = true }
            .get(Consent.getInstance()) as EPrivacyConsentManager).acceptAll()

    private fun TestObserver<Void>.awaitInit(): TestObserver<Void> {
        idleMainUntil { completions() > 0 }
        return assertComplete().assertNoErrors()
    }

    private fun saveAdsConfig(enabled: Int) = Config.getInstance().saveConfig(
        """{"ads":{"enabled":$enabled,"banner":{"placements":["menu"]},
            "networks":{"mopub":{"mediator":{"banner_adunit":"banner-unit"}}}}}"""
    )

    @Test
    fun aStartCreatesAdsManagerWhichWaitsForConsentThenBuildsTheAds() {
        assertTrue(app is TemplateApplication)
        val ads = AdsManager.getInstance()
        val init = ads.initCompletable.test()
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        // No consent yet (a German device: GDPR applies): nothing starts.
        init.assertNotComplete()
        assertEquals(0, ads.bannerHeight)

        saveAdsConfig(enabled = 1)
        acceptConsent()
        init.awaitInit()

        // The components are built: the banner controller answers with its height.
        assertEquals(app.resources.getDimensionPixelSize(R.dimen.banner_height), ads.bannerHeight)
        assertTrue(ads.bannerHeight > 0)
    }

    @Test
    fun adsSwitchedOffInTheConfigEndTheStartWithTheAdsDisabled() {
        saveAdsConfig(enabled = 0)
        acceptConsent()
        val ads = newAdsManager()
        ads.initCompletable.test().awaitInit()

        assertEquals(0, ads.bannerHeight)
        assertFalse(ads.isBannerEnabled().blockingFirst())
        assertFalse(ads.showInterstitial("menu"))
    }

    @Test
    fun anInitErrorStillCompletesTheStartAndEveryCallTakesItsFallback() {
        saveAdsConfig(enabled = 1)
        acceptConsent()
        // A module the ads read was not started: the ads' dependencies can't be built.
        ModuleHolder::class.java.getDeclaredField("cachedInstance").apply { isAccessible = true }.set(AbTestManager, null)
        val ads = newAdsManager()
        ads.initCompletable.test().awaitInit()

        assertEquals(0, ads.bannerHeight)
        assertFalse(ads.isRewardedVideoCached("menu"))
        assertEquals(-1L, ads.getLastAnrTimeInterval())
    }
}
