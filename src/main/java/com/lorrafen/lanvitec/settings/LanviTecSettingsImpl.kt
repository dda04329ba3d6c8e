package com.lorrafen.lanvitec.settings

import android.content.Context
import androidx.core.content.edit

internal class LanviTecSettingsImpl(context: Context) : LanviTecSettings {

    private val prefs = context.getSharedPreferences("lanvitec_settings", Context.MODE_PRIVATE)

    override fun getImpressions(campaignId: String): Int = prefs.getInt(KEY_IMPRESSIONS + campaignId, 0)

    override fun incrementImpressions(campaignId: String) =
        prefs.edit { putInt(KEY_IMPRESSIONS + campaignId, getImpressions(campaignId) + 1) }

    override fun getLastShownSession(campaignId: String): Int? =
        if (prefs.contains(KEY_SHOWN_SESSION + campaignId)) prefs.getInt(KEY_SHOWN_SESSION + campaignId, 0) else null

    override fun setLastShownSession(campaignId: String, sessionId: Int) =
        prefs.edit { putInt(KEY_SHOWN_SESSION + campaignId, sessionId) }

    override fun getErrorCount(campaignId: String): Int = prefs.getInt(KEY_ERRORS + campaignId, 0)

    override fun incrementErrorCount(campaignId: String) =
        prefs.edit { putInt(KEY_ERRORS + campaignId, getErrorCount(campaignId) + 1) }

    override fun resetErrorCount(campaignId: String) = prefs.edit { remove(KEY_ERRORS + campaignId) }

    private companion object {
        const val KEY_IMPRESSIONS = "impressions_"
        const val KEY_SHOWN_SESSION = "shown_session_"
        const val KEY_ERRORS = "cache_errors_"
    }
}
