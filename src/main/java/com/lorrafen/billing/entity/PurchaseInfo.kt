package com.lorrafen.billing.entity

import androidx.core.util.ObjectsCompat
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import org.json.JSONException

/**
 * For Internal Use Only. Represents detailed purchase information.
 */
class PurchaseInfo(
    jsonPurchaseInfo: String,
    signature: String,
    saved: Boolean
) : Purchase(jsonPurchaseInfo, signature) {

    /**
     * True if this purchase is marked as saved.
     */
    var isSaved: Boolean = saved
        /**
         * isSaved can only go from false to true, through setSaved.
         */
        private set

    /**
     * Product type of this purchase. inapp - for inapp products. subs - for subscriptions.
     */
    val productType: String =
        if (jsonPurchaseInfo.contains("autoRenewing")) BillingClient.SkuType.SUBS
        else BillingClient.SkuType.INAPP

    /**
     * Private constructor to wrap google Purchase.
     */
    private constructor(purchase: Purchase) : this(purchase.originalJson, purchase.signature)

    /**
     * Private constructor to create not saved purchase.
     */
    private constructor(
        jsonPurchaseInfo: String,
        signature: String
    ) : this(jsonPurchaseInfo, signature, false)

    /**
     * Set this purchase as saved one.
     */
    fun setSaved() {
        isSaved = true
    }

    /**
     * Equality uses only sku, orderId, packageName and purchaseToken. Signature and isSaved are
     * ignored, so saved and unsaved copies of one purchase are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // javaClass requires the exact same class, so a subclass instance never equals a
        // PurchaseInfo.
        if (other == null || javaClass != other.javaClass) return false
        val that = other as PurchaseInfo

        if ((sku != that.sku
                    || orderId != that.orderId
                    || packageName != that.packageName
                    || purchaseToken != that.purchaseToken)
        ) {
            return false
        }

        return true
    }

    /**
     * Hashes the same four fields as equals, and the two must stay in sync.
     */
    override fun hashCode(): Int {
        return ObjectsCompat.hash(sku, orderId, packageName, purchaseToken)
    }

    companion object {
        /**
         * Wraps [Google Purchase][Purchase] into [PurchaseInfo] purchase.
         *
         * @param purchase google play purchase.
         * @return [PurchaseInfo] object if receipt json is valid. null otherwise.
         */
        @JvmStatic
        fun wrap(purchase: Purchase): PurchaseInfo? {
            var purchaseInfo: PurchaseInfo? = null
            try {
                // The Purchase constructor parses the JSON and throws JSONException on malformed
                // receipts. A wrapped purchase always starts unsaved.
                purchaseInfo = PurchaseInfo(purchase)
            } catch (e: JSONException) {
                // invalid receipt json, null is returned
            }
            return purchaseInfo
        }
    }
}
