/*
 * Builds Play Billing flow parameters for one product, launches the purchase screen on a weakly
 * held activity, and turns the launch result code into completion or an error on the emitter.
 */
package app.billing3

import android.app.Activity

import billing.request.BillingClientRequest
import billinglog.BillingLogs

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.lorrafen.billing.exception.BillingException

import io.reactivex.CompletableEmitter

import java.lang.ref.WeakReference
import java.util.logging.Level

internal class LaunchBillingFlow(activity: Activity,
                                 val productInfo: ProductDetails,
                                 val offerToken: String) : BillingClientRequest<Unit>() {
    /**
     * The reference is weak, so a pending request does not keep a finished activity alive.
     */
    val activityRef: WeakReference<Activity>

    init {
        activityRef = WeakReference(activity)
    }

    override fun subscribe(emitter: CompletableEmitter) {
        val product: ProductDetails = productInfo
        // The product's own offer is used first; the caller's token may replace it below.
        val builder = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(product)
        // Only products whose type is not "inapp" get a token, and only when it is non-blank, so
        // the empty token from launch adds nothing.
        if (!"inapp".equals(product.productType)) {
            if (offerToken.isNotBlank()) {
                builder.setOfferToken(offerToken)
            }
        }
        val extraParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(builder.build()))
            .build()

        // This is null once the activity has been garbage collected, which leads to the throw
        // below.
        val activity = activityRef.get()
        if (activity != null) {
            val log = BillingLogs
            val level = Level.CONFIG
            if (log.enabled) {
                log.logger.log(level, "launch billing flow: $productInfo")
            }
            // Throws IllegalArgumentException if the inherited client field is still null.
            val client = requireNotNull(billingClient)
            val result = client.launchBillingFlow(activity, extraParams)
            when (result.responseCode) {
                // Code 0 completes the emitter, and any other code is converted by
                // BillingException.fromCode and emitted as an error.
                0 -> emitter.onComplete()
                else -> emitter.onError(BillingException.fromCode(result.responseCode))
            }
        } else {
            throw IllegalArgumentException("Required value was null.")
        }
    }
}
