package app.config.request

import android.content.Context
import android.os.SystemClock
import app.config.Config
import app.config.ConfigStore
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.lorrafen.config.web.ConfigRequestException
import com.lorrafen.config.web.RETRY_RULES
import com.lorrafen.web.ConnectionManager
import com.lorrafen.web.utils.DeviceInfo
import com.lorrafen.web.utils.DeviceInfoSerializer
import f1.b_2
import java.io.IOException
import java.net.URL
import java.util.logging.Level
import kotlinx.coroutines.delay
import lanvitec.ConfigResponse
import log.ConfigLog
import observer.OverridesObserver
import okhttp3.MultipartBody
import okhttp3.Request

/**
 * Replaces the scheme and host of the config requests (tests and runs on this machine).
 */
internal var hostUrlOverride: String? = null

/**
 * Sends the config and cross-promo config requests and stores their answers.
 */
internal class ConfigRequestManager(private val context: Context, private val config: Config) {

    private val deviceInfoSerializer = DeviceInfoSerializer(DeviceInfo(context))

    /**
     * When the last config request started, on the elapsedRealtime clock.
     */
    @Volatile
    var lastRequestTime: Long = 0L

    /**
     * Posts the device info, the observer's parameters, the listener's trigger metrics, the test
     * groups and the sandbox id; a new config is stored and returned, an unchanged (304) or empty answer keeps the
     * stored one. A failure throws, after the retries when [withRetry] is set.
     */
    suspend fun requestConfig(
        listener: b_2?,
        testGroups: Map<String, JsonElement>?,
        forceLanviTecUpdate: Boolean,
        observer: OverridesObserver?,
        withRetry: Boolean
    ): ConfigResponse {
        val store = config.configStore
        lastRequestTime = SystemClock.elapsedRealtime()
        val params = LinkedHashMap<String, String>()
        observer?.getParams()?.let { params.putAll(it) }
        listener?.getMetrics()?.let { params["metrics"] = it.toString() }
        testGroups?.let { params["test_groups"] = Gson().toJson(it) }
        store.preferences.getString("sandbox_id", null)?.let { params["sandbox_id"] = it }
        val eTag = store.preferences.getString(ConfigStore.KEY_CONFIG_ETAG, "") ?: ""

        var attempt = 0
        while (true) {
            try {
                return send(CONFIG_URL, params, eTag) { body, newETag ->
                    val parsed = store.parse(body)
                    if (parsed != null) store.saveConfig(newETag, body)
                    if (parsed != null) ConfigResponse.Success(parsed) else ConfigResponse.NotModified
                }
            } catch (e: IOException) {
                if (!withRetry || attempt >= RETRY_RULES.size) throw e
            } catch (e: ConfigRequestException) {
                if (!withRetry || attempt >= RETRY_RULES.size) throw e
            }
            if (ConfigLog.isEnabled) ConfigLog.logger.log(Level.CONFIG, "Config request failed, retry in ${RETRY_RULES[attempt]}s")
            delay(RETRY_RULES[attempt++] * 1000L)
        }
    }

    suspend fun requestLanviTecConfig(): ConfigResponse {
        val store = config.configStore
        val eTag = store.preferences.getString(ConfigStore.KEY_LANVITEC_ETAG, "") ?: ""
        return send(LANVITEC_URL, emptyMap(), eTag) { body, newETag ->
            store.saveLanviTecConfig(body, newETag)
            ConfigResponse.Success(null)
        }
    }

    private fun send(
        url: String,
        params: Map<String, String>,
        eTag: String,
        onBody: (String, String?) -> ConfigResponse
    ): ConfigResponse {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        deviceInfoSerializer.serialize(body)
        params.forEach { (key, value) -> body.addFormDataPart(key, value) }
        val request = Request.Builder()
            .url(hostUrlOverride?.let { it.trimEnd('/') + URL(url).path } ?: url)
            .post(body.build())
        if (eTag.isNotEmpty()) request.header("If-None-Match", eTag)

        ConnectionManager.getInstance(context).client.newCall(request.build()).execute().use { response ->
            if (response.code == 304) return ConfigResponse.NotModified
            if (!response.isSuccessful) throw ConfigRequestException(response.code, response.message)
            val text = response.body?.string().orEmpty()
            return if (text.isBlank()) ConfigResponse.NotModified else onBody(text, response.header("ETag"))
        }
    }

    private companion object {
        const val CONFIG_URL = "https://cfg.config-service.example/api/v1/init"
        const val LANVITEC_URL = "https://cross-promo-provider.config-service.example/api/v2/config"
    }
}
