package lanvitec

import android.content.Context
import androidx.core.content.edit

/**
 * The cross-promo switches that the newer config sets.
 */
class LanviTecSettings(context: Context) {
    private val prefs = context.getSharedPreferences("lanvitec.SETTINGS", Context.MODE_PRIVATE)

    var noThrough: Boolean
        get() = prefs.getBoolean("no_through", true)
        set(value) = prefs.edit { putBoolean("no_through", value) }
}
