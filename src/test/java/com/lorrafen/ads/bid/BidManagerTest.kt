package com.lorrafen.ads.bid

import android.app.Application
import ads.impression.ImpressionId
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.analytics.ImpressionIdImpl
import com.lorrafen.ads.bid.analytics.BidAttemptData
import com.lorrafen.ads.bid.analytics.BidLogger
import com.lorrafen.ads.bid.config.PreBidConfigImpl
import com.lorrafen.ads.bid.di.BidControllerDiImpl
import com.lorrafen.ads.bid.di.BidManagerDi
import com.lorrafen.ads.bid.provider.BidAdapterApi
import com.lorrafen.ads.bid.provider.BidRequestResult
import com.lorrafen.utils.CalendarProviderImpl
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Pre-bid through BidManagerImpl: each request hands out the cached bid and starts the next auction. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BidManagerTest {

    private val outcomes = mutableMapOf<String, String>()
    private val attempts = mutableListOf<BidAttemptData>()
    private val impression: ImpressionId = ImpressionIdImpl()

    private inner class NetworkBid(network: AdNetwork, price: Float) : Bid(network, network.value, price, "pf:$price") {
        override fun reportWin() { outcomes[adapterId] = "win" }
        override fun reportLoss() { outcomes[adapterId] = "loss" }
    }

    private class Adapter(network: AdNetwork, private val answer: () -> Bid?) : BidAdapterApi {
        override val adNetwork = network
        override val adGroupName = network.value
        override val adUnitName = network.value
        override val isEnabled = true
        override val id = network.value
        override fun loadBid(): Single<BidRequestResult> = Single.just(
            answer()?.let { BidRequestResult.Success(id, it) } ?: BidRequestResult.Fail(id, "no_fill")
        )
    }

    private fun manager(minPrices: Map<AdNetwork, Float>, vararg adapters: BidAdapterApi): BidManager {
        val logger = object : BidLogger {
            override fun logAttemptPreBid(adType: AdType, impressionId: ImpressionId, auctionTimeoutMillis: Long, attemptsData: List<BidAttemptData>) = Unit
            override fun logAttemptPreBid(adType: AdType, attemptData: BidAttemptData) { attempts.add(attemptData) }
        }
        val factory = object : BidAdapterFactory { override val adapters = adapters.toList() }
        val controllerDi = BidControllerDiImpl(RuntimeEnvironment.getApplication(), logger, factory, CalendarProviderImpl())
        return BidManagerImpl(BidManagerDi(PreBidConfigImpl(true, 0.01f, minPrices), AdType.INTERSTITIAL, controllerDi))
    }

    @Test
    fun theHighestBidOfAnAuctionGoesToTheNextRequest() {
        val bids = manager(
            emptyMap(),
            Adapter(AdNetwork.AMAZON) { NetworkBid(AdNetwork.AMAZON, 0.5f) },
            Adapter(AdNetwork.FACEBOOK) { NetworkBid(AdNetwork.FACEBOOK, 1.5f) },
            Adapter(AdNetwork.BIDMACHINE) { null }
        )

        // Nothing is cached before the first auction, which this request starts.
        assertEquals(BidManagerResult.Fail(BidErrorCode.EMPTY), bids.loadBid(impression).blockingGet())
        assertEquals("loss", outcomes["amazon"])

        val result = bids.loadBid(impression).blockingGet() as BidManagerResult.Success
        assertEquals(1.5f, result.bid.price)
        assertEquals("win", outcomes["facebook"])
        assertEquals(3 * 2, attempts.size)
    }

    @Test
    fun aBidUnderItsNetworksFloorIsLostAndADisabledConfigGivesNone() {
        val bids = manager(mapOf(AdNetwork.AMAZON to 1f), Adapter(AdNetwork.AMAZON) { NetworkBid(AdNetwork.AMAZON, 0.5f) })
        bids.loadBid(impression).blockingGet()
        assertEquals("loss", outcomes["amazon"])
        assertEquals("min_price_limit", attempts.single().issue)
        assertEquals(BidManagerResult.Fail(BidErrorCode.EMPTY), bids.loadBid(impression).blockingGet())

        // A config update that disables pre-bid drops the controller.
        bids.config = PreBidConfigImpl(false, 0.01f, emptyMap())
        assertEquals(BidManagerResult.Fail(BidErrorCode.DISABLED), bids.loadBid(impression).blockingGet())
    }
}
