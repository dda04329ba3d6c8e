/*
 * Gathers build, locale, display and time zone details plus app identifiers, with costlier parts
 * wrapped in lazy values that are only computed on first read. The init block hooks into the ad
 * identity manager singleton to fill the advertising, Firebase and adjust ids, so these fields
 * stay null until values arrive. The initialized flag turns true when the cached ad info succeeds.
 */
package app.device

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import app.ads.AdIdentityManager
import app.lifecycle.LifecycleManager
import app.log.DebugLog
import com.google.gson.JsonObject
import com.lorrafen.find.the.difference.R
import java.util.Locale
import java.util.TimeZone

internal class DeviceInfo2(private val context: Context) {

    /**
     * Fetched from the lifecycle singleton when the object is built; lazyMediation reads it later.
     */
    private val sessionTracker = LifecycleManager.holder.getInstance().getSessionTracker()
    private val appName = context.getString(R.string.brandId)
    private val device = Build.DEVICE
    private val brand = Build.BRAND
    private val manufacturer = Build.MANUFACTURER
    private val model = Build.MODEL
    private val platform = "android"
    private val osVersion = Build.VERSION.RELEASE
    private val locale = Locale.getDefault()
    private val packageName = context.packageName
    /**
     * Kotlin lazy runs this block once, on first access, so the metrics reflect the display at
     * that moment rather than at construction.
     */
    private val lazyMetrics = lazy {
        val displayMetrics = context.resources.displayMetrics
        JsonObject().apply {
            addProperty("widthPx", displayMetrics.widthPixels)
            addProperty("heightPx", displayMetrics.heightPixels)
            addProperty("densityDpi", displayMetrics.densityDpi)
            addProperty("xdpi", displayMetrics.xdpi)
            addProperty("ydpi", displayMetrics.ydpi)
        }
    }
    private val lazyAdapterInfo = lazy {
        AdapterInfoCollector.getAdapterInfo()
    }
    private val bundleId = context.packageName

    private val lazyMediation = lazy {
        // Decided once, at first access: a session longer than 30 seconds, say 45, gets a new
        // MediationInfo with internalApi set, while 30 or less reuses the tracker's own.
        if (sessionTracker.info().sdkSessionDurationSeconds > 30) {
            MediationInfo(locale, internalApi = true)
        } else {
            sessionTracker.getMediation()
        }
    }

    private val lazyAds = lazy {
        AdsInfoProvider.getAdParams(context)
    }

    private val lazyVast = lazy {
        PlayerInfo.buildPlayerInfo()
    }

    /**
     * Computed eagerly and matched against exact constants only, so a density between the listed
     * buckets, such as 420 dpi, yields unknown.
     */
    val densityBucket = when (context.resources.displayMetrics.densityDpi) {
        DisplayMetrics.DENSITY_LOW -> "LDPI"
        DisplayMetrics.DENSITY_MEDIUM -> "MDPI"
        DisplayMetrics.DENSITY_TV -> "TV"
        DisplayMetrics.DENSITY_HIGH -> "HDPI"
        DisplayMetrics.DENSITY_XHIGH -> "XHDPI"
        DisplayMetrics.DENSITY_XXHIGH -> "XXHDPI"
        DisplayMetrics.DENSITY_XXXHIGH -> "XXXHDPI"
        else -> "unknown"
    }
    private val dpi = context.resources.displayMetrics.densityDpi.toString()

    private val timeZone = TimeZone.getDefault()
    /**
     * rawOffset is in milliseconds and ignores daylight saving, and the float divisor keeps
     * fractions: 19_800_000 gives 5.5 and -10_800_000 gives -3.0.
     */
    private val timezoneOffsetHours = timeZone.rawOffset / 3_600_000f

    var advertisingId: String? = null
        private set

    var adjustId: String? = null
        private set

    var firebaseInstanceId: String? = null
        private set

    /**
     * The session id, set by `app.consent2.ConsentCallback` case 3.
     */
    var sessionId: String? = null

    var initialized = false

    init {
        val identifiedManager = AdIdentityManager.requireInstance()

        // A missing id becomes an empty string, so advertisingId holds "" rather than null once
        // this emits.
        identifiedManager.adInfoFlow.map { it.id.orEmpty() }.doOnSuccess {
            advertisingId = it
        }.subscribe()

        identifiedManager.cachedAdInfo.doOnSuccess {
            initialized = true
        }.subscribe()

        // Subscription failures are reported instead of being thrown
        try {
            // If subscribing throws, firebaseInstanceId stays null and construction continues.
            identifiedManager.firebaseIdFlow.subscribe(::updateFirebaseInstanceId)
        } catch (e: Exception) {
            DebugLog.report(RuntimeException("AAM-4412: firebaseInstanceId", e))
        }

        try {
            identifiedManager.cachedIdFlow.subscribe { value: String? -> adjustId = value }
        } catch (e: Exception) {
            DebugLog.report(RuntimeException("AAM-4412: adjustId", e))
        }
    }

    val sdkVersion = "5.9.0"

    /**
     * A separate literal, so changing sdkVersion or streamName does not update it.
     */
    val sdkVersionFull = "5.9.0-streamB"

    val streamName = "streamB"

    private fun updateFirebaseInstanceId(value: String?) {
        this.firebaseInstanceId = value
    }

    companion object {
        @JvmStatic
        fun formatResolution(resolution: Point?): String {
            // Point(1080, 2400) gives 1080x2400, and null gives unknown.
            resolution?.let { return "${it.x}x${it.y}" }
            return "unknown"
        }
    }
}
