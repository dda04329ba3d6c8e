package app.billing3

import android.app.Activity
import io.reactivex.Completable

/**
 * Starts billing flows by product id, optionally with a specific offer token.
 */
interface BillingFlowLauncher {
    /**
     * Initiate a billing flow with desired [productId] and [offerToken].
     */
    fun launchWithOfferToken(activity: Activity, productId: String, offerToken: String): Completable

    /**
     * Initiate a billing flow with desired [productId].
     */
    fun launch(activity: Activity, productId: String): Completable
}
