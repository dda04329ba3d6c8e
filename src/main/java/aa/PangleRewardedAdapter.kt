/*
 * Loads a Pangle rewarded ad inside a suspending call and returns an AdResult. load takes the
 * price floor and placement from the supplied pair, logs the request, then suspends until
 * PangleRewardedLoader resumes the coroutine with a result or an error. PangleCancelHandler
 * handles the case where the coroutine is cancelled first. The loader and the cancel handler share
 * two objects: an AtomicBoolean running flag and a reference to the loaded ad. The adapter exposes
 * the session tracker and analytics sink that the loader uses to build the impression.
 */
package aa

import app.ads.settings.SettingsComponentsProvider
import app.callbacks.ShowableAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import e4.AdProvider
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import ka.AdResult
import ka.SessionTimestamp
import kotlin.jvm.internal.Ref
import sa.AdLogger
import ua.AdapterBase
import ua.RequestParams
import v0.AdUnitFragment
import yj.SessionTracker

class PangleRewardedAdapter(
    provider: SettingsComponentsProvider
) : AdapterBase<String, PangleRewardedState>(provider.appContext, provider.componentsHolder.provider.clock) {

    val sessionTracker: SessionTracker = provider.componentsHolder.sessionTracker
    val analyticsSink: AdProvider = provider.componentsHolder.provider

    override suspend fun load(
        pair: Pair<AdUnitFragment, String>?,
        requestParams: SessionTimestamp,
        requestTimeStamp: Long
    ): AdResult<ShowableAd> {
        // The cast throws ClassCastException for any other SessionTimestamp. The loader needs
        // RequestParams to read impressionId.
        requestParams as RequestParams
        // With no ad unit, an error is returned with an empty placement and Pangle is never
        // contacted.
        if (pair == null) return buildError("", "Unable to serve ad due to missing adUnit.")
        val priceFloor: Double = pair.first.price
        val placement: String = pair.second
        val log = AdLogger
        val level = Level.CONFIG
        if (log.isEnabled) {
            val message = "[PangleRewarded] process request" + " with priceFloor " + priceFloor.toString() + " & placement: " + placement
            log.logger.log(level, message)
        }
        return suspendCancellableCoroutine { cont ->
            val runningRequest = AtomicBoolean(true)
            // Filled in by the loader on success, so the cancel handler can reach the ad that was
            // delivered.
            val adRef = Ref.ObjectRef<PAGRewardedAd>()
            val loadListener = PangleRewardedLoader(
                this@PangleRewardedAdapter, runningRequest, adRef, placement,
                cont, requestParams, priceFloor, requestTimeStamp
            )
            PAGRewardedAd.loadAd(placement, PAGRewardedRequest(), loadListener)
            cont.invokeOnCancellation(
                PangleCancelHandler(
                    this@PangleRewardedAdapter,
                    runningRequest,
                    adRef
                )
            )
        }
    }
}
