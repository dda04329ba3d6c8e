package androidx.room

import app.analytics4.AnalyticsModule
import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import appid.AppInstanceInfo
import com.lorrafen.analytics.event.AnalyticsEvent
import consent.ConsentManager
import errorlog.ErrorLog
import errors.UndeliveredError
import java.util.logging.Level
import pipeline.AnalyticsManager
import rxsingle.FallbackSource
import rxsingle.MappedSource
import services.ServiceInfo
import utils.ContextChecks
import app.consent.vendors.VendorListSource
import vendors.VendorListRepository
import vendors.VendorMapping

/**
 * Runs one of several single-argument callbacks, chosen by [caseIndex], against [target].
 */
class i(
    @JvmField val target: Any?,
    @JvmField val caseIndex: Int,
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        return when (caseIndex) {
            0 ->
                RoomConnectionManager.a(target as RoomConnectionManager, o as SupportSQLiteDatabase)
            1 -> {
                val appInstanceId = o as String
                (target as AppInstanceInfo).appInstanceId = appInstanceId
                Unit
            }
            2 -> {
                val source = VendorListSource.VendorListSourceDefaults.load(
                    (target as VendorListRepository).config.vendorIds,
                    null,
                    15
                )
                val mapping = VendorMapping(0)
                val mapped = MappedSource(source, com.applovin.impl.sdk.ad.k_2(mapping, 3))
                val fallback = android.support.v4.media.session.e(9)
                FallbackSource(mapped, fallback, null)
            }
            3 -> {
                val event = o as AnalyticsEvent
                val store = (target as AnalyticsManager).eventStore
                val name = event.name
                // Passes when the name has registered service info or the event is itself a
                // ServiceInfo; otherwise it is logged at SEVERE and rejected.
                val hasService = if (
                    !store.serviceInfoProvider.serviceInfoByName().containsKey(name) && event !is ServiceInfo
                ) {
                    val log = AnalyticsModule.INSTANCE
                    if (log.enabled) {
                        log.delegate.log(Level.SEVERE, "Unable to send event without service info: $event")
                    }
                    false
                } else true

                hasService
            }
            4 -> {
                val error = o as Throwable
                val log = ErrorLog.INSTANCE
                if (log.enabled) {
                    // A null message is logged as an empty string, with the throwable attached.
                    log.delegate.log(Level.SEVERE, error.message ?: "", error)
                }

                // Rethrown only in a debug build, and an UndeliveredError never is; other builds
                // only log.
                val rethrow = ContextChecks.isDebugBuild(target as Context) && error !is UndeliveredError
                if (rethrow) {
                    throw error
                }
                Unit
            }
            else -> (target as ConsentManager).consentInfoSource.fetch()
        }
    }
}
