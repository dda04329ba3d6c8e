/*
 * Dispatches one argument to one of six handlers, chosen by the fixed case number, with target as
 * the object acted on. The handlers inject an opened database by reflection, store an app instance
 * ID, wrap a vendor-list load as a result, check that an analytics event has service info, log and
 * sometimes rethrow errors, and read the GDPR info state.
 */
package androidx.room

import app.analytics4.AnalyticsModule
import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import appid.AppInstanceInfo
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.analytics.event.EventInfo as ServiceInfo
import com.lorrafen.extensions.debug
import consent.manager.ConsentManager
import errorlog.ErrorLog
import io.reactivex.rxjava3.exceptions.UndeliverableException as UndeliveredError
import java.util.logging.Level
import app.analytics3.AnalyticsManager
import result.ResultRx
import app.consent2.ConsentManager as VendorListRepository

/**
 * Runs one of several single-argument callbacks, chosen by [caseIndex], against [target].
 */
class i(
    @JvmField val target: Any?,
    @JvmField val caseIndex: Int,
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        return when (caseIndex) {
            // Room's connection manager keeps the database it opens (Room's own open callback;
            // the manager and its field are internal to Room).
            0 -> {
                // getDeclaredField looks only at target's own class, not its superclasses, and
                // throws NoSuchFieldException when the name is absent; isAccessible lets a private
                // field be written.
                val field = target!!.javaClass.getDeclaredField("supportDatabase")
                field.isAccessible = true
                field.set(target, o as SupportSQLiteDatabase)
                Unit
            }
            1 -> {
                val appInstanceId = o as String
                (target as AppInstanceInfo).appInstanceId = appInstanceId
                Unit
            }
            // The vendor list load: a loaded list as a Success, a failed load as a Failure.
            2 -> ResultRx.wrap((target as VendorListRepository).config.vendorSettings.loadVendorList())
            3 -> {
                val event = o as AnalyticsEvent
                val store = (target as AnalyticsManager).eventStore
                val name = event.name
                // The result is false only when the name has no service-info entry and the event
                // is not a ServiceInfo; either condition alone is enough to pass.
                val hasService = if (
                    !store.serviceInfoProvider.eventInfoMap.containsKey(name) && event !is ServiceInfo
                ) {
                    val log = AnalyticsModule
                    if (log.enabled) {
                        log.logger.log(Level.SEVERE, "Unable to send event without service info: $event")
                    }
                    false
                } else true

                hasService
            }
            4 -> {
                val error = o as Throwable
                val log = ErrorLog.log
                if (log.isEnabled) {
                    // A null message is logged as an empty string, with the throwable attached.
                    log.logger.log(Level.SEVERE, error.message ?: "", error)
                }

                // The error is rethrown only when the context's debug flag is set and the error is
                // not an RxJava UndeliverableException; otherwise it is logged and then swallowed.
                val rethrow = (target as Context).debug && error !is UndeliveredError
                if (rethrow) {
                    throw error
                }
                Unit
            }
            else -> (target as ConsentManager).gdprInfoSource.state
        }
    }
}
