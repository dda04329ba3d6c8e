package com.lorrafen.ads

import android.app.Application
import com.lorrafen.ads.unity.AdsPlugin
import com.lorrafen.config.Config
import com.lorrafen.consent.Consent
import com.lorrafen.template.TemplateActivity
import com.lorrafen.utils.idleMainUntil
import consent.EPrivacyConsentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config as RobolectricConfig
import org.robolectric.shadows.ShadowLog

/**
 * The calls that the game's ads bridge makes on the ads API, on the AdsManager that the start
 * made, once consent is given. The ads live as long as the process, so the test that needs the
 * game's screen runs first.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RobolectricConfig(qualifiers = "de-rDE")
class AdsGameCallsModuleTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    private fun start(enabled: Int): AdsManagerApi {
        Config.getInstance().saveConfig(
            """{"ads":{"enabled":$enabled,
              "banner":{"placements":["menu"],"mediator":{"enabled":1}},
              "interstitial":{"placements":["level_end"],"inter_delay":30,"mediator":{"enabled":1}},
              "rewarded":{"placements":["extra_life"],"mediator":{"enabled":1}},
              "networks":{"mopub":{"mediator":{"banner_adunit":"b-unit","inter_adunit":"i-unit","rewarded_adunit":"r-unit"}}}}}"""
        )
        (Consent::class.java.getDeclaredField("privacyConsent").apply { isAccessible = true }
            .get(Consent.getInstance()) as EPrivacyConsentManager).acceptAll()
        val ads = AdsManager.getInstance()
        val init = ads.initCompletable.test()
        idleMainUntil { init.completions() > 0 }
        return ads
    }

    /** The messages that the game received (the Unity player stand-in logs each). */
    private fun game() = ShadowLog.getLogsForTag("UnityPlayer").map { it.msg }

    @Test
    fun a_anInterstitialIsReadyOnceCachedUntilTheGameRestartsItsDelay() {
        start(enabled = 1)
        Robolectric.buildActivity(TemplateActivity::class.java).setup()
        // The game's calls, through its bridge: it hears of the start and of each interstitial state.
        AdsPlugin.AdsInit("{}")
        AdsPlugin.EnableInterstitial()
        idleMainUntil { game().any { "EASdkInitialized" in it } && game().any { "EAInterstitialStateChanged" in it && "cached" in it } }

        assertTrue(AdsPlugin.IsInterstitialReady("level_end"))
        assertFalse(AdsPlugin.IsInterstitialReady("menu"))

        AdsPlugin.UpdateInterDelay()
        assertFalse(AdsPlugin.IsInterstitialReady("level_end"))
        assertFalse(AdsPlugin.ShowInterstitial("level_end"))
        assertTrue(AdsPlugin.IsInterstitialCached("level_end"))
    }

    @Test
    fun b_aRemoveAdsPurchaseTurnsTheBannerAndInterstitialsOffButNotRewarded() {
        val ads = AdsManager.getInstance()
        ads.enableBanner()
        ads.enableInterstitial()
        ads.enableRewardedVideo()
        val banner = ads.isBannerEnabled().test()
        val interstitial = ads.isInterstitialEnabled().test()
        val rewarded = ads.isRewardedEnabled().test()

        ads.setRemoveAdsPurchased(true)
        idleMainUntil { banner.values().lastOrNull() == false && interstitial.values().lastOrNull() == false }

        assertEquals(listOf(true, false), banner.values())
        assertEquals(listOf(true, false), interstitial.values())
        assertEquals(listOf(true), rewarded.values())
    }

    @Test
    fun c_theBannerHeightIsKeptWithinTheHeightTheGameHas() {
        val ads = AdsManager.getInstance()
        assertTrue(ads.bannerHeight > 0)
        assertEquals(ads.bannerHeight, ads.getBannerHeight(ads.bannerHeight + 100))
        assertEquals(ads.bannerHeight - 1, ads.getBannerHeight(ads.bannerHeight - 1))
    }

    @Test
    fun d_theMediationDebuggerIsAskedOfTheMaxSdk() {
        AdsManager.getInstance().showMaxMediationDebugger()
        assertEquals(listOf("showMediationDebugger"), ShadowLog.getLogsForTag("AppLovinSdk").map { it.msg })
    }

    @Test
    fun e_withTheAdsSwitchedOffTheGamesCallsTakeTheirFallbacks() {
        start(enabled = 0)
        val ads = AdsManager::class.java.getDeclaredConstructor(Application::class.java)
            .apply { isAccessible = true }.newInstance(app)
        val init = ads.initCompletable.test()
        idleMainUntil { init.completions() > 0 }

        ads.updateInterDelay()
        assertFalse(ads.isInterstitialReady("level_end"))
        assertEquals(0, ads.getBannerHeight(500))
    }
}
