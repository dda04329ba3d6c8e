package app.metrics.triggers

/**
 * The key under which [ConfigTriggerManager] keeps a trigger.
 */
sealed class TriggerId {
    /** The trigger of a product metric, by the metric's key. */
    data class Product(val key: String) : TriggerId()
}
