/*
 * Declares the persistent store for ad safety and stability state: ANR and crash timestamps and
 * counters, tracker mode, load state per load type, cached crash-memory data, string flags and a
 * placements stream. Members marked WorkerThread are meant to be called off the main thread.
 */
package ads.storage

import androidx.annotation.WorkerThread
import com.lorrafen.ads.AdLoadType
import com.lorrafen.ads.safety.model.SafetyInfo
import com.lorrafen.ads.safety.model.SafetyInfoImpl
import crashmemory.CrashMemoryData
import io.reactivex.Observable
import loadstate.LoadStateData
import stabilityconfig.AnrKillerConfig
import stabilityconfig.TrackerMode

interface AdPreferences {

    var lastAnrTimestamp: Long

    var consecutiveDaysCount: Int

    var lastAnrKillerConfig: AnrKillerConfig?

    @get:WorkerThread
    val crashData: SafetyInfo?

    @WorkerThread
    fun isLoading(): Boolean

    @get:WorkerThread
    val cachedInterstitial: CrashMemoryData?

    var wasKilledByAnrInterceptor: Boolean

    /**
     * Changed only through setFailureCount.
     */
    @WorkerThread
    fun getFailureCount(): Int

    var anrKillDailyEvents: Int

    var spentTimeSeconds: Long

    val placements: Observable<Long>

    var lastCrashTimestamp: Long

    var lastTrackerMode: TrackerMode

    /**
     * hasFlag and setFlag take the same key, and the interface has no call that clears a flag.
     */
    fun hasFlag(key: String): Boolean

    @WorkerThread
    fun setAdState(data: SafetyInfoImpl)

    fun setFlag(key: String)

    @WorkerThread
    fun setDebugMode(value: Boolean)

    @WorkerThread
    fun setAd(type: AdLoadType)

    @WorkerThread
    fun setCallback(data: CrashMemoryData)

    @WorkerThread
    fun setCachedAd(state: LoadStateData)

    /**
     * The nullable result allows a load type to have no stored state.
     */
    @WorkerThread
    fun getAd(type: AdLoadType): LoadStateData?

    @WorkerThread
    fun clearCrashData()

    @WorkerThread
    fun setFailureCount(count: Int)
}
