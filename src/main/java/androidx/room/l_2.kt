/*
 * Routes one argument to one of five handlers, chosen by the fixed case number, with target as the
 * object acted on. The handlers publish a value to a relay, register a push token with the
 * tracker's context, copy the limit-ad-tracking flag, count banner impressions for the active ad
 * unit and refresh it, or hand an opened database to a helper.
 */
package androidx.room

import adunit.AdUnitController
import androidx.sqlite.db.SupportSQLiteDatabase
import attribution.AdjustTracker
import com.adjust.sdk.Adjust
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import app.ads.utils.ValueRelay
import app.device.IdentifiedDeviceInfo
import java.util.logging.Level
import v4.AdUnitLog

/**
 * Runs one of several single-argument callbacks, chosen by [caseIndex], against [target].
 */
class l_2(
    @JvmField val target: Any?,
    @JvmField val caseIndex: Int,
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        when (caseIndex) {
            0 -> {
                return RoomDatabase.a(target as RoomDatabase, o as SupportSQLiteDatabase)
            }
            1 -> {
                (target as ValueRelay).subject.publish(o)
                return Unit
            }
            2 -> {
                Adjust.setPushToken(o as String, (target as AdjustTracker).context)
                return Unit
            }
            3 -> {
                (target as IdentifiedDeviceInfo).limitAdTrackingEnabled =
                    (o as AdvertisingIdClient.Info).isLimitAdTrackingEnabled
                return Unit
            }
            else -> {
                val controller = target as AdUnitController
                if (controller.activeAdUnit().tracksImpressions()) {
                    val storage = controller.storage
                    // Adds one to the stored count, so a stored 4 becomes 5, and that value is
                    // both logged and saved.
                    val impressions = storage.getBannerAdUnitSwitchImpressions() + 1
                    val log = AdUnitLog.INSTANCE
                    if (log.enabled) {
                        val message = android.support.v4.media.b_2.g(
                            impressions,
                            "[AdUnitController] impressions count incremented: "
                        )
                        log.delegate.log(Level.FINE, message)
                    }

                    // The timestamp is saved before the new count, and both are saved before the
                    // refresh. When the active unit does not track impressions, nothing here
                    // changes.
                    storage.setBannerAdUnitLastActiveTimestamp(System.currentTimeMillis())
                    storage.setBannerAdUnitSwitchImpressions(impressions)

                    // activeAdUnit() is called again here, so the refresh receives whichever unit
                    // is active at this moment.
                    controller.refresh(controller.activeAdUnit())
                }
                return Unit
            }
        }
    }
}
