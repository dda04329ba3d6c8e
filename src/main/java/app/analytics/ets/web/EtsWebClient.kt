package app.analytics.ets.web

import android.os.Bundle
import app.analytics.ets.EtsLogger
import app.callbacks2.EtsEvent
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorrafen.analytics.ets.utils.BundleSerializer
import com.lorrafen.analytics.ets.web.ets.HEADER_AD_ID
import com.lorrafen.analytics.ets.web.ets.HEADER_APP_ID
import com.lorrafen.analytics.ets.web.ets.HOST_URL_PROD
import com.lorrafen.analytics.ets.web.ets.MEDIA_TYPE_JSON
import com.lorrafen.analytics.ets.web.ets.hostUrlOverride
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.web.ConnectionManager
import com.lorrafen.web.GzipRequestInterceptor
import java.util.logging.Level
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Posts the newer generation's events to the ETS server in the body form of the older client
 * (`tname`, `ttime`, `payload`): one event to `/track`, a batch to `/pack`, with the app id and ad
 * id headers. Gives 0 when delivered (any status below 500), 4 otherwise.
 */
class EtsWebClient(private val appId: String, connectionManager: ConnectionManager) {

    private val client: OkHttpClient = connectionManager.client
        .newBuilder()
        .addInterceptor(GzipRequestInterceptor())
        .build()

    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Bundle::class.java, BundleSerializer())
        .create()

    fun send(event: EtsEvent): Int {
        val (path, adid, body) = when (event) {
            is EtsEvent.SingleEvent -> Triple("track", event.adid, toJson(event.event).toString())
            is EtsEvent.BatchEvent ->
                Triple("pack", event.adid, JsonArray().apply { event.events.forEach { add(toJson(it)) } }.toString())
        }
        val request = Request.Builder()
            .post(body.toRequestBody(MEDIA_TYPE_JSON))
            .url("${hostUrlOverride ?: HOST_URL_PROD}/$path")
            .header(HEADER_APP_ID, appId)
            .header(HEADER_AD_ID, adid)
            .build()
        return try {
            client.newCall(request).execute().use { if (it.code in 200..499) 0 else 4 }
        } catch (e: Exception) {
            if (EtsLogger.enabled) {
                EtsLogger.delegate.log(Level.FINE, "Error on send: ${e.message}")
            }
            4
        }
    }

    private fun toJson(event: AnalyticsEvent): JsonObject = JsonObject().apply {
        addProperty("tname", event.name)
        addProperty("ttime", event.timestamp)
        add("payload", JsonParser.parseString(gson.toJson(event.data, Bundle::class.java)))
    }
}
