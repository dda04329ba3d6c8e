package com.lorrafen.ads.networks

import android.app.Application
import android.os.Looper
import com.google.gson.JsonParser
import com.lorrafen.ads.bid.provider.BidRequestResult
import com.lorrafen.ads.config.AdsConfig
import com.lorrafen.ads.config.AdsConfigDeserializer
import com.lorrafen.ads.config.mapper.AdsConfigMapper
import com.lorrafen.ads.consent.router.AmazonConsent
import com.lorrafen.ads.networks.admob.AdMobWrapperImpl
import com.lorrafen.ads.networks.admob.postbid.interstitial.AdMobInterstitialPostBidProvider
import com.lorrafen.ads.networks.amazon.AmazonWrapperImpl
import com.lorrafen.ads.networks.amazon.prebid.banner.AmazonBannerAdapter
import com.lorrafen.ads.networks.amazon.prebid.banner.AmazonBannerBidProvider
import com.lorrafen.ads.networks.bidmachine.BidMachineWrapperImpl
import com.lorrafen.ads.networks.bidmachine.prebid.banner.BidMachineBannerAdapter
import com.lorrafen.ads.networks.bidmachine.prebid.banner.BidMachineBannerBidProvider
import com.lorrafen.ads.networks.smaato.SmaatoWrapperImpl
import com.lorrafen.ads.networks.smaato.postbid.banner.SmaatoBannerPostBidProvider
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The network wrappers and bid providers as the ads components build them, on the ads config's
 * network parts; the ad SDK stand-ins reach no ad server: a BidMachine request without a price
 * floor and an Amazon bid end in no fill.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkBidsTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    private fun adsConfig(json: String): AdsConfig {
        val dto = AdsConfigDeserializer().deserialize(JsonParser.parseString(json), null, null)
        return AdsConfigMapper().map(dto)
    }

    /** Waits for the Single, running the main looper, where the stand-ins answer. */
    private fun <T : Any> Single<T>.awaitOnMain(): T {
        val observer = test()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (observer.await(10, TimeUnit.MILLISECONDS)) return observer.values().single()
        }
        throw AssertionError("No result")
    }

    private fun idleUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("Condition not met")
    }

    @Test
    fun bidMachinePreBidBannerStartsTheSdkAndGetsNoFill() {
        val config = adsConfig("""{"ads":{"enabled":1,"banner":{"prebid":{"enabled":1,"networks":["bidmachine"]}}}}""")
        assertTrue(config.bidMachineConfig.preBidBannerConfig.isEnabled)

        val wrapper = BidMachineWrapperImpl(config.bidMachineConfig, app)
        val adapter = BidMachineBannerAdapter(BidMachineBannerBidProvider(app, wrapper))
        assertTrue(wrapper.isInitialized)

        val result = adapter.loadBid().awaitOnMain()

        assertTrue(result is BidRequestResult.Fail)
        assertEquals(BidRequestResult.Fail(adapter.id, "No content"), result)
    }

    @Test
    fun amazonTakesConfiguredSlotPricesAndItsPreBidGetsNoFill() {
        val config = adsConfig(
            """{"ads":{"enabled":1,"banner":{"prebid":{"enabled":1,"networks":["amazon"]}},
               "networks":{"amazon":{"appkey":"app-key","slots":{"slot-a":2.5},
               "prebid":{"banner_slot_uuid":"banner-uuid"}}}}}"""
        )
        AmazonConsent.setUSPrivacyString("1YNN")
        val wrapper = AmazonWrapperImpl(config.amazonConfig, app)
        val provider = AmazonBannerBidProvider(app, wrapper)

        idleUntil { wrapper.isInitialized }
        assertEquals(2.5f, wrapper.getPrice("slot-a"))
        assertNull(wrapper.getPrice("slot-b"))
        assertEquals(mapOf("us_privacy" to "1YNN"), provider.customTargets)
        assertEquals("banner-uuid", provider.slotUuid)

        val adapter = AmazonBannerAdapter(provider)
        assertEquals(BidRequestResult.Fail(adapter.id, "No ad returned"), adapter.loadBid().awaitOnMain())
    }

    @Test
    fun preBidWithoutTheNetworkInTheConfigIsDisabled() {
        val config = adsConfig("""{"ads":{"enabled":1,"banner":{"prebid":{"enabled":1,"networks":["smaato"]}}}}""")
        val wrapper = BidMachineWrapperImpl(config.bidMachineConfig, app)
        val adapter = BidMachineBannerAdapter(BidMachineBannerBidProvider(app, wrapper))

        assertFalse(adapter.isEnabled)
        assertEquals(BidRequestResult.Fail(adapter.id, "disabled"), adapter.loadBid().awaitOnMain())
    }

    @Test
    fun postBidProvidersPickTheAdUnitOfTheLowestFloorAtOrAboveThePrice() {
        val config = adsConfig(
            """{"ads":{"enabled":1,
               "interstitial":{"postbid":{"enabled":1,"networks":["admob"]}},
               "banner":{"postbid":{"enabled":1,"networks":["smaato"]}},
               "networks":{"admob":{"postbid":{"inter_adunits":{"1000":"unit-1","3000":"unit-3"}}},
               "smaato":{"postbid":{"banner_adspace_ids":{"500":"space-05","2000":"space-2"}}}}}}"""
        )
        val adMob = AdMobInterstitialPostBidProvider(AdMobWrapperImpl(app, config.adMobConfig))
        assertTrue(adMob.isEnabled)
        assertEquals(1.0 to "unit-1", adMob.resolveAdUnitId(0.4))
        assertEquals(3.0 to "unit-3", adMob.resolveAdUnitId(2.0))
        assertNull(adMob.resolveAdUnitId(3.5))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(adMob.isInitialized)

        val smaato = SmaatoBannerPostBidProvider(SmaatoWrapperImpl(config.smaatoConfig, app))
        assertEquals(2.0 to "space-2", smaato.resolveAdSpaceId(1.0))
        assertNull(smaato.resolveAdSpaceId(2.5))
    }
}
