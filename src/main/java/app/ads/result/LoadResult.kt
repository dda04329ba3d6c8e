package app.ads.result

/**
 * A post-bid load's answer for one ad unit: the ad and its price, or the error.
 */
sealed class LoadResult<out AdT> {

    abstract val adUnitId: String

    data class Success<AdT>(
        override val adUnitId: String,
        val price: Double,
        val ad: AdT,
    ) : LoadResult<AdT>()

    data class Failure(
        override val adUnitId: String,
        val message: String,
    ) : LoadResult<Nothing>()
}
