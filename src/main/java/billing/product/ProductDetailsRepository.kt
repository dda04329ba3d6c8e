package billing.product

import com.lorrafen.billing.exception.BillingException
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Details of the app's products ([products]: product id to its type, "inapp" or "subs"), asked of
 * the first client that [billingClient] connects.
 */
class ProductDetailsRepository(
    private val billingClient: Flowable<BillingClient>,
    private val products: Map<String, String>
) {

    /**
     * Fails with the billing code 4 (item unavailable) for a product that the app or the store
     * does not know, and with the store's code for a failed query.
     */
    fun getProductDetails(productId: String): Single<ProductDetails> {
        val type = products[productId]
            ?: return Single.error(BillingException.fromCode(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE))
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(type)
                        .build()
                )
            )
            .build()
        return billingClient.flatMap { client ->
            Flowable.create<ProductDetails>({ emitter ->
                client.queryProductDetailsAsync(params) { result, details ->
                    val product = details.firstOrNull { it.productId == productId }
                    when {
                        emitter.isCancelled -> Unit
                        result.responseCode != BillingClient.BillingResponseCode.OK ->
                            emitter.onError(BillingException.fromCode(result.responseCode))
                        product == null ->
                            emitter.onError(BillingException.fromCode(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE))
                        else -> {
                            emitter.onNext(product)
                            emitter.onComplete()
                        }
                    }
                }
            }, BackpressureStrategy.LATEST)
        }.firstOrError()
    }
}
