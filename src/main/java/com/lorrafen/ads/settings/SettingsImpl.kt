/*
 * Persists ad statistics, A/B test, spent time, revenue, event and safety values in one
 * SharedPreferences file, with RxSharedPreferences over the same file for observable or
 * Preference-typed access. Migrations run on every construction, before any accessor is used. Most
 * writes are applied asynchronously, while safety values are committed synchronously. The extract
 * methods read and then delete, so each saved value is returned at most once.
 */
package com.lorrafen.ads.settings

import android.content.Context
import androidx.core.content.edit

import com.lorrafen.ads.safety.model.SafetyInfo
import com.lorrafen.ads.safety.model.SafetyInfoImpl
import com.lorrafen.ads.settings.adapters.SafetyInfoAdapterV1
import com.lorrafen.ads.settings.migration.AnalyticsSettingsMigration
import com.lorrafen.ads.settings.migration.AvgEventsSettingsMigration
import com.lorrafen.ads.settings.migration.PrefsMigration
import com.lorrafen.extensions.prefs
import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import io.reactivex.Observable

internal class SettingsImpl(context: Context) : Settings {

    /**
     * Both views share one file, so writes made through prefs reach rxPrefs observers.
     */
    private val prefs = context.prefs(SETTINGS_NAME)
    private val rxPrefs = RxSharedPreferences.create(prefs)

    private val safetyInfoAdapter = SafetyInfoAdapterV1()
    /**
     * The adapter is registered for both the interface and the implementation, because toJson
     * picks the runtime class SafetyInfoImpl while extractCrashInfo asks for SafetyInfo.
     */
    private val gson: Gson by lazy {
        GsonBuilder()
                .registerTypeAdapter(SafetyInfo::class.java, safetyInfoAdapter)
                .registerTypeAdapter(SafetyInfoImpl::class.java, safetyInfoAdapter)
                .create()
    }

    /**
     * The fields above are already initialised here, which matters because each migration receives
     * this while construction is still running.
     */
    init {
        val migrations: List<PrefsMigration> = listOf(
                AvgEventsSettingsMigration(context, this),
                AnalyticsSettingsMigration(context, this)
        )

        migrations.forEach { it.migrate() }
    }

    /* AdStatsSettings */

    override var bannerImpressionCount: Int
        get() = prefs.getInt(KEY_BANNER_IMPRESSIONS, 0)
        set(count) {
            // edit without commit applies the write asynchronously; the getter sees the new value
            // at once through the in-memory cache.
            prefs.edit {
                putInt(KEY_BANNER_IMPRESSIONS, count)
            }
        }

    override var bannerClickCount: Int
        get() = prefs.getInt(KEY_BANNER_CLICKS, 0)
        set(count) {
            prefs.edit {
                putInt(KEY_BANNER_CLICKS, count)
            }
        }

    override var interstitialImpressionCount: Int
        get() = prefs.getInt(KEY_INTERSTITIAL_IMPRESSIONS, 0)
        set(count) {
            prefs.edit {
                putInt(KEY_INTERSTITIAL_IMPRESSIONS, count)
            }
        }

    override var interstitialClickCount: Int
        get() = prefs.getInt(KEY_INTERSTITIAL_CLICKS, 0)
        set(count) {
            prefs.edit {
                putInt(KEY_INTERSTITIAL_CLICKS, count)
            }
        }

    /* AbTestWaterfallSettings */

    override var abTestWaterfallSessionToSend: Int
        get() = prefs.getInt(KEY_AB_TEST_WATERFALL_SESSION_TO_SEND, 0)
        set(session) {
            prefs.edit {
                putInt(KEY_AB_TEST_WATERFALL_SESSION_TO_SEND, session)
            }
        }

    /**
     * orEmpty covers the nullable platform return, so the getter never yields null.
     */
    override var abTestWaterfallCurrentGroup: String
        get() = prefs.getString(KEY_AB_TEST_WATERFALL_CURRENT_GROUP, "").orEmpty()
        set(currentGroup) {
            prefs.edit {
                putString(KEY_AB_TEST_WATERFALL_CURRENT_GROUP, currentGroup)
            }
        }

    /* SpentTimeSettings */

    override var spentTimeSeconds: Long
        get() = prefs.getLong(KEY_SPENT_TIME, 0)
        set(seconds) {
            prefs.edit {
                putLong(KEY_SPENT_TIME, seconds)
            }
        }

    override var newInstallTimestamp: Long
        get() = prefs.getLong(KEY_NEW_INSTALL_TIME, 0)
        set(timestamp) {
            prefs.edit {
                putLong(KEY_NEW_INSTALL_TIME, timestamp)
            }
        }

    /**
     * Each access builds a new observable, which emits the stored value on subscribe (0 when
     * absent) and then every later change.
     */
    override val spentTimeSecondsObservable: Observable<Long>
        get() = rxPrefs.getLong(KEY_SPENT_TIME)
                .asObservable()

    /* RevenueSettings */

    override val revenueSentTime: Preference<Long>
        get() = rxPrefs.getLong(KEY_REVENUE_SENT_TIME, 0)

    /**
     * SharedPreferences has no double type, so revenue is kept as text through DoubleConverter;
     * for example, 1.5 is stored as "1.5".
     */
    override val revenue: Preference<Double>
        get() = rxPrefs.getObject(KEY_REVENUE, 0.0, DoubleConverter())

    /* EventSettings */

    override fun isEventSent(eventName: String): Boolean {
        // The event name itself is the key, in the same file as every other setting.
        return prefs.getBoolean(eventName, false)
    }

    override fun setEventSent(eventName: String) {
        prefs.edit {
            putBoolean(eventName, true)
        }
    }

    /* SafetySettings */

    override var lastCrashTimestamp: Long
        get() = prefs.getLong(KEY_LAST_CRASH_TIMESTAMP, 0)
        set(time) {
            prefs.edit {
                putLong(KEY_LAST_CRASH_TIMESTAMP, time)
            }
        }

    override var lastAnrTimestamp: Long
        get() = prefs.getLong(KEY_LAST_ANR_TIMESTAMP, 0)
        set(time) {
            prefs.edit {
                putLong(KEY_LAST_ANR_TIMESTAMP, time)
            }
        }

    /**
     * Reads and deletes the flag in one call, so a second call returns false until
     * setSessionInterrupted runs again.
     */
    override fun extractSessionInterrupted(): Boolean {
        val interrupted = prefs.getBoolean(KEY_SESSION_INTERRUPTED, false)
        // commit writes synchronously, so the removal is on disk before the method returns.
        prefs.edit(commit = true) {
            remove(KEY_SESSION_INTERRUPTED)
        }
        return interrupted
    }

    override fun setSessionInterrupted(value: Boolean) {
        prefs.edit(commit = true) {
            putBoolean(KEY_SESSION_INTERRUPTED, value)
        }
    }

    override fun saveCrashInfo(safetyInfo: SafetyInfo) {
        // Serialised through the registered adapter and committed at once rather than applied.
        prefs.edit(commit = true) {
            putString(KEY_CRASH_DATA, gson.toJson(safetyInfo))
        }
    }

    override fun clearCrashInfo() {
        prefs.edit(commit = true) {
            remove(KEY_CRASH_DATA)
        }
    }

    /**
     * A missing key passes null to Gson, which then returns null; the data is cleared either way.
     */
    override fun extractCrashInfo(): SafetyInfo? {
        return gson.fromJson(
                prefs.getString(KEY_CRASH_DATA, null),
                SafetyInfo::class.java
        ).also {
            clearCrashInfo()
        }
    }

    private class DoubleConverter : Preference.Converter<Double> {

        override fun deserialize(serialized: String): Double {
            return serialized.toDouble()
        }

        override fun serialize(value: Double): String {
            return value.toString()
        }
    }
}
