package postbid

import app.ads.price.FloorValue
import app.ads.result.LoadResult
import app.ads.result.RequestParams
import app.time.AppSessionClock
import com.lorrafen.ads.AdLoadType
import provider.AdUnitProvider

/**
 * The newer generation's post-bid adapter base: a network's adapter loads one ad for a floor and
 * an ad unit of its [provider], and answers with [success] or [failure].
 */
abstract class BasePostBidAdapter<ParamsT : RequestParams, AdT : Any, AdUnitT, ProviderT : AdUnitProvider<AdUnitT>>(
    val adLoadType: AdLoadType,
    val provider: ProviderT,
    val clock: AppSessionClock,
) : PostBidAdapter<ParamsT, AdT> {

    /**
     * Loads one ad; a null [placement] means no floor and ad unit were found for the request.
     */
    abstract suspend fun loadBanner(
        placement: Pair<FloorValue, AdUnitT>?,
        request: RequestParams,
        startTimeMillis: Long,
    ): LoadResult<*>

    fun success(adUnitId: String, price: Double, ad: AdT): LoadResult<AdT> =
        LoadResult.Success(adUnitId, price, ad)

    fun failure(adUnitId: String, message: String): LoadResult<AdT> =
        LoadResult.Failure(adUnitId, message)
}
