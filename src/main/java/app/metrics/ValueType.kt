package app.metrics

/**
 * Value type of a product metric entry.
 */
enum class ValueType {
    TInt,
    TDouble,
    TString,
}
