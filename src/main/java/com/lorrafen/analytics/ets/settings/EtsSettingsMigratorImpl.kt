/*
 * Runs a one-off migration of the analytics database on an IO thread, keyed by a version code kept
 * in the given preferences. migrate reads the stored code, or infers 1 from an existing database
 * file, and calls upgrade for older codes. On completion it records VERSION so later calls stop
 * early. An error is only logged and leaves the stored code unchanged, so the next migrate call
 * tries again.
 */
package com.lorrafen.analytics.ets.settings

import android.content.Context
import android.content.SharedPreferences
import com.lorrafen.analytics.ets.log.EtsTrackerLog
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

internal class EtsSettingsMigratorImpl(private val context: Context) : EtsSettingsMigrator {

    override fun migrate(prefs: SharedPreferences) {
        Completable
            .fromAction {
                // With no stored code, an existing database file counts as version 1; with neither
                // there is nothing to migrate, yet onComplete still stores VERSION.
                val currentVersionCode =
                    if (prefs.contains(KEY_VERSION_CODE)) {
                        prefs.getInt(KEY_VERSION_CODE, 0)
                    } else {
                        if (context.getDatabasePath(DB_NAME).exists()) {
                            1
                        } else {
                            return@fromAction
                        }
                    }

                if (VERSION == currentVersionCode) {
                    // Nothing to upgrade
                    return@fromAction
                }

                upgrade(currentVersionCode)
            }
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { EtsTrackerLog.e("Error during migration: ${it.message}") },
                onComplete = {
                    onMigrationFinished(prefs, VERSION)
                }
            )
    }

    private fun upgrade(oldVersionCode: Int) {
        // Each step is gated by the old code, so version 1 or lower, including a stored 0, drops
        // the database.
        if (oldVersionCode <= 1) {
            upgradeToV2()
        }
    }

    /**
     * Just drop DB
     */
    private fun upgradeToV2() {
        context.deleteDatabase(DB_NAME)
    }

    private fun onMigrationFinished(prefs: SharedPreferences, newVersionCode: Int) {
        prefs.edit()
            .putInt(KEY_VERSION_CODE, newVersionCode)
            .apply()
    }

    private companion object {
        const val VERSION = 2
        const val KEY_VERSION_CODE = "KEY_VERSION_CODE"
        const val DB_NAME = "easy_analytics_aws.db"
    }
}
