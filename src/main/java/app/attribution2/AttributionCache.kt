/*
 * Keeps attribution values in their own shared preferences file and exposes each one as a
 * Preference backed by that store. Most entries go through the store's typed getters, while
 * firstAdjustInitSession is built directly on the store's underlying preferences and change stream
 * with an integer codec. Each value has a separate key, so plain and "new" entries never overwrite
 * one another.
 */
package app.attribution2

import android.content.Context
import app.coroutines2.AppScopes
import app.sharedprefs.IntCodec
import app.sharedprefs.NullableKeyedPreference
import app.sharedprefs.Preference
import app.sharedprefs.SharedPreferencesStoreImpl
import com.lorrafen.extensions.prefs

internal class AttributionCache(context: Context) {

    /**
     * Every preference below reads and writes this one named file, with the store's work scoped to
     * the default application scope.
     */
    private val prefs = SharedPreferencesStoreImpl(
        preferences = context.prefs(
            name = "com.lorrafen.analytics.ADJUST_ATTRIBUTION_CACHE",
        ),
        scope = AppScopes.defaultScope,
    )

    /**
     * Stays true until something stores false, so a fresh install counts as a first session.
     */
    val firstSession: Preference<Boolean> = prefs.getBoolean(
        key = "firstSession",
        defaultValue = true, // consider app as new until proven otherwise
    )

    // Built directly on the underlying preferences and their key change stream
    val firstAdjustInitSession: Preference<Int?> = prefs.impl.let { storage ->
        NullableKeyedPreference(
            storage.prefs,
            "firstAdjustInitSession",
            IntCodec,
            storage.changes,
        )
    }

    /**
     * These return null until a value has been stored under their key.
     */
    val network: Preference<String?> = prefs.getNullableString(key = "network")
    val campaign: Preference<String?> = prefs.getNullableString(key = "campaign")
    val costAmount: Preference<Double?> = prefs.getNullableDouble(key = "costAmount")

    /**
     * Kept under separate keys from network, campaign and costAmount, so both sets can be held at
     * the same time.
     */
    val newNetwork: Preference<String?> = prefs.getNullableString(key = "newNetwork")
    val newCampaign: Preference<String?> = prefs.getNullableString(key = "newCampaign")
    val newCostAmount: Preference<Double?> = prefs.getNullableDouble(key = "newCostAmount")
}
