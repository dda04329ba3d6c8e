package app.config

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.GsonBuilder
import com.lorrafen.config.utils.InvalidTypeParserFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull
import model.BatteryConfigInput

/**
 * Keeps the config and the cross-promo config as the server sent them (with their ETags and the
 * sandbox id) and publishes each saved one; until a config is stored, the bundled default stands.
 */
internal class ConfigStore(private val context: Context) {

    val preferences: SharedPreferences = context.getSharedPreferences("app.config.SETTINGS", Context.MODE_PRIVATE)
    private val gson = GsonBuilder().registerTypeAdapterFactory(InvalidTypeParserFactory()).create()
    private val config = MutableStateFlow(preferences.getString(KEY_CONFIG, "") ?: "")
    private val lanviTecConfig = MutableStateFlow(preferences.getString(KEY_LANVITEC_CONFIG, "") ?: "")
    val dispatcher = Dispatchers.IO

    /**
     * Each stored config that reads as one, parsed (see [AsConfigFlowLambda2]).
     */
    val configFlow = lazy { config.filter { it.isNotEmpty() }.mapNotNull { parse(it) } }

    /**
     * The stored cross-promo config text, "" while none is stored (see [LanviTecConfigLambda]).
     */
    val lanviTecConfigFlow: Flow<String> get() = lanviTecConfig

    /**
     * The stored config, or the bundled default where none is stored.
     */
    suspend fun loadConfig(): BatteryConfigInput? {
        if (config.value.isEmpty()) {
            ConfigAssetChecker(context).ensureDefaultConfig()?.let { default -> config.compareAndSet("", default) }
        }
        return parse(config.value)
    }

    /**
     * Null where [json] is no config.
     */
    fun parse(json: String): BatteryConfigInput? =
        runCatching { gson.fromJson(json, BatteryConfigInput::class.java) }.getOrNull()

    fun saveConfig(eTag: String?, body: String) {
        preferences.edit { putString(KEY_CONFIG, body).putString(KEY_CONFIG_ETAG, eTag ?: "") }
        config.value = body
    }

    /**
     * Returns whether the cross-promo config changed.
     */
    fun saveLanviTecConfig(body: String, eTag: String?): Boolean {
        val changed = body != lanviTecConfig.value
        preferences.edit { putString(KEY_LANVITEC_CONFIG, body).putString(KEY_LANVITEC_ETAG, eTag ?: "") }
        lanviTecConfig.value = body
        return changed
    }

    companion object {
        const val KEY_CONFIG = "config"
        const val KEY_CONFIG_ETAG = "config_etag"
        const val KEY_LANVITEC_CONFIG = "config_lanvitec"
        const val KEY_LANVITEC_ETAG = "lanvitec_config_etag"
    }
}
