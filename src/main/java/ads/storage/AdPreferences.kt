package ads.storage

import ads.anr.AnrKillerConfig
import ads.anr.AnrTrackerMode
import ads.crash.CrashData
import ads.crash.CrashReport
import ads.crashmemory.CrashMemoryData
import ads.loadstate.LoadStateData
import ads.state.ObservableState
import androidx.annotation.WorkerThread
import com.lorrafen.ads.AdLoadType

interface AdPreferences {

    var installTime: Long

    var launchCount: Int

    var config: AnrKillerConfig?

    @get:WorkerThread
    val adState: CrashData?

    @get:WorkerThread
    val isLoading: Boolean

    @get:WorkerThread
    val cachedInterstitial: CrashMemoryData?

    val isFirstRun: Boolean

    /**
     * Read-only here; changed only through setFailureCount.
     */
    @get:WorkerThread
    val failureCount: Int

    /**
     * Read-only here; changed only through setRetryCount.
     */
    val retryCount: Int

    var sessionTime: Long

    val placements: ObservableState

    var lastShowTime: Long

    var settingsStore: AnrTrackerMode

    fun hasFlag(flag: String): Boolean

    @WorkerThread
    fun setAdState(crashReport: CrashReport)

    fun setUserId(id: String)

    fun setEnabled(enabled: Boolean)

    @WorkerThread
    fun setDebugMode(debugMode: Boolean)

    @WorkerThread
    fun setListener(isLoading: AdLoadType)

    @WorkerThread
    fun getAd(cachedInterstitial: CrashMemoryData)

    @WorkerThread
    fun setCachedAd(cachedInterstitial: LoadStateData)

    /**
     * The nullable return means a load type may have no stored state.
     */
    @WorkerThread
    fun getCachedAd(adLoadType: AdLoadType): LoadStateData?

    fun setRetryCount(count: Int)

    @WorkerThread
    fun reset()

    @WorkerThread
    fun setFailureCount(count: Int)
}
