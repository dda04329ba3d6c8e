/*
 * Fetches a separate config with its own stored ETag and saves a successful body. run executes a
 * ConfigRequest on the manager's request context and sends a change event only when
 * saveLanviTecConfig returns true. A loaded event follows for every returned result, which is
 * handed back unchanged.
 */
package app.config.request

import android.os.Bundle
import android.os.SystemClock
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.analytics.event.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import listener.RequestListener
import timing.TimeStep
import timing.TimeStepUtils

class SendLanviTecConfigRequest(
    private val manager: ConfigRequestManager,
    private val listener: RequestListener?
) {

    suspend fun run(scope: CoroutineScope): RequestResult {
        val cache = manager.configStore
        val startTime = SystemClock.elapsedRealtime()
        val storedETag = cache.preferences.getString("lanvitec_config_etag", "") ?: ""

        // This request always runs in sandbox mode and passes no trigger manager, headers or
        // sandbox id.
        val configRequest = ConfigRequest(
            manager,
            true,
            "LanviTecRequest",
            com.adjust.sdk.b_2(manager, 8),
            listener,
            null,
            null,
            "https://cross-promo-provider.config-service.example/api/v2/config",
            storedETag,
            null
        )
        val result = withContext(manager.requestContext) { configRequest.execute(this) }

        if (result is RequestResult.Success) {
            // The change event fires only when saveLanviTecConfig reports a change.
            if (cache.saveLanviTecConfig(result.body, result.eTag)) {
                AnalyticsEvent("ad_lanvitec_config_changed", Bundle()).send(manager.reporter.analytics)
            }
        }

        val elapsedRealtime = SystemClock.elapsedRealtime()
        val loadedEvent = Event.Builder("ad_lanvitec_config_loaded")
        // The time from start to now is converted by TimeStepUtils with the STEP_05S step and sent
        // as time_05s; if execute throws, no loaded event is sent.
        loadedEvent.param(TimeStepUtils.calculate(startTime, elapsedRealtime, TimeStep.STEP_05S), "time_05s")
        loadedEvent.build().send(manager.reporter.analytics)

        return result
    }
}
