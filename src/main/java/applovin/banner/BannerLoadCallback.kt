/*
 * Completes a suspended banner load from the MAX listener callbacks. On success it builds the
 * impression, show params and ad, clears the shared destroy flag and resumes. On failure it
 * destroys the view while the flag is set and resumes with a failure. Both paths resume only while
 * the continuation is active.
 */
package applovin.banner

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import app.ads.banner.BannerPostBidParams
import ads.impression.BaseImpression
import app.ads.show.AdShowParams
import app.ads.unit.AdLoadResult
import app.banner.BannerAd
import app.banner.BannerConfig
import app.banner.BannerContainer
import app.banner.logging.BannerLog
import applovin.common.MaxAdListenerAdapter
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class BannerLoadCallback(
    private val provider: ApplovinBannerProvider,
    private val adUnit: BannerPostBidParams,
    private val loadingStarted: Long,
    private val placementId: String,
    private val config: BannerConfig,
    private val container: BannerContainer,
    private val adView: MaxAdView,
    private val destroyOnFailure: AtomicBoolean,
    private val continuation: CancellableContinuation<AdLoadResult<BannerAd>>,
) : MaxAdListenerAdapter() {

    override fun onAdLoaded(ad: MaxAd) {
        // Revenue is scaled by 1000 into an eCPM, so 0.0025 becomes 2.5.
        val eCPM = ad.revenue * 1000.0

        val impression = BaseImpression(
            adType = provider.adType,
            impressionId = adUnit.impressionId,
            ecpm = eCPM,
            loadingStarted = loadingStarted,
            loadingFinished = provider.clock.now(),
            network = provider.settings.adNetwork,
            placementId = placementId,
            dsp = ad.networkName
        )
        val params = AdShowParams(
            impression = impression,
            config = config,
            hasShown = true,
            postBidParams = adUnit,
            adapterConfig = provider.adapterConfig
        )

        // The same view fills both bannerView and adView, so destroy both releases the SDK view
        // and detaches it.
        val ad = ApplovinBannerAd(
            container = container,
            bannerView = adView,
            adView = adView,
            impression = impression,
            params = params
        )

        val result = provider.success(placementId, eCPM, ad)
        // Clearing the flag stops ViewCancelHandler from destroying a view that the ad now owns.
        destroyOnFailure.set(false)
        // Cancellation may already have completed the coroutine, so resuming happens only while it
        // is still active; else the ad is destroyed.
        if (continuation.isActive) continuation.resume(result) else ad.destroy()
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        if (BannerLog.isEnabled) {
            BannerLog.logger.log(Level.INFO, "[ApplovinBanner] Loading failed with error: ${error.code}")
        }
        val destroyOnFailure = destroyOnFailure
        val adView = adView

        // Only onAdLoaded clears the flag, so a failure arriving after a success leaves the ad's
        // view intact.
        if (destroyOnFailure.get()) adView.destroy()
        val result = provider.failure(placementId, error.code.toString())
        if (continuation.isActive) continuation.resume(result)
    }
}
