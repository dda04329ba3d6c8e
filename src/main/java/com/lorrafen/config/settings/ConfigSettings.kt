package com.lorrafen.config.settings

import android.content.Context
import androidx.core.content.edit
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.lorrafen.extensions.prefs
import io.reactivex.Observable

/**
 * Stores the last config and cross-promo config as received, and publishes each saved value.
 */
class ConfigSettings(context: Context) {

    private val prefs = context.prefs("com.lorrafen.config.SETTINGS")
    private val rxPrefs = RxSharedPreferences.create(prefs)

    /**
     * The stored config first, then each saved one; an empty string while none is stored.
     */
    fun asConfigObservable(): Observable<String> =
        rxPrefs.getString(KEY_CONFIG, "").asObservable()

    fun saveConfig(config: String) {
        prefs.edit { putString(KEY_CONFIG, config) }
    }

    fun asLanviTecConfigObservable(): Observable<String> =
        rxPrefs.getString(KEY_LANVITEC_CONFIG, "").asObservable()

    fun saveLanviTecConfig(config: String) {
        prefs.edit { putString(KEY_LANVITEC_CONFIG, config) }
    }

    private companion object {
        const val KEY_CONFIG = "config"
        const val KEY_LANVITEC_CONFIG = "lanvitec_config"
    }
}
