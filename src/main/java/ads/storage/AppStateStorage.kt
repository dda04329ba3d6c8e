/*
 * Keeps ad counters, crash and ANR bookkeeping, ad load states and price floors in one
 * SharedPreferences file. Most values are delegated properties: the getter reads the file directly
 * and the setter writes it back, either asynchronously with apply or synchronously with commit.
 * Crash data, cached crash-memory data, the failure count, the interrupted-session flag and ad
 * load states are read-once. Their getters return the stored value and then commit its removal, so
 * a second read gives null or the default. JSON goes through the lazy gson instance and its
 * adapters, except the ANR killer config, which uses a plain Gson.
 */
package ads.storage

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.WorkerThread
import androidx.core.content.edit
import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.lorrafen.ads.AdLoadType
import com.lorrafen.ads.safety.model.SafetyInfo
import com.lorrafen.ads.safety.model.SafetyInfoImpl
import com.lorrafen.ads.settings.adapters.AdControllerLoadStateAdapter
import com.lorrafen.ads.settings.adapters.CrashMemoryDataAdapter
import com.lorrafen.ads.settings.adapters.SafetyInfoAdapterV1
import com.lorrafen.extensions.prefs
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import crashmemory.CrashMemoryData
import initializers.CrashMemoryInitializer
import io.reactivex.Observable
import java.util.Calendar
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import loadstate.LoadStateData
import session.AppSessionClock
import stabilityconfig.AnrKillerConfig
import stabilityconfig.TrackerMode
import stabilityconfig.TrackerModeDefaults

/**
 * Every key below lives in this one file, so two properties that share a key read and write the
 * same value.
 */
private const val SETTINGS_SHARED_PREFS_NAME = "com.lorrafen.ads.SETTINGS"

private const val KEY_BANNER_IMPRESSIONS = "banner_impressions"

private const val KEY_BANNER_CLICKS = "banner_clicks"

private const val KEY_INTERSTITIAL_IMPRESSIONS = "interstitial_impressions"

private const val KEY_INTERSTITIAL_CLICKS = "interstitial_clicks"

private const val KEY_REWARDED_IMPRESSIONS = "rewarded_impressions"

private const val KEY_SESSION_INTERRUPTED = "session_interrupted"

/**
 * Shared by spentTimeSeconds and the placements observable.
 */
private const val KEY_SESSION_TIME = "spent_time"

private const val KEY_AD_BANNER_LOAD_STATE = "banner_load_state"

private const val KEY_AD_REWARDED_LOAD_STATE = "rewarded_load_state"

private const val KEY_AD_INTER_LOAD_STATE = "inter_load_state"

private const val KEY_CRASH_DATA = "crash_data"

private const val KEY_TO_SEND = "KEY_SESSION_TO_SEND"

private const val KEY_CACHE_CRASH_DATA = "crash_memory_data"

private const val KEY_CACHE_CRASH_THREAD_COUNT = "crash_thread_count"

private const val KEY_INTERSTITIAL_LANVITEC_YIELD = "interstitial_lanvitec_impressions"

private const val KEY_LAST_INTERSTITIAL_LANVITEC_IMP_TIMESTAMP = "last_interstitial_lanvitec_imp_ts"

/**
 * Backs lastCrashTimestamp.
 */
private const val KEY_LAST_SHOW_TS = "last_crash_timestamp"

private const val KEY_LAST_ANR_TS = "last_anr_timestamp"

private const val KEY_GAME_DATA_LEVEL_ATTEMPT = "game_data_level_attempt"

private const val KEY_INTERSTITIAL_WAS_SHOWN = "interstitial_was_shown"

private const val KEY_IMP_N_COUNTER = "impression_n_counter"

private const val KEY_REVENUE_TRACKER_VERSION = "revenue_tracker_ver"

private const val KEY_NIMPRESSION_COUNT = "nimpression_impressions"

private const val KEY_NIMPRESSION_LAST_SENT_COUNT = "nimpression_last_count_sent"

private const val KEY_NIMPRESSION_VERSION = "nimpression_version"

private const val KEY_NIMPRESSION_CONFIG_COUNT = "nimpression_config_count"

private const val KEY_LAST_ANR_CONFIG = "anr_killer_last_config"

private const val KEY_ADUNITSWITCH_ACTIVE_TIMESTAMP = "banner_adunit_last_active_timestamp"

private const val KEY_ADUNITSWITCH_BANNERS_IMPS = "banner_adunit_switch_impressions"

private const val KEY_AD_GROUP = "KEY_CURRENT_GROUP"

private const val KEY_AUTO_RESTART_LAST_TIME = "anr_auto_restart_last_time"

private const val KEY_AUTO_RESTART_COUNTER = "anr_auto_restart_counter"

/**
 * Backs wasKilledByAnrInterceptor.
 */
private const val KEY_BM_IS_ACTIVE = "anr_interceptor_killed_flag"

private const val KEY_LAST_TRACKER_MODE = "anr_tracker_last_mode"

private const val KEY_CONSECUTIVE_DAYS = "consecutive_days"

private const val KEY_LAST_APP_VERSION = "last_app_version"

private const val KEY_PRICE_CEILING_REWARDED_DID_FILL_COUNTER = "price_ceiling_rewarded_show_counter"

private const val KEY_PRICE_CEILING_BANNER_DID_FILL_COUNTER = "price_ceiling_banner_show_counter"

private const val KEY_PRICE_CEILING_INTER_DID_FILL_COUNTER = "price_ceiling_interstitial_show_counter"

private const val KEY_AD_CEIL_BANNER_LAST = "cf_banner_next_floor"

private const val KEY_AD_CEIL_INTER_LAST = "cf_inter_next_floor"

private const val KEY_AD_CEIL_REWARDED_LAST = "cf_rewarded_next_floor"

class AppStateStorage(

    context: Context,

    private val clock: AppSessionClock

) : AdPreferences {


    /**
     * The delegates, typedPrefs and the floor storages all wrap this instance, so a write through
     * any of them is visible to the others.
     */
    private val prefs: SharedPreferences = context.prefs(SETTINGS_SHARED_PREFS_NAME)

    private val typedPrefs: RxSharedPreferences = RxSharedPreferences.create(prefs)

    /**
     * One adapter instance serves both the interface and its implementation type.
     */
    private val safetyInfoAdapter: SafetyInfoAdapterV1 = SafetyInfoAdapterV1()

    /**
     * The stored crash data, crash memory data and load states are read back through these
     * adapters; plain Gson can't make the interfaces they are read as.
     */
    val gson: Gson by lazy {
        // Registering SafetyInfoImpl as well means setAdState, whose toJson call uses the runtime
        // class, writes through the same adapter that crashData reads with.
        GsonBuilder()
            .registerTypeAdapter(SafetyInfo::class.java, safetyInfoAdapter)
            .registerTypeAdapter(SafetyInfoImpl::class.java, safetyInfoAdapter)
            .registerTypeAdapter(CrashMemoryData::class.java, CrashMemoryDataAdapter())
            .registerTypeAdapter(LoadStateData::class.java, AdControllerLoadStateAdapter())
            .create()
    }

    init {

        // Property initialisers run in declaration order, so only the members above this block are
        // ready while the initializer runs with this instance. Every delegate-backed property
        // below is still unassigned at that point.
        listOf(CrashMemoryInitializer(context, this)).forEach { it.initialize() }

    }

    /**
     * Int counters read 0 until first written.
     */
    var bannerImpressionCount by IntPrefDelegate(KEY_BANNER_IMPRESSIONS)

    var bannerClickCount by IntPrefDelegate(KEY_BANNER_CLICKS)

    /**
     * The trailing lambda is the value-changed listener, called with each new value after the
     * write is queued.
     */
    var interstitialImpressionCount by IntPrefDelegate(
        KEY_INTERSTITIAL_IMPRESSIONS
    ) { }

    var interstitialLanviTecImpressionCount by IntPrefDelegate(
        KEY_INTERSTITIAL_LANVITEC_YIELD
    ) { }

    private var interstitialClickCount by IntPrefDelegate(KEY_INTERSTITIAL_CLICKS)

    var rewardedImpressionCount by IntPrefDelegate(KEY_REWARDED_IMPRESSIONS)

    /**
     * Timestamps read 0 until first written.
     */
    private var interstitialLanviTecLastImpression by LongPrefDelegate(
        KEY_LAST_INTERSTITIAL_LANVITEC_IMP_TIMESTAMP
    )

    var impressionNCounter by IntPrefDelegate(KEY_IMP_N_COUNTER)

    var abTestWaterfallSessionToSend by IntPrefDelegate(KEY_TO_SEND, defaultValue = 0)

    /**
     * Reads an empty string when no group is stored.
     */
    var abTestWaterfallCurrentGroup by CurrentGroupDelegate()

    override var spentTimeSeconds: Long by LongPrefDelegate(KEY_SESSION_TIME)

    /**
     * Set on first access in this process and never persisted, so it changes on every launch.
     */
    private val newInstallTimestamp: Long by lazy { System.currentTimeMillis() }

    private var revenueTrackerVersion by IntPrefDelegate(KEY_REVENUE_TRACKER_VERSION, defaultValue = 0)

    override var consecutiveDaysCount: Int by IntPrefDelegate(KEY_CONSECUTIVE_DAYS)

    /**
     * Null until a version has been written.
     */
    private var lastAppVersion by AppVersionDelegate()

    private var nImpressionVersion by IntPrefDelegate(KEY_NIMPRESSION_VERSION, defaultValue = 0)

    var nImpressionCount by IntPrefDelegate(KEY_NIMPRESSION_COUNT)

    var nImpressionLastSent by IntPrefDelegate(KEY_NIMPRESSION_LAST_SENT_COUNT)

    var nImpressionConfigCount by IntPrefDelegate(KEY_NIMPRESSION_CONFIG_COUNT)

    var bannerAdUnitSwitchImpressions by IntPrefDelegate(KEY_ADUNITSWITCH_BANNERS_IMPS)

    var bannerAdUnitLastActiveTimestamp by LongPrefDelegate(KEY_ADUNITSWITCH_ACTIVE_TIMESTAMP)

    override var lastCrashTimestamp: Long by LongPrefDelegate(KEY_LAST_SHOW_TS)

    override var lastAnrTimestamp: Long by LongPrefDelegate(KEY_LAST_ANR_TS)

    /**
     * Reads as 0 on any calendar day other than the one of the last write; see
     * AnrAutoRestartDelegate.
     */
    override var anrKillDailyEvents: Int by AnrAutoRestartDelegate()

    override var wasKilledByAnrInterceptor: Boolean by AnrInterceptorFlagDelegate()

    /**
     * Falls back to the value of TrackerModeDefaults.default when nothing is stored.
     */
    override var lastTrackerMode: TrackerMode by AnrTrackerModeDelegate()

    /**
     * Null when nothing is stored or the stored JSON fails to parse.
     */
    override var lastAnrKillerConfig: AnrKillerConfig? by AnrKillerConfigDelegate()

    var bannerShowCounter by IntPrefDelegate(KEY_PRICE_CEILING_BANNER_DID_FILL_COUNTER)

    var interstitialShowCounter by IntPrefDelegate(KEY_PRICE_CEILING_INTER_DID_FILL_COUNTER)

    var rewardedShowCounter by IntPrefDelegate(KEY_PRICE_CEILING_REWARDED_DID_FILL_COUNTER)

    /**
     * Each ad type's floor has its own key in the same file.
     */
    val bannerNextFloor = SharedPrefsDoubleStorage(prefs, KEY_AD_CEIL_BANNER_LAST)

    val interNextFloor = SharedPrefsDoubleStorage(prefs, KEY_AD_CEIL_INTER_LAST)

    val rewardedNextFloor = SharedPrefsDoubleStorage(prefs, KEY_AD_CEIL_REWARDED_LAST)

    override val placements: Observable<Long>

        get() {

            // Every access builds a new preference over the same key as spentTimeSeconds, so it
            // emits the spent-time value that setter writes, defaulting to 0.
            return typedPrefs.getLong(KEY_SESSION_TIME, 0L).asObservable()

        }

    override val crashData: SafetyInfo?

        @WorkerThread

        get() {

            // Gson returns null for a null string, so a missing entry yields null. Reading always
            // clears the entry, so only the first read after setAdState sees the data.
            return gson.fromJson<SafetyInfo>(prefs.getString(KEY_CRASH_DATA, null), SafetyInfo::class.java).also {

                clearCrashData()

            }

        }

    override val cachedInterstitial: CrashMemoryData?

        @WorkerThread

        get() {

            // Same read-once pattern as crashData, paired with setCallback.
            return gson.fromJson<CrashMemoryData>(

                prefs.getString(KEY_CACHE_CRASH_DATA, null),

                CrashMemoryData::class.java

            ).also {

                // Committed synchronously, so the entry is already gone from disk when the getter
                // returns.
                prefs.edit(commit = true) { remove(KEY_CACHE_CRASH_DATA) }

            }

        }

    /**
     * Each access builds a new Preference on the same key; it reads the library default until
     * written.
     */
    val interstitialWasShown: Preference<Boolean>

        get() = typedPrefs.getBoolean(KEY_INTERSTITIAL_WAS_SHOWN)

    val gameDataLevelAttempt: Preference<Int>

        get() {

            // Returns -1 when nothing is stored, which sets "never written" apart from a stored 0.
            return typedPrefs.getInteger(KEY_GAME_DATA_LEVEL_ATTEMPT, -1)

        }

    /**
     * Takes any caller-supplied key in the shared file; an unset key reads false.
     */
    override fun hasFlag(key: String): Boolean {

        return prefs.getBoolean(key, false)

    }

    override fun setFlag(key: String) {

        // Only ever writes true; nothing here clears a flag. apply makes the write asynchronous.
        prefs.edit { putBoolean(key, true) }

    }

    fun resetNImpressionVersion() {

        // Overwrites the stored version with a fixed value; before any write it reads 0.
        nImpressionVersion = 3

    }

    @WorkerThread

    override fun getAd(type: AdLoadType): LoadStateData? {

        val key = type.loadStateKey()

        // Read-once: the state stored by setCachedAd for this type is returned, then its key is
        // removed.
        return gson.fromJson<LoadStateData>(prefs.getString(key, null), LoadStateData::class.java).also {

            prefs.edit(commit = true) { remove(key) }

        }

    }

    @WorkerThread

    override fun setAd(type: AdLoadType) {

        val key = type.loadStateKey()

        // Only deletes the stored state for the type; storing a state goes through setCachedAd.
        prefs.edit(commit = true) { remove(key) }

    }

    /**
     * The when is an expression over the enum, so adding an AdLoadType value will not compile
     * until it gets a key here.
     */
    private fun AdLoadType.loadStateKey() = when (this) {

        AdLoadType.BANNER -> KEY_AD_BANNER_LOAD_STATE

        AdLoadType.REWARDED -> KEY_AD_REWARDED_LOAD_STATE

        AdLoadType.INTERSTITIAL -> KEY_AD_INTER_LOAD_STATE

    }

    @WorkerThread

    override fun clearCrashData() {

        prefs.edit(commit = true) { remove(KEY_CRASH_DATA) }

    }

    @WorkerThread

    override fun setCallback(data: CrashMemoryData) {

        // Paired with cachedInterstitial, which reads this back once and removes it.
        prefs.edit(commit = true) { putString(KEY_CACHE_CRASH_DATA, gson.toJson(data, CrashMemoryData::class.java)) }

    }

    @WorkerThread

    override fun getFailureCount(): Int {

        // Defaults to 0 when no count is stored; the entry is removed after reading.
        return prefs.getInt(KEY_CACHE_CRASH_THREAD_COUNT, 0).also {

            prefs.edit(commit = true) { remove(KEY_CACHE_CRASH_THREAD_COUNT) }

        }

    }

    @WorkerThread

    override fun setFailureCount(count: Int) {

        prefs.edit(commit = true) { putInt(KEY_CACHE_CRASH_THREAD_COUNT, count) }

    }

    @WorkerThread

    override fun isLoading(): Boolean {

        // Reads the flag written by setDebugMode and clears it, so it reports true at most once
        // per write of true.
        return prefs.getBoolean(KEY_SESSION_INTERRUPTED, false).also {

            prefs.edit(commit = true) { remove(KEY_SESSION_INTERRUPTED) }

        }

    }

    @WorkerThread

    override fun setDebugMode(value: Boolean) {

        prefs.edit(commit = true) { putBoolean(KEY_SESSION_INTERRUPTED, value) }

    }

    @WorkerThread

    override fun setAdState(data: SafetyInfoImpl) {

        // Paired with crashData, which parses this JSON back through the registered adapter.
        prefs.edit(commit = true) { putString(KEY_CRASH_DATA, gson.toJson(data)) }

    }

    @WorkerThread
    override fun setCachedAd(state: LoadStateData) {
        // The key comes from the state's own type, so getAd(type) returns whatever was last stored
        // for a state of that type.
        val key = state.type.loadStateKey()
        prefs.edit(commit = true) { putString(key, gson.toJson(state, LoadStateData::class.java)) }
    }

    private inner class CurrentGroupDelegate : ReadWriteProperty<Any, String> {

        val key: String = KEY_AD_GROUP

        val defaultValue: String = ""

        override fun getValue(thisRef: Any, property: KProperty<*>): String {

            // The elvis operator keeps the non-null contract if getString yields null.
            return prefs.getString(key, defaultValue) ?: defaultValue

        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {

            // apply queues the disk write; the in-memory value is visible at once.
            prefs.edit().putString(key, value).apply()

        }

    }

    private inner class IntPrefDelegate(

        val key: String,

        val defaultValue: Int = 0,

        val valueChangedListener: ((Int) -> Unit)? = null

    ) : ReadWriteProperty<Any, Int> {

        override fun getValue(thisRef: Any, property: KProperty<*>): Int {

            return prefs.getInt(key, defaultValue)

        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {

            // The listener runs on the caller's thread right after the edit is queued, before it
            // reaches disk.
            prefs.edit().putInt(key, value).apply()

            valueChangedListener?.invoke(value)

        }

    }

    /**
     * Stores doubles as their decimal text; deserialize throws NumberFormatException on text that
     * is not a number.
     */
    class DoubleSerializer : Preference.Converter<Double> {

        override fun deserialize(serialized: String): Double {

            return serialized.toDouble()

        }

        override fun serialize(value: Double): String {

            return value.toString()

        }

    }

    private inner class LongPrefDelegate(val key: String) : ReadWriteProperty<Any, Long> {

        override fun getValue(thisRef: Any, property: KProperty<*>): Long {

            return prefs.getLong(key, 0L)

        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {

            // Written with apply, like the int delegate.
            prefs.edit().putLong(key, value).apply()

        }

    }

    private inner class AppVersionDelegate : ReadWriteProperty<Any, String?> {

        val key: String = KEY_LAST_APP_VERSION

        override fun getValue(thisRef: Any, property: KProperty<*>): String? {

            return prefs.getString(key, null)

        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {

            prefs.edit().putString(key, value).apply()

        }

    }

    private inner class AnrTrackerModeDelegate : ReadWriteProperty<Any, TrackerMode> {

        val key: String = KEY_LAST_TRACKER_MODE

        val defaultMode: TrackerMode = TrackerModeDefaults.default

        override fun getValue(thisRef: Any, property: KProperty<*>): TrackerMode {

            // Stores the mode's int value; the default mode's value is used when the key is
            // absent.
            return TrackerMode.fromValue(prefs.getInt(key, defaultMode.value))

        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: TrackerMode) {

            prefs.edit().putInt(key, value.value).apply()

        }

    }

    private inner class AnrAutoRestartDelegate : ReadWriteProperty<Any, Int> {

        // The stored counter only counts while the last restart falls on the current calendar day.
        override fun getValue(thisRef: Any, property: KProperty<*>): Int {

            // 0 when never written, which falls on a past day, so the getter returns 0.
            val prevAutoRestartUtcTs = prefs.getLong(KEY_AUTO_RESTART_LAST_TIME, 0)

            // Calendar.getInstance uses the default time zone and locale, so day boundaries follow
            // the device's local time.
            val currentTime = Calendar.getInstance().apply { timeInMillis = System.currentTimeMillis() }

            // Pairing day-of-year with year keeps 1 January of different years apart. A write at
            // 23:50 with value 2 reads 2 until midnight, then 0 at 00:10.
            val currentDay = Pair(currentTime[Calendar.DAY_OF_YEAR], currentTime[Calendar.YEAR])

            val lastTime = Calendar.getInstance().apply { timeInMillis = prevAutoRestartUtcTs }

            val lastDay = Pair(lastTime[Calendar.DAY_OF_YEAR], lastTime[Calendar.YEAR])

            return if (currentDay == lastDay) prefs.getInt(KEY_AUTO_RESTART_COUNTER, 0) else 0

        }

        @SuppressLint("ApplySharedPref")
        override fun setValue(

            thisRef: Any, property: KProperty<*>, value: Int

        ) {

            // Every write also stamps the current time, so any write moves the day window to
            // today. Commit makes both values reach disk together before returning.
            prefs.edit(commit = true) {

                putLong(KEY_AUTO_RESTART_LAST_TIME, System.currentTimeMillis())

                putInt(KEY_AUTO_RESTART_COUNTER, value)

            }

        }

    }

    private inner class AnrInterceptorFlagDelegate : ReadWriteProperty<Any, Boolean> {

        override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {

            return prefs.getBoolean(KEY_BM_IS_ACTIVE, false)

        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {

            // Committed synchronously, unlike most setters here, so the flag is on disk when the
            // setter returns.
            prefs.edit().putBoolean(KEY_BM_IS_ACTIVE, value).commit()

        }

    }

    private inner class AnrKillerConfigDelegate : ReadWriteProperty<Any, AnrKillerConfig?> {

        override fun getValue(thisRef: Any, property: KProperty<*>): AnrKillerConfig? {

            val jsonConfig = prefs.getString(KEY_LAST_ANR_CONFIG, null)

            return jsonConfig?.let {

                try {

                    // A plain Gson without the registered adapters; any parse failure is caught
                    // and turned into null.
                    Gson().fromJson(it, AnrKillerConfig::class.java)

                } catch (e: Exception) {

                    null

                }

            }

        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: AnrKillerConfig?) {

            if (value != null) {

                val json = Gson().toJson(value)

                prefs.edit { putString(KEY_LAST_ANR_CONFIG, json) }

            } else {

                // Clearing the key makes the getter return null again.
                prefs.edit { remove(KEY_LAST_ANR_CONFIG) }

            }

        }

    }

}
