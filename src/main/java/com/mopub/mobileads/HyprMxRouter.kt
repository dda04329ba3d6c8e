/*
 * Builds the HyprMX network configuration as a string map by pairing a distributor id read from
 * app manifest metadata with a per-install user id kept in shared preferences.
 */
package com.mopub.mobileads

import android.content.Context
import com.lorrafen.ads.log.AdsLog
import com.lorrafen.extensions.getMetaData
import java.util.UUID

/**
 * Router that provides logic for creating a [HyprMXConfiguration] for adapter.
 */
object HyprMxRouter {

    private const val META_DATA_DEFAULT_HYPR_MX_DISTRIBUTOR_ID = "com.lorrafen.HyprMxDistributorId"
    private const val KEY_HYPR_MX_USER_ID = "hyprMxUserId"

    fun createNetworkConfiguration(context: Context): Map<String, String> {
        val hyprMxDistributorId = getHyprMXDistributorIdFromManifest(context)
        val hyprMxUserId = getHyprMxUserId(context)
        val hyprMxConfiguration =
            HyprMXConfiguration(hyprMxDistributorId, hyprMxUserId)
        return hyprMxConfiguration.toMap()
    }

    private fun getHyprMXDistributorIdFromManifest(context: Context): String {
        val hyprMXDistributorID =
            context.getMetaData(META_DATA_DEFAULT_HYPR_MX_DISTRIBUTOR_ID)
        // A missing or empty id only logs an error; configuration still proceeds, with null turned
        // into an empty string.
        if (hyprMXDistributorID.isNullOrEmpty())
            AdsLog.e("HyprMX DistributorId not found.\nPlease add this line to AndroidManifest:\n<meta-data android:name=\"com.lorrafen.HyprMxDistributorId\" android:value=\"@string/your_distributor_id\" />")
        return hyprMXDistributorID ?: ""
    }

    /**
     * The first call generates a random UUID and stores it in "hyprmx_prefs", so later calls
     * return that same id.
     */
    private fun getHyprMxUserId(context: Context): String {
        val sharedPreferences = context.getSharedPreferences("hyprmx_prefs", Context.MODE_PRIVATE)
        val userId = sharedPreferences.getString(KEY_HYPR_MX_USER_ID, null)
        if (userId != null) return userId
        val newUserId = UUID.randomUUID().toString()
        // apply() writes in the background, and the new id is returned without waiting for the
        // write.
        sharedPreferences.edit().putString(KEY_HYPR_MX_USER_ID, newUserId).apply()
        return newUserId
    }
}
