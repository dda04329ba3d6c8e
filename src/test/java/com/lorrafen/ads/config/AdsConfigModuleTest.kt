package com.lorrafen.ads.config

import android.app.Application
import com.google.firebase.FirebaseApp
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.lorrafen.config.Config
import com.lorrafen.consent.Consent
import com.lorrafen.identification.Identification
import com.lorrafen.lifecycle.Lifecycle
import com.lorrafen.utils.ModuleHolderState
import com.lorrafen.utils.idleMainUntil
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config as RobolectricConfig

/** The ads config as AdsManager reads it: AdsConfigManagerImpl over the started remote config module. */
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class AdsConfigModuleTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val holderState = ModuleHolderState(Lifecycle, Identification, Consent, Config)

    @Before
    fun setUp() {
        RxJavaPlugins.setErrorHandler { }
        FirebaseApp.initializeApp(app)
        Lifecycle.init(app)
        Identification.init(app)
        Consent.init(app)
        Config.init(app)
    }

    @After
    fun tearDown() {
        holderState.restore()
        RxJavaPlugins.reset()
    }

    @Test
    fun theStoredRemoteConfigGivesTheAdsConfig() {
        Config.getInstance().saveConfig(
            """{"ads":{"enabled":1,
                "banner":{"placements":["menu",""],"prebid":{"networks":["pubnative"]}},
                "interstitial":{"placements":["level_end"]},
                "networks":{"mopub":{"mediator":{"banner_adunit":"banner-unit"}},
                            "pubnative":{"prebid":{"banner_zone_id":"7"}}},
                "analytics_events":{"ad_fire_avg_impression_7d":40,"ad_fire_avg_banner_impression_7d":900}}}"""
        )

        val config = AdsConfigManagerImpl(Config.getInstance()).config

        assertTrue(config.isEnabled)
        assertTrue(config.bannerConfig.isEnabled)
        assertEquals(setOf("menu"), config.bannerConfig.placements)
        assertEquals("banner-unit", config.moPubConfig.mediatorConfig.bannerAdUnitId)
        // Pre-bid through PubNative: declared for banners and given a zone.
        assertEquals("7", config.pubNativeConfig.preBidBannerConfig.zoneId)
        assertTrue(config.pubNativeConfig.isEnabled(AdType.BANNER, AdProvider.PREBID))
        // No mediator ad unit for interstitials, so they have no source.
        assertFalse(config.interstitialConfig.isEnabled)
        // Each average event reads its own key.
        assertEquals(40, config.analyticsConfig.averageInterImpressionCount7d)
        assertEquals(900, config.analyticsConfig.averageBannerImpressionCount7d)
    }

    @Test
    fun adsSwitchedOffOrMissingInTheConfigLeaveEveryAdTypeOff() {
        Config.getInstance().saveConfig(
            """{"ads":{"enabled":0,"banner":{"placements":["menu"]},
                "networks":{"mopub":{"mediator":{"banner_adunit":"banner-unit"}}}}}"""
        )
        val switchedOff = AdsConfigManagerImpl(Config.getInstance()).config
        assertFalse(switchedOff.isEnabled)
        assertFalse(switchedOff.bannerConfig.isEnabled)

        // The bundled default config has no ads part at all.
        Config.getInstance().saveConfig("{}")
        assertFalse(AdsConfigManagerImpl(Config.getInstance()).config.isEnabled)
    }

    @Test
    fun aLaterRevisionThatSwitchesAdsOffIsPublished() {
        Config.getInstance().saveConfig("""{"ads":{"enabled":1}}""")
        val manager = AdsConfigManagerImpl(Config.getInstance())
        assertTrue(manager.config.isEnabled)

        Config.getInstance().saveConfig("""{"ads":{"enabled":0}}""")
        idleMainUntil { !manager.config.isEnabled }
        assertFalse(manager.config.isEnabled)
    }
}
