/*
 * A function object whose type picks one of several unrelated jobs. Type 0 logs a Throwable as an
 * ad fetch error when the AdIdLog channel is enabled. Type 1 clears the events_count table through
 * an SQLiteConnection, and type 2 decides whether a Purchase still needs acknowledging. Any other
 * type only casts its argument. Every branch casts its input first, so a wrong argument type
 * throws ClassCastException.
 */
package app.ads

import adid.AdIdLog
import androidx.sqlite.SQLiteConnection
import com.android.billingclient.api.Purchase
import java.util.logging.Level
import org.json.JSONObject

class EventHandler(val type: Int) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        when (type) {
            0 -> {
                val exception = o as Throwable
                val log = AdIdLog.channel
                val level = Level.SEVERE
                if (log.isEnabled) {
                    log.delegate.log(level, "Error on GoogleAd fetch", exception)
                }
                return Unit
            }
            1 -> {
                val statement = (o as SQLiteConnection).prepare("DELETE FROM events_count")
                try {
                    statement.step()
                    return Unit
                } finally {
                    // The finally block closes the prepared statement even when step() throws.
                    statement.close()
                }
            }
            2 -> {
                val purchase = o as Purchase
                val json = JSONObject(purchase.originalJson)
                // For example, acknowledged false with purchaseState 0 maps to PURCHASED and gives
                // true. A purchaseState of 4 maps to PENDING and gives false. A missing
                // acknowledged key defaults to true, which also gives false.
                return !json.optBoolean("acknowledged", true) &&
                        (if (json.optInt("purchaseState", 1) != 4) Purchase.PurchaseState.PURCHASED else Purchase.PurchaseState.PENDING) == Purchase.PurchaseState.PURCHASED
            }
            else -> {
                o as tv.o_2
                return Unit
            }
        }
    }
}
