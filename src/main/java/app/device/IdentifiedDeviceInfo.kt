/*
 * Collects build, locale, display and time zone details, taking its identity source, session
 * tracker and session relay from the constructor. Display metrics, adapter, mediation and ad data
 * are lazy and built on first read. Two init blocks pass handlers to the identity source that copy
 * the advertising id, the limit-ad-tracking flag and two further ids into nullable fields.
 */
package app.device

import android.content.Context
import android.os.Build
import app.ads.AdIdentitySource
import app.session.SessionTracker
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.gson.JsonObject
import java.util.Locale
import java.util.TimeZone
import lifecycle.sessionrelay.SessionRelay
import wu.a_2

/**
 * Holds device and application info.
 */
internal class IdentifiedDeviceInfo(
    private val context: Context,
    identification: AdIdentitySource,
    private val sessionTracker: SessionTracker,
    private val newSessionTracker: SessionRelay
) {
    private val appName = context.getString(R.string.brandId)
    private val device = Build.DEVICE
    private val brand = Build.BRAND
    private val manufacturer = Build.MANUFACTURER
    private val model = Build.MODEL
    private val platform = "android"
    private val osVersion = Build.VERSION.RELEASE
    private val locale = Locale.getDefault()
    private val packageName = context.packageName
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

    private val lazyMediation = lazy {
        // Uses the relay's lifetime converted to Double, read once at first access.
        MediationInfo(locale, context, newSessionTracker.info().lifetime.toDouble())
    }

    private val lazyAds = lazy {
        AdsInfoProvider.collectInfo(context)
    }

    val dpi = context.resources.displayMetrics.densityDpi.toString()
    val timeZone = TimeZone.getDefault()
    val timezoneOffsetHours = timeZone.rawOffset / 3_600_000f

    var advertisingId: String? = null
        private set

    var optedOut: Boolean = false
        private set

    init {
        // This handler and the next both write advertisingId and optedOut from a single Info, so
        // the two fields always come from the same result.
        identification.getCachedAdInfo().f({ info: AdvertisingIdClient.Info ->
            advertisingId = info.id
            optedOut = info.isLimitAdTrackingEnabled
        }, a_2.e)

        identification.getAdInfoFlow().f({ info: AdvertisingIdClient.Info ->
            advertisingId = info.id
            optedOut = info.isLimitAdTrackingEnabled
        }, a_2.e)
    }

    var appSetId: String? = null
        private set

    var sessionIdentifier: String? = null
        private set

    /**
     * Placed after the appSetId and sessionIdentifier declarations so that their null initializers
     * run first; above them, a value set synchronously here would be reset to null.
     */
    init {
        // sessionIdentifier is taken from the Firebase id source, and appSetId below from the
        // cached id source.
        identification.getFirebaseIdFlow().s {
            sessionIdentifier = it
        }

        identification.getCachedIdFlow().s {
            appSetId = it
        }
    }

    val sdkVersion = "5.9.0"

    val streamName = "streamB"
}
