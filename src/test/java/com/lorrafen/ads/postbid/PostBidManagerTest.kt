package com.lorrafen.ads.postbid

import android.app.Activity
import android.app.Application
import android.os.Looper
import ads.impression.StringImpressionId
import com.google.gson.JsonParser
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.bid.analytics.BidAttemptDataImpl
import com.lorrafen.ads.bid.analytics.BidLoggerImpl
import com.lorrafen.ads.controller.interstitial.Interstitial
import com.lorrafen.ads.postbid.auction.AuctionResult
import com.lorrafen.ads.postbid.config.PostBidConfigImpl
import com.lorrafen.ads.postbid.interstitial.InterstitialPostBidAdapter
import com.lorrafen.ads.postbid.interstitial.InterstitialPostBidManagerImpl
import com.lorrafen.ads.postbid.interstitial.InterstitialPostBidParams
import com.lorrafen.analytics.AnalyticsEventConsumer
import com.lorrafen.analytics.event.Event
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The post-bid floor after the waterfall, and the pre-bid auction event, as the controllers use
 * them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PostBidManagerTest {

    private val prices = mutableListOf<Double>()

    private val adapter = object : InterstitialPostBidAdapter {
        override val isEnabled = true
        override fun load(params: InterstitialPostBidParams): Single<PostBidRequestResult<Interstitial>> {
            prices += params.price
            return Single.just(PostBidRequestResult.Fail(AdNetwork.ADMOB_POSTBID, "No fill"))
        }
    }

    private val factory = object : PostBidAdapterFactory<InterstitialPostBidAdapter> {
        override val adapters = setOf(adapter)
    }

    @Test
    fun theFloorIsTheWaterfallPriceRaisedByTheStepOrTheMinimumWithoutOne() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val manager = InterstitialPostBidManagerImpl(factory, PostBidConfigImpl(true, 1000, 0.5, 0.1))
        assertTrue(manager.isReady())

        val result = manager.load(activity, StringImpressionId("imp"), 0.2).start().test()
        shadowOf(Looper.getMainLooper()).idle()
        manager.load(activity, StringImpressionId("imp"), null).start().test()
        shadowOf(Looper.getMainLooper()).idle()

        // Added as decimals: 0.2 + 0.1 gives 0.3 exactly.
        assertEquals(listOf(0.3, 0.5), prices)
        assertTrue(result.values().single() is AuctionResult.Fail)

        manager.config = PostBidConfigImpl(false, 1000, 0.5, 0.1)
        assertFalse(manager.isReady())
    }

    @Test
    fun thePreBidAuctionEventCarriesEachAttempt() {
        val events = mutableListOf<Event>()
        val logger = BidLoggerImpl(object : AnalyticsEventConsumer {
            override val name = "test"
            override fun onEvent(event: Event) {
                events += event
            }
        })
        val won = BidAttemptDataImpl("amazon", "unit-1", 1.5f, 100, 20, true, null)
        val failed = BidAttemptDataImpl("bidmachine", "unit-2", 0f, 100, 30, false, "No content")

        logger.logAttemptPreBid(AdType.BANNER, StringImpressionId("imp"), 2000, listOf(won, failed))

        val event = events.single()
        assertEquals("ad_attempt_prebid", event.name)
        assertEquals("2000", event.data.get("tmax").toString())
        val auction = JsonParser.parseString(event.data.getString("auction")).asJsonArray
        assertEquals("unit-1", auction[0].asJsonObject["adunit_name"].asString)
        assertEquals(1, auction[0].asJsonObject["successful"].asInt)
        assertFalse(auction[1].asJsonObject.has("cpm"))
        assertEquals("No content", auction[1].asJsonObject["issue"].asString)
    }
}
