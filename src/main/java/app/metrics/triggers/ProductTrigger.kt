package app.metrics.triggers

import app.metrics.TypedEntry
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/**
 * The trigger of a product metric: each later change of the metric's value fires it
 * ([BaseProductTrigger]), and it reports the metric's current value under the metric's key.
 */
class ProductTrigger<T>(
    private val metric: TypedEntry<T>,
    val id: TriggerId.Product,
) : BaseProductTrigger<T>(metric) {

    override val key: TriggerId get() = id

    /** Start-session mode changes nothing that no file shows for a product metric. */
    override fun setStartSessionMode(enabled: Boolean) = Unit

    override fun writeTo(json: JsonObject) {
        when (val value = metric.getState().value) {
            is Number -> json.add(id.key, JsonPrimitive(value))
            else -> json.addProperty(id.key, value.toString())
        }
    }
}

/** No file shows how an impression metric's trigger differs from a product metric's. */
typealias ImpressionTrigger<T> = ProductTrigger<T>

/** No file shows how this trigger differs from a product metric's. */
typealias StartSessionModeDisablerTrigger<T> = ProductTrigger<T>
