package app.billing3

import android.app.Activity

import av.l_2
import av.p_2
import av.r_2

import b0.i

import billing.event.PurchaseEvent
import billing.product.ProductDetailsRepository

import com.applovin.impl.sdk.ad.f

import ev.s_2

import pu.g

import zu.j

/**
 * Starts billing flows for products loaded from [productDetailsRepo].
 */
internal class BillingRepository(
    val billingClient: cv.b_2,
    val productDetailsRepo: ProductDetailsRepository,
    val errorReporter: qv.d_2<PurchaseEvent>
) : BillingFlowLauncher {

    /**
     * Same as launch, but a non-blank offerToken overrides the product's own offer for non-"inapp"
     * products.
     */
    override fun launchWithOfferToken(activity: Activity, productId: String, offerToken: String): pu.b_2 {
        val fetch = productDetailsRepo.getProductDetails(productId)
        val product: g<i> = if (fetch is xu.b_2<*>) {
            @Suppress("UNCHECKED_CAST")
            (fetch as xu.b_2<i>).c()
        } else {
            s_2(fetch)
        }

        val buildFlow = ProductLaunchMapper(this, activity, offerToken)
        wu.b_2.b(Int.MAX_VALUE, "maxConcurrency")
        return l_2(product) { buildFlow(it) }
    }

    /**
     * Creates the flow that launches billing for [productDetails] and reports its failures.
     */
    fun buildProductDetailsFlow(
        activity: Activity,
        productDetails: i, offerToken: String
    ): j {
        // A new request is built for each product details value, so each launch takes its own
        // activity reference.
        val launchFlow = LaunchBillingFlow(activity, productDetails, offerToken)
        val created: g<Unit> = r_2(launchFlow)
        val flow = created.h(f(com.lorrafen.ads.j(this, 5), 11))
        val completable = p_2(flow)
        val failureHandler = ProductFailureHandler(this, productDetails)
        // The returned flow reports each failure with the product id through errorReporter.
        return j(
            completable,
            { error: Throwable -> failureHandler(error) },
            wu.a_2.c
        )
    }

    /**
     * Initiate a billing flow with desired [productId].
     */
    override fun launch(activity: Activity, productId: String): pu.b_2 {
        val fetch = productDetailsRepo.getProductDetails(productId)
        val product: g<i> = if (fetch is xu.b_2<*>) {
            @Suppress("UNCHECKED_CAST")
            (fetch as xu.b_2<i>).c()
        } else {
            s_2(fetch)
        }

        // An empty offer token leaves the product's own offer token in place, since
        // LaunchBillingFlow ignores blank tokens.
        val execute = { productDetails: i -> buildProductDetailsFlow(activity, productDetails, "") }
        wu.b_2.b(Int.MAX_VALUE, "maxConcurrency")
        return l_2(product) { execute(it) }
    }
}
