package app.billing3

import android.app.Activity
import android.text.TextUtils

import b0.e
import b0.i

import billing.BillingException
import billing.log.BillingLog
import billing.request.BillingClientRequest

import com.google.android.gms.internal.play_billing.zzbg
import com.google.android.gms.internal.play_billing.zzbt

import java.lang.ref.WeakReference
import java.util.logging.Level

internal class LaunchBillingFlow(activity: Activity,
                                 val productInfo: i,
                                 val offerToken: String) : BillingClientRequest<Unit>() {
    /**
     * Held weakly so a pending request does not keep the activity alive; if it is gone by
     * subscribe, subscribe throws.
     */
    val activityRef: WeakReference<Activity>

    init {
        activityRef = WeakReference(activity)
    }

    /**
     * Builds launch parameters for one product and launches the flow on the activity.
     */
    override fun subscribe(emitter: av.b_2.a_2) {
        val product: i = productInfo
        val builder = e.a_2.a_3()
        builder.a = product
        val offer = product.a()
        // The product's own offer token is used first; the caller's token may replace it below.
        if (offer != null) {
            val offerToken: String? = offer.a
            if (offerToken != null) {
                builder.b = offerToken
            }
        }
        // Only non-"inapp" products take the caller's token, and only when it is not blank; an
        // "inapp" product keeps its own.
        if (!"inapp".equals(product.d)) {
            if (offerToken.isNotBlank()) {
                if (TextUtils.isEmpty(offerToken)) {
                    throw IllegalArgumentException("offerToken can not be empty")
                }
                builder.b = offerToken
            }
        }
        zzbg.zzc(builder.a, "ProductDetails is required for constructing ProductDetailsParams.")

        val products = ArrayList(listOf(e.a_2(builder)))
        val empty = products.isEmpty()
        if (empty) {
            throw IllegalArgumentException("Details of the products must be provided.")
        }
        for (product in products) {
            if (product == null) {
                throw IllegalArgumentException("ProductDetailsParams cannot be null.")
            }
        }
        val extraParams = e()
        extraParams.a = !empty && !products[0].a.d().isEmpty()
        val hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null))
        val hasNoExternalId = TextUtils.isEmpty(null)
        if (!hasNoExternalId && hasOldPurchase) {
            throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
        }
        extraParams.b = e.b_2()
        extraParams.d = ArrayList()
        extraParams.c = zzbt.zzj(products)

        val activity = activityRef.get()
        if (activity != null) {
            val log = BillingLog
            val level = Level.CONFIG
            if (log.isEnabled) {
                log.logger.log(level, "launch billing flow: $productInfo")
            }
            val client = requireNotNull(billingClient)
            val result = client.d(activity, extraParams)
            // Result code 0 completes the emitter; any other code is reported as an error built
            // from that code.
            when (result.a) {
                0 -> emitter.onComplete()
                else -> emitter.onError(BillingException.Factory.fromCode(result.a))
            }
        } else {
            throw IllegalArgumentException("Required value was null.")
        }
    }
}
