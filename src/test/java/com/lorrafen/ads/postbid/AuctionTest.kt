package com.lorrafen.ads.postbid

import android.app.Application
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.analytics.ImpressionData
import com.lorrafen.ads.analytics.ImpressionIdImpl
import com.lorrafen.ads.controller.interstitial.Interstitial
import com.lorrafen.ads.postbid.auction.AuctionImpl
import com.lorrafen.ads.postbid.auction.AuctionResult
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** Post-bid auctions: the highest price wins, the other loaded ads are destroyed, the time limit ends the auction. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuctionTest {

    private class Ad : Interstitial {
        var destroyed = false
        override fun show(placement: String) = false
        override val isShowing = false
        override val isShowRequested = false
        override val observable: Observable<Int> = Observable.never()
        override val impressionData: ImpressionData get() = error("not read by the auction")
        override fun destroy() { destroyed = true }
    }

    private class Adapter(
        override val isEnabled: Boolean = true,
        private val answer: Single<PostBidRequestResult<Interstitial>>
    ) : PostBidAdapter<Unit, Interstitial> {
        override fun load(params: Unit) = answer
    }

    private val clock = TestScheduler()

    private fun auction(vararg adapters: Adapter) =
        AuctionImpl(AdType.INTERSTITIAL, ImpressionIdImpl(), adapters.toSet(), 5_000, Unit, clock)

    private fun loaded(network: AdNetwork, price: Double, ad: Ad) =
        Single.just<PostBidRequestResult<Interstitial>>(PostBidRequestResult.Success(network, price, ad))

    @Test
    fun theHighestPriceWinsAndTheOtherLoadedAdsAreDestroyed() {
        val cheap = Ad()
        val dear = Ad()
        val result = auction(
            Adapter(answer = loaded(AdNetwork.ADMOB_POSTBID, 1.0, cheap)),
            Adapter(answer = loaded(AdNetwork.BIDMACHINE_POSTBID, 2.0, dear)),
            Adapter(answer = Single.just(PostBidRequestResult.Fail(AdNetwork.SMAATO_POSTBID, "no fill")))
        ).start().blockingGet()

        assertEquals(AuctionResult.Success(dear), result)
        assertTrue(cheap.destroyed)
    }

    @Test
    fun theTimeLimitEndsTheAuctionAndDisabledAdaptersGiveNone() {
        val waiting = auction(Adapter(answer = Single.never())).start().test()
        clock.advanceTimeBy(5, TimeUnit.SECONDS)
        waiting.assertValue(AuctionResult.Fail("TIMEOUT"))

        val disabled = auction(Adapter(isEnabled = false, answer = loaded(AdNetwork.ADMOB_POSTBID, 1.0, Ad())))
        assertEquals(AuctionResult.Fail("DISABLED"), disabled.start().blockingGet())
    }
}
