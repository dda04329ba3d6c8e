package app.billing3

import android.app.Activity

import b0.i

import zu.j

/**
 * Starts the billing flow for the product details it receives, using the given offer token.
 */
internal class ProductLaunchMapper(private val owner: BillingRepository,
                                   private val activity: Activity,
                                   private val offerToken: String) : (i) -> j {
    /**
     * Each call reuses the activity and offer token captured at construction, whatever product
     * details arrive.
     */
    override operator fun invoke(productInfo: i): j {
        return owner.buildProductDetailsFlow(activity, productInfo, offerToken)
    }
}
