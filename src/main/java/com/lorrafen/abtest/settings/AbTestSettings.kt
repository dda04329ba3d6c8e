/*
 * Keeps A/B group maps as JSON strings under four keys in one SharedPreferences file, converting
 * them with GsonHelper. The map properties read and write synchronously. The two observables use
 * RxSharedPreferences on the same keys, emitting the stored value and again after each change,
 * decoded on the computation scheduler. A missing key is read as the text {}. Empty maps delete
 * their key, except current groups, which are stored even when empty, so hasCurrentGroups can tell
 * an empty assignment from none.
 */
package com.lorrafen.abtest.settings

import android.content.Context
import androidx.annotation.StringDef
import androidx.core.content.edit
import com.lorrafen.abtest.utils.GsonHelper
import com.lorrafen.extensions.prefs
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

internal class AbTestSettings(
        context: Context,
        private val gsonHelper: GsonHelper = GsonHelper()
) {

    /**
     * prefs and rxPrefs wrap the same file, so writes made through the setters reach the
     * observables.
     */
    private val prefs = context.prefs("com.lorrafen.ads.SETTINGS")
    private val rxPrefs = RxSharedPreferences.create(prefs)

    /**
     * Gets global, updated map with matching between test name and assigned group.
     */
    val allAbGroupsObservable: Observable<Map<String, String>>
        get() = rxPrefs.getString(Prefs.ALL_AB_GROUPS, "{}").asObservable()
                .observeOn(Schedulers.computation())
                .map { gsonHelper.jsonToMap(it) }

    /**
     * Gets user assigned AB groups.
     */
    val currentAbGroupsObservable: Observable<Map<String, String>>
        get() = rxPrefs.getString(Prefs.CURRENT_AB_GROUPS, "{}").asObservable()
                .observeOn(Schedulers.computation())
                .map { gsonHelper.jsonToMap(it) }

    /**
     * Gets global, updated map with matching between test name and assigned group.
     */
    var allAbGroup: Map<String, String>
        get() = getJsonMap(Prefs.ALL_AB_GROUPS)
        set(abGroups) = saveJsonMap(Prefs.ALL_AB_GROUPS, abGroups)

    /**
     * Gets current user AB groups.
     */
    var currentAbGroups: Map<String, String>
        get() = getJsonMap(Prefs.CURRENT_AB_GROUPS)
        set(abGroups) = saveJsonMap(Prefs.CURRENT_AB_GROUPS, abGroups, removeIfEmpty = false)

    /**
     * Gets applied user AB groups.
     */
    var appliedAbGroups: Map<String, String>
        get() = getJsonMap(Prefs.APPLIED_AB_GROUPS)
        set(abGroups) = saveJsonMap(Prefs.APPLIED_AB_GROUPS, abGroups)

    /**
     * Gets divergent AB groups.
     */
    var divergentAbGroups: Map<String, String>
        get() = getJsonMap(Prefs.DIVERGENT_AB_GROUPS)
        set(abGroups) = saveJsonMap(Prefs.DIVERGENT_AB_GROUPS, abGroups)

    private fun getJsonMap(key: String): Map<String, String> {
        // getString is nullable by signature, so the fallback keeps the decoder input non-null.
        val json = prefs.getString(key, "{}") ?: "{}"
        return gsonHelper.jsonToMap(json)
    }

    /**
     * When removeIfEmpty is true, an empty map removes the key rather than saving it, so the next
     * read falls back to the {} default.
     */
    private fun saveJsonMap(key: String, map: Map<String, String>, removeIfEmpty: Boolean = true) {
        if (map.isEmpty() && removeIfEmpty) {
            prefs.edit {
                remove(key)
            }
        } else {
            prefs.edit {
                putString(key, gsonHelper.mapToJson(map))
            }
        }
    }

    /**
     * Checks only whether the key exists, not its content. It is true after an empty current map
     * has been saved.
     */
    fun hasCurrentGroups(): Boolean =
            prefs.contains(Prefs.CURRENT_AB_GROUPS)

    @StringDef(
            Prefs.ALL_AB_GROUPS,
            Prefs.CURRENT_AB_GROUPS,
            Prefs.APPLIED_AB_GROUPS,
            Prefs.DIVERGENT_AB_GROUPS
    )
    private annotation class Prefs {
        companion object {
            const val ALL_AB_GROUPS = "all_ab_groups"
            const val CURRENT_AB_GROUPS = "current_ab_groups"
            const val APPLIED_AB_GROUPS = "applied_ab_groups"
            const val DIVERGENT_AB_GROUPS = "divergent_ab_groups"
        }
    }
}
