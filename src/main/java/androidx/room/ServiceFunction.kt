/*
 * Maps an arity to one callback over the receiver: a query binding step, a service error handler,
 * a consent flag read, an analytics init failure handler, an analytics status string, or an
 * identifier refresh. The receiver's type must match the arity, because each branch casts it
 * without a check.
 */
package androidx.room

import analytics.AnalyticsLog
import androidx.sqlite.SQLiteStatement
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import gdpr.ConsentManager
import privacy.ConsentController
import app.analytics2.ServiceSession
import status.analyticsStatus
import app.analytics3.AnalyticsManager
import java.util.logging.Level

class ServiceFunction(@JvmField val receiver: Any?, @JvmField val arity: Int) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        when (this.arity) {
            0 -> return RoomSQLiteQuery.a(this.receiver as RoomSQLiteQuery, p0 as SQLiteStatement)
            1 -> {
                val throwable = p0 as Throwable
                val logger = AnalyticsLog.INSTANCE
                val logLevel = Level.SEVERE
                val session = this.receiver as ServiceSession
                if (logger.enabled) {
                    val serviceName = session.name
                    // A null throwable message becomes an empty string, so the line then ends
                    // right after "service error: ".
                    val logMsg = "$serviceName service error: ${throwable.message ?: ""}"
                    logger.logger.log(logLevel, logMsg, throwable)
                }
                // The session is marked inactive and its completion is signalled even when logging
                // is disabled, so cleanup never depends on the logger.
                session.active = false
                session.completion.onComplete()
                return Unit
            }
            2 -> {
                val cfg = (this.receiver as ConsentManager).config
                val flag = cfg.consentSettings.flag
                return flag
            }
            3 -> {
                val throwable2 = p0 as Throwable
                val logger2 = AnalyticsLog.INSTANCE
                val logLevel2 = Level.SEVERE
                if (logger2.enabled) {
                    logger2.logger.log(logLevel2, "Unable to initialize modules-analytics", throwable2)
                }
                (this.receiver as AnalyticsManager).eventBuffer.onError(throwable2)
                return Unit
            }

            4 -> {
                val analyticsData = p0 as AnalyticsData
                return analyticsStatus(
                    analyticsData,
                    this.receiver as AnalyticsListStateInfo
                ).toString()
            }
            else -> {
                (this.receiver as ConsentController).updateIdentifiers()
                return Unit
            }
        }
    }
}
