/*
 * Fetches the remote config once, saves a successful response and reports each outcome. run reads
 * the stored ETag and sandbox id and executes a ConfigRequest on the manager's request context. A
 * non-Success result is reported as not modified; a Success body goes to configStore.saveConfig.
 * After the save, an Updated result sets or flushes attribution, a changed result sends an
 * analytics event, and completion is reported last.
 */
package app.config.request

import adconfig.ReportFlag
import android.os.Bundle
import android.os.SystemClock
import app.metrics.triggers.ConfigTriggerManager
import com.lorrafen.analytics.event.AnalyticsEvent
import com.google.gson.h
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import listener.RequestListener
import store.ConfigUpdateResult

// Requests the remote config, stores the response and reports the outcome
class SendConfigRequest(
    private val triggerManager: ConfigTriggerManager?,
    private val headers: Map<String, h>?,
    private val allowCache: Boolean,
    private val manager: ConfigRequestManager,
    private val listener: RequestListener?,
    private val sandbox: Boolean
) {

    suspend fun run(scope: CoroutineScope): ConfigUpdateResult {
        val reporter = manager.reporter
        val cache = manager.configStore

        // Both are null when no trigger manager is given; they are passed unchanged to every
        // report and callback below.
        val requestElement = triggerManager?.getTriggeredValue(headers)
        val requestMetrics = triggerManager?.getMetrics()

        val startTime = SystemClock.elapsedRealtime()
        val requestEvent = ReportFlag().apply {
            // The flag is set only when caching is not allowed; otherwise it keeps the default
            // ReportFlag state.
            if (!allowCache && !isSet) {
                isSet = true
            }
        }

        val result = try {
            val storedETag = cache.preferences.getString("config_etag", "") ?: ""
            val storedSandboxId = cache.preferences.getString("sandbox_id", null)
            val callback = ConfigRequestCallback(manager, requestElement, requestMetrics, requestEvent)

            val configRequest = ConfigRequest(
                manager,
                sandbox,
                "ConfigRequest",
                callback,
                listener,
                triggerManager,
                headers,
                "https://cfg.config-service.example/api/v1/init",
                storedETag,
                storedSandboxId
            )
            withContext(manager.requestContext) { configRequest.execute(this) }
        } catch (e: ConfigRequestException) {
            reporter.reportConfigUpdated(
                ConfigStatus.Failed.Request,
                requestElement,
                requestMetrics,
                requestEvent
            )
            throw e
        }

        // A cancelled scope throws here, before lastRequestTime is recorded or anything is saved.
        scope.ensureActive()
        // The recorded time is when the request started, not when it finished.
        manager.lastRequestTime = startTime

        // Every non-Success result ends here without touching the store.
        if (result !is RequestResult.Success) {
            reporter.reportConfigLoaded(startTime)
            reporter.reportConfigUpdated(
                ConfigStatus.Completed.NotModified,
                requestElement,
                requestMetrics,
                requestEvent
            )
            return ConfigUpdateResult.NotUpdated
        }

        val saveCallback = ConfigSaveCallback(manager, requestElement, requestMetrics, requestEvent)
        val updateResult = manager.configStore.saveConfig(result.eTag, result.body, saveCallback)

        if (updateResult is ConfigUpdateResult.Updated) {
            //Set p_conf_id to related attribution
            val triggerId = updateResult.config.getTriggers()?.getPConfigId()
            val externalSink = manager.externalSink
            // Without a trigger id, the external sink is flushed instead of being given a
            // p_conf_id attribution.
            if (triggerId != null) {
                externalSink.setAttribution("p_conf_id", triggerId)
            } else {
                externalSink.flush()
            }
        }

        reporter.reportConfigLoaded(manager.lastRequestTime)

        if (updateResult.isChanged()) {
            AnalyticsEvent("ad_config_changed", Bundle()).send(reporter.analytics)
        }

        // Reached after any Success response, whatever saveConfig returned.
        reporter.reportConfigUpdated(
            ConfigStatus.Completed.Updated,
            requestElement,
            requestMetrics,
            requestEvent
        )
        return updateResult
    }
}
