package com.lorrafen.billing.event

/**
 * For internal use only! Class for constructing events.
 *
 * @param name name of the event.
 */
abstract class BillingEvent(
    val name: String
) {

    /**
     * Map of event's parameters.
     */
    val params: MutableMap<String, String> = HashMap()

    /**
     * @return this object represented as string.
     */
    override fun toString(): String {
        // Gives e.g. BillingEvent{name='ESPaymentTransactionFailed', params={productId=sku1}}.
        // HashMap order is unspecified.
        return "BillingEvent{" +
                "name='" + name + '\''.toString() +
                ", params=" + params +
                '}'.toString()
    }

    /**
     * This is the shared key, so every subclass stores the product id under one param name.
     */
    companion object {
        @JvmStatic
        protected val PRODUCT_ID = "productId"
    }
}
