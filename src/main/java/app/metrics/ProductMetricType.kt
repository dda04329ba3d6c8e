package app.metrics

/**
 * The kind of a product metric, which decides its trigger. The entries ([EntryParser]) name none:
 * every product metric is one the game registers, [Product].
 */
enum class ProductMetricType {
    Product,
    Impression,
    StartSessionMode,
}
