/*
 * Chooses one small action by arity: stepping a statement, logging an error from the
 * rewarded-state stream, turning a sequence into an iterator, counting non-immediate events over a
 * connection, applying an ad test mode, or logging an easy consent change.
 */
package androidx.room

import logging.AdsLog
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.lorrafen.ads.fragmentation.UnityFragment
import consentlog.ConsentLog
import billing.product.EasyConsentState
import java.util.logging.Level

class StreamFunction(@JvmField val arity: Int) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        when (arity) {
            0 -> return (p0 as SQLiteStatement).step()
            1 -> {
                val throwable = p0 as Throwable
                val logger = AdsLog
                val logLevel = Level.SEVERE
                if (logger.isEnabled) {
                    logger.logger.log(logLevel, "Error received in stream EARewardedStateChanged", throwable)
                }
                return Unit
            }
            2 -> return (p0 as Sequence<*>).iterator()
            3 -> {
                val connection = p0 as SQLiteConnection
                // Returns the count as a Long, or 0L when the query yields no row. The finally
                // block closes the statement on every path, including when step or getLong throws.
                val statement: SQLiteStatement = connection.prepare("SELECT COUNT(*) FROM events WHERE immediate_event = 0")
                try {
                    if (statement.step()) return statement.getLong(0) else return 0L
                } finally {
                    statement.close()
                }
            }
            4 -> {
                val testModeEnabled = p0 as Boolean
                return UnityFragment.applyTestMode(testModeEnabled)
            }
            5 -> {
                val changeEvent = p0 as EasyConsentState
                val logger2 = ConsentLog
                val logLevel2 = Level.CONFIG
                if (logger2.isEnabled) {
                    logger2.logger.log(logLevel2, "[Sync] easy consent change detected, state=$changeEvent")
                }
                return Unit
            }

            else -> return Unit
        }
    }
}
