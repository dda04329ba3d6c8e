/*
 * Looks up product details by id, launches a billing flow for them through the shared billing
 * client stream, and reports any failure to errorReporter as a purchase error event. Both launch
 * methods fetch details the same way and pass each result to buildProductDetailsFlow. They differ
 * only in the offer token, which launch leaves empty.
 */
package app.billing3

import android.app.Activity

import billing.product.ProductDetailsRepository

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.lorrafen.billing.event.BillingEvent

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.subjects.Subject

/**
 * Starts billing flows for products loaded from [productDetailsRepo].
 */
internal class BillingRepository(
    val billingClient: Flowable<BillingClient>,
    val productDetailsRepo: ProductDetailsRepository,
    val errorReporter: Subject<BillingEvent>
) : BillingFlowLauncher {

    override fun launchWithOfferToken(activity: Activity, productId: String, offerToken: String): Completable {
        val product: Flowable<ProductDetails> = productDetailsRepo.getProductDetails(productId).toFlowable()

        val buildFlow = ProductLaunchMapper(this, activity, offerToken)
        // The returned Completable finishes only after every product flow finishes, and an error
        // from any of them fails it.
        return product.flatMapCompletable { buildFlow(it) }
    }

    /**
     * Creates the flow that launches billing for [productDetails] and reports its failures.
     */
    fun buildProductDetailsFlow(
        activity: Activity,
        productDetails: ProductDetails, offerToken: String
    ): Completable {
        val launchFlow = LaunchBillingFlow(activity, productDetails, offerToken)
        val created: Flowable<LaunchBillingFlow> = Flowable.just(launchFlow)
        // The launch request runs once for each BillingClient the client stream emits, so a stream
        // that emits two clients launches twice.
        val flow = created.flatMap { action -> billingClient.flatMap { client -> action.executeOn(client) } }
        val completable = flow.ignoreElements()
        val failureHandler = ProductFailureHandler(this, productDetails)
        // doOnError reports the failure but still passes the error on to the subscriber.
        return completable.doOnError { error: Throwable -> failureHandler(error) }
    }

    /**
     * Initiate a billing flow with desired [productId].
     */
    override fun launch(activity: Activity, productId: String): Completable {
        val product: Flowable<ProductDetails> = productDetailsRepo.getProductDetails(productId).toFlowable()

        // An empty token means LaunchBillingFlow sets no offer token.
        val execute = { productDetails: ProductDetails -> buildProductDetailsFlow(activity, productDetails, "") }
        return product.flatMapCompletable { execute(it) }
    }
}
