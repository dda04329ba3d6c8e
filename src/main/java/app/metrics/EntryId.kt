package app.metrics

/**
 * Identifies a metric by its storage [key].
 */
interface EntryId {
    val key: String

    /**
     * A product metric entry, with the type of its value.
     */
    data class Typed(override val key: String, val type: ValueType) : EntryId {
        /** Its trigger's kind: the entries name none, so each is a metric of the product. */
        val productType: ProductMetricType get() = ProductMetricType.Product
    }
}
