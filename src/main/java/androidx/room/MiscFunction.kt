/*
 * Chooses one of four behaviors by arity: it forwards a statement to a query helper, reports
 * whether a list is non-empty, logs a failed config update, or casts a vendor list wrapper to its
 * holder type.
 */
package androidx.room

import analytics.AnalyticsLog
import androidx.sqlite.SQLiteStatement
import result.VendorListHolder
import result.VendorListWrapper
import java.util.logging.Level

class MiscFunction(@JvmField val arity: Int) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        // Any arity other than 0, 1 or 2 falls to the last branch, so an unexpected arity fails
        // with a ClassCastException unless the argument is a VendorListWrapper.
        when (this.arity) {
            0 -> return RoomRawQuery.a(p0 as SQLiteStatement)
            1 -> {
                val list = p0 as List<*>
                return !list.isEmpty()
            }
            2 -> {
                val throwable = p0 as Throwable
                val logger = AnalyticsLog.INSTANCE
                val logLevel = Level.INFO
                if (logger.enabled) {
                    val message = "[EventInfoConfig] Config wasn't updated: ${throwable.message}"
                    logger.logger.log(logLevel, message)
                }
                return Unit
            }
            else -> {
                val vendorListWrapper = p0 as VendorListWrapper
                val wrapper = vendorListWrapper
                return wrapper as VendorListHolder
            }
        }
    }
}
