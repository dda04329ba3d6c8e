package analytics

import app.config.ConfigSource
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.logging.Level
import log.ConfigLog
import request.ConfigRequestStatus

/**
 * Reports how the config's requests end. No file names an analytics event for these outcomes, so
 * they go to the config log.
 */
internal class ConfigEventLogger(private val config: ConfigSource) {

    fun logEvent(status: ConfigRequestStatus, params: JsonArray?, metrics: JsonObject?, error: Throwable?) {
        if (ConfigLog.isEnabled) {
            ConfigLog.logger.log(Level.INFO, "Config request ${status.name}, params: $params, metrics: $metrics", error)
        }
    }
}
