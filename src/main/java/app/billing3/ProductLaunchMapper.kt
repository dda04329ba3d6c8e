package app.billing3

import android.app.Activity

import com.android.billingclient.api.ProductDetails
import io.reactivex.Completable

/**
 * Starts the billing flow for the product details it receives, using the given offer token.
 */
internal class ProductLaunchMapper(private val owner: BillingRepository,
                                   private val activity: Activity,
                                   private val offerToken: String) : (ProductDetails) -> Completable {
    /**
     * Each call reuses the activity and offer token captured at construction, whatever product
     * details arrive.
     */
    override operator fun invoke(productInfo: ProductDetails): Completable {
        return owner.buildProductDetailsFlow(activity, productInfo, offerToken)
    }
}
