package f1

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * The config's request state listener (`app.metrics.triggers.ConfigTriggerManager`): what triggered
 * a config request and the trigger metrics that the request and its report carry.
 */
interface b_2 {
    fun getTriggeredValue(extras: Map<String, JsonElement>?): JsonArray?
    fun getMetrics(): JsonObject?
}
